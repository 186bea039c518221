package com.cynorix.ue.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the own driver of the database that jdbc:sciue URLs reach, which is outside code
 * that can't be had. It accepts jdbc:sciue://HOST:PORT[,HOST:PORT...][/DB] and hands the
 * connection on to MariaDB at those hosts through MariaDB Connector/J, with the account of the
 * settings backend.user (default root) and backend.password (default empty): that database's
 * sign-in is not rebuilt. MariaDB has no search function, so that database's filter
 * search('fq=FIELD:PATTERN') in a statement's SQL runs as FIELD LIKE 'PATTERN', with * standing for
 * any characters; the rest of the SQL passes unchanged.
 */
public class UEDriver implements Driver {
	private static final String URL_PREFIX = "jdbc:sciue://";
	private static final Pattern SEARCH = Pattern.compile("search\\('fq=(\\w+):([^']*)'\\)");

	static {
		try {
			DriverManager.registerDriver(new UEDriver());
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Connection conn = DriverManager.getConnection("jdbc:mariadb://" + url.substring(URL_PREFIX.length()),
				System.getProperty("backend.user", "root"), System.getProperty("backend.password", ""));
		return (Connection) Proxy.newProxyInstance(UEDriver.class.getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					Object result = invoke(conn, method, args);
					return method.getName().equals("createStatement") ? statement((Statement) result) : result;
				});
	}

	/**
	 * The statement with the filter rewritten in the SQL of each execution.
	 */
	private static Statement statement(Statement stmt) {
		return (Statement) Proxy.newProxyInstance(UEDriver.class.getClassLoader(), new Class<?>[] { Statement.class },
				(proxy, method, args) -> {
					if (method.getName().startsWith("execute") && args != null && args[0] instanceof String) {
						args[0] = search((String) args[0]);
					}
					return invoke(stmt, method, args);
				});
	}

	private static String search(String sql) {
		Matcher matcher = SEARCH.matcher(sql);
		StringBuffer out = new StringBuffer();
		while (matcher.find()) {
			matcher.appendReplacement(out,
					Matcher.quoteReplacement(matcher.group(1) + " LIKE '" + matcher.group(2).replace('*', '%') + "'"));
		}
		matcher.appendTail(out);
		return out.toString();
	}

	private static Object invoke(Object target, Method method, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getCause();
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
