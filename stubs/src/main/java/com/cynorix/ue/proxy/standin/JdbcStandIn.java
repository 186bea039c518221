package com.cynorix.ue.proxy.standin;

import com.cynorix.ue.proxy.common.PrepStmtEventExecute;
import com.cynorix.ue.proxy.common.PrepStmtEventExecuteBatch;
import com.cynorix.ue.proxy.common.StmtResultSet;
import com.cynorix.ue.proxy.common.UECInterface;

import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.sql.rowset.serial.SerialArray;
import javax.sql.rowset.serial.SerialBlob;

/**
 * Stand-in for the JDBC side of the proxy, which lies outside this repository. Each connection is
 * handed on to MariaDB through MariaDB Connector/J: the setting backend.url (default
 * jdbc:mariadb://127.0.0.1:3306/) followed by the database that the client names, with the
 * account of the settings backend.user (default root) and backend.password (default empty).
 * Sign-in is not rebuilt: the user and password that the client sends are not checked. Statements
 * live here under their ids, and a database error reaches the client as a RemoteException with
 * the database's message.
 */
public class JdbcStandIn implements UECInterface {
	private final Map<String, Connection> connections = new ConcurrentHashMap<>();
	/**
	 * By statement id, which is the connection's guid followed by a number.
	 */
	private final Map<String, Statement> statements = new ConcurrentHashMap<>();
	private final AtomicLong ids = new AtomicLong();

	private interface Call<T> {
		T run() throws SQLException;
	}

	private static <T> T call(Call<T> call) throws RemoteException {
		try {
			return call.run();
		} catch (SQLException e) {
			throw new RemoteException(e.getMessage());
		}
	}

	@Override
	public String GetConnection(String db, String user, String password) throws RemoteException {
		Connection conn = call(() -> DriverManager.getConnection(
				System.getProperty("backend.url", "jdbc:mariadb://127.0.0.1:3306/") + db,
				System.getProperty("backend.user", "root"), System.getProperty("backend.password", "")));
		String guid = UUID.randomUUID().toString();
		connections.put(guid, conn);
		return guid;
	}

	@Override
	public boolean CloseConnection(String guid) throws RemoteException {
		Connection conn = connection(guid);
		connections.remove(guid);
		statements.keySet().removeIf(id -> id.startsWith(guid + "."));
		return call(() -> {
			conn.close();
			return true;
		});
	}

	@Override
	public String CreateStatement(String guid) throws RemoteException {
		Connection conn = connection(guid);
		return add(guid, call(conn::createStatement));
	}

	@Override
	public String PrepareStatement(String guid, String sql) throws RemoteException {
		Connection conn = connection(guid);
		return add(guid, call(() -> conn.prepareStatement(sql)));
	}

	@Override
	public String PrepareCall(String guid, String sql) throws RemoteException {
		Connection conn = connection(guid);
		return add(guid, call(() -> conn.prepareCall(sql)));
	}

	@Override
	public StmtResultSet StmtExecute(String guid, String statementid, String sql) throws RemoteException {
		Statement stmt = statement(statementid);
		return call(() -> reply(stmt, stmt.execute(sql)));
	}

	@Override
	public boolean StmtClose(String guid, String statementid) throws RemoteException {
		Statement stmt = statement(statementid);
		statements.remove(statementid);
		return call(() -> {
			stmt.close();
			return true;
		});
	}

	@Override
	public StmtResultSet PrepStmtExecute(String guid, PrepStmtEventExecute event, String statementid)
			throws RemoteException {
		PreparedStatement pstmt = (PreparedStatement) statement(statementid);
		return call(() -> {
			// The guider holds all the parameters that the client has set since clearParameters.
			pstmt.clearParameters();
			if (event instanceof PrepStmtEventExecuteBatch) {
				event.getPrepstmtsetguider().setAntss(pstmt);
				int[] counts = pstmt.executeBatch();
				return new StmtResultSet(false, pstmt.getUpdateCount(), counts, null);
			}
			event.getPrepstmtsetguider().setAnts(pstmt);
			return reply(pstmt, pstmt.execute());
		});
	}

	@Override
	public void PREST_setFetchDirection(String guid, String statementid, int direction) throws RemoteException {
		Statement stmt = statement(statementid);
		call(() -> {
			stmt.setFetchDirection(direction);
			return null;
		});
	}

	@Override
	public void PREST_setFetchSize(String guid, String statementid, int rows) throws RemoteException {
		Statement stmt = statement(statementid);
		call(() -> {
			stmt.setFetchSize(rows);
			return null;
		});
	}

	@Override
	public void CST_registerOutParameter(String guid, String statementid, int parameterIndex, int sqlType)
			throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		call(() -> {
			cstmt.registerOutParameter(parameterIndex, sqlType);
			return null;
		});
	}

	@Override
	public void CST_registerOutParameter(String guid, String statementid, int parameterIndex, int sqlType,
			int scale) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		call(() -> {
			cstmt.registerOutParameter(parameterIndex, sqlType, scale);
			return null;
		});
	}

	@Override
	public void CST_registerOutParameter(String guid, String statementid, String parameterName, int sqlType)
			throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		call(() -> {
			cstmt.registerOutParameter(parameterName, sqlType);
			return null;
		});
	}

	@Override
	public String CST_getString(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getString(parameterIndex));
	}

	@Override
	public boolean CST_getBoolean(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getBoolean(parameterIndex));
	}

	@Override
	public byte CST_getByte(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getByte(parameterIndex));
	}

	@Override
	public short CST_getShort(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getShort(parameterIndex));
	}

	@Override
	public int CST_getInt(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getInt(parameterIndex));
	}

	@Override
	public long CST_getLong(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getLong(parameterIndex));
	}

	@Override
	public float CST_getFloat(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getFloat(parameterIndex));
	}

	@Override
	public double CST_getDouble(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getDouble(parameterIndex));
	}

	@Override
	public Date CST_getDate(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getDate(parameterIndex));
	}

	@Override
	public Time CST_getTime(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getTime(parameterIndex));
	}

	@Override
	public Timestamp CST_getTimestamp(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getTimestamp(parameterIndex));
	}

	@Override
	public Object CST_getObject(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> cstmt.getObject(parameterIndex));
	}

	@Override
	public Blob CST_getBlob(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> {
			Blob blob = cstmt.getBlob(parameterIndex);
			return blob == null ? null : new SerialBlob(blob);
		});
	}

	@Override
	public Array CST_getArray(String guid, String statementid, int parameterIndex) throws RemoteException {
		CallableStatement cstmt = callable(statementid);
		return call(() -> {
			Array array = cstmt.getArray(parameterIndex);
			return array == null ? null : new SerialArray(array);
		});
	}

	/**
	 * The reply to an execution, with the rows copied into a rowset that crosses RMI.
	 */
	private static StmtResultSet reply(Statement stmt, boolean result) throws SQLException {
		CachedRowSet rows = null;
		if (result) {
			rows = RowSetProvider.newFactory().createCachedRowSet();
			rows.populate(stmt.getResultSet());
		}
		return new StmtResultSet(result, stmt.getUpdateCount(), null, rows);
	}

	private String add(String guid, Statement stmt) {
		String statementid = guid + "." + ids.incrementAndGet();
		statements.put(statementid, stmt);
		return statementid;
	}

	private Connection connection(String guid) throws RemoteException {
		Connection conn = connections.get(guid);
		if (conn == null) {
			throw new RemoteException("Unknown connection: " + guid);
		}
		return conn;
	}

	private Statement statement(String statementid) throws RemoteException {
		Statement stmt = statements.get(statementid);
		if (stmt == null) {
			throw new RemoteException("Unknown statement: " + statementid);
		}
		return stmt;
	}

	private CallableStatement callable(String statementid) throws RemoteException {
		return (CallableStatement) statement(statementid);
	}
}
