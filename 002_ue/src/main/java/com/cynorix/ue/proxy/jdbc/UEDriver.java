/*
 * Builds on DriverManager's lookup. URLs with another prefix get null, so DriverManager can go on
 * to other registered drivers. A matching URL becomes a UECConnection that holds the remote object
 * and the guid it handed back. That guid names the connection in later calls.
 */
package com.cynorix.ue.proxy.jdbc;

import com.cynorix.ue.proxy.common.UECInterface;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * JDBC driver for jdbc:sciuec://HOST:PORT[/DB]: the proxy is looked up at
 * rmi://HOST:PORT/RConnection and opens the connection to DB. Loading the class registers it.
 */
public class UEDriver implements Driver {
	private final static String URL_PREFIX = "jdbc:sciuec://";
	private final static String RMI_PREFIX = "rmi://";

	static {
		try {
			DriverManager.registerDriver(new UEDriver());
		} catch (SQLException e) {
			// A static initializer can only throw an unchecked exception, so a failed registration
			// stops the class from loading.
			throw new RuntimeException(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String address = url.substring(URL_PREFIX.length());
		String db = "";
		// Only the first slash splits. For "h:1/a/b" the address is "h:1" and the database "a/b".
		// Without a slash the database stays the empty string.
		int slash = address.indexOf('/');
		if (slash >= 0) {
			db = address.substring(slash + 1);
			address = address.substring(0, slash);
		}
		try {
			UECInterface rmiapp = (UECInterface) Naming.lookup(RMI_PREFIX + address + "/RConnection");
			// Properties without user or password send null for them, since getProperty returns
			// null for a missing key.
			String guid = rmiapp.GetConnection(db, info.getProperty("user"), info.getProperty("password"));
			return new UECConnection(rmiapp, guid);
		} catch (RemoteException | NotBoundException | MalformedURLException e) {
			// Only the message is kept; the cause and its stack trace are not passed on.
			throw new SQLException(e.getMessage());
		}
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		return url != null && url.startsWith(URL_PREFIX);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("Method not supported");
	}
}
