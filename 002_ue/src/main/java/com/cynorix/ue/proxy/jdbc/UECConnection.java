/*
 * Client-side JDBC Connection that does its work over RMI on a proxy. It holds the remote stub and
 * the connection guid, and turns createStatement, prepareStatement and prepareCall into
 * CreateStatement, PrepareStatement and PrepareCall calls. The statement id each call returns
 * goes, with the stub, this connection and the guid, into a UECStatement, UECPreparedStatement or
 * UECCallableStatement. close sends CloseConnection and only then marks the connection closed.
 * Apart from isClosed, every other Connection method throws SQLException (or
 * SQLClientInfoException for setClientInfo); this covers transactions, metadata and the overloads
 * that take a result-set type, concurrency, holdability or key options.
 */
package com.cynorix.ue.proxy.jdbc;

import com.cynorix.ue.proxy.common.UECInterface;

import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Connection held on the proxy under guid. Statements are created on the proxy, which gives each
 * its statement id.
 */
public class UECConnection implements Connection {
	/**
	 * Remote stub for the proxy. It is used for every remote call here and is handed on to each
	 * statement built by this connection.
	 */
	private UECInterface rmiapp;
	/**
	 * Connection id returned by GetConnection. It is the first argument of every remote call made
	 * from this class and its statements.
	 */
	private String guid;
	/**
	 * Local flag only: it is set by close and never refreshed from the proxy.
	 */
	private boolean isClosed = false;

	/**
	 * Makes no remote call. The guid must already name an open connection on the proxy behind
	 * rmiapp, so the caller obtains it from GetConnection first.
	 */
	public UECConnection(UECInterface rmiapp, String guid) {
		this.rmiapp = rmiapp;
		this.guid = guid;
	}

	@Override
	public Statement createStatement() throws SQLException {
		try {
			// The proxy is asked for a statement id first. The wrapper is built only if that call
			// returns, so no local statement exists without a remote one.
			return new UECStatement(rmiapp, this, guid, rmiapp.CreateStatement(guid));
		} catch (RemoteException e) {
			// Only the message of the RemoteException is carried over; the exception itself is not
			// attached as the cause.
			throw new SQLException(e.getMessage());
		}
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		try {
			// The SQL is sent to the proxy to prepare and is also kept in the wrapper together
			// with the returned id.
			return new UECPreparedStatement(rmiapp, this, guid, sql, rmiapp.PrepareStatement(guid, sql));
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		try {
			// Same flow as prepareStatement, but PrepareCall is used so the proxy creates a
			// callable statement for the id.
			return new UECCallableStatement(rmiapp, this, guid, sql, rmiapp.PrepareCall(guid, sql));
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
	}

	@Override
	public void close() throws SQLException {
		try {
			// The boolean that CloseConnection returns is not looked at; only a RemoteException
			// stops the close.
			rmiapp.CloseConnection(guid);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		// This is reached only after the remote call returns. If CloseConnection throws, the flag
		// stays false and close can be called again.
		isClosed = true;
	}

	@Override
	public boolean isClosed() throws SQLException {
		// Answers from the local flag without asking the proxy, so a connection dropped on the
		// proxy side still reports false here.
		return isClosed;
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Auto-commit, commit and rollback all throw, so a client cannot switch transaction mode or
	 * end a transaction through this class.
	 */
	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void commit() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void rollback() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public String getCatalog() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void clearWarnings() throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Only the no-option createStatement, prepareStatement and prepareCall above reach the proxy;
	 * every overload with type, concurrency or holdability arguments throws.
	 */
	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public int getHoldability() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The generated-keys and column-index/name forms throw as well, so generated keys cannot be
	 * requested.
	 */
	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Clob createClob() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Blob createBlob() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public NClob createNClob() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		// SQLClientInfoException is thrown here because these two methods may only throw that
		// type; the map of failed properties is passed as null.
		throw new SQLClientInfoException("Method not supported", null);
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		throw new SQLClientInfoException("Method not supported", null);
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public String getSchema() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * unwrap and isWrapperFor both throw, so the stub and guid cannot be reached through the JDBC
	 * wrapper API.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new SQLException("Method not supported");
	}
}
