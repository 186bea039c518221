/*
 * Implements a JDBC PreparedStatement whose execution happens on a remote side reached through
 * rmiapp. The parameter setters, addBatch and clearParameters only act on the local
 * prepstmtsetguider recorder. Nothing is sent until execute or executeBatch wraps that recorder in
 * an event object and passes it, with guid and statementid, in one remote PrepStmtExecute call.
 * The reply's result set and update count are stored in the resultset and updatecount fields
 * inherited from UECStatement, and executeQuery, executeUpdate and getMetaData read them back
 * afterwards. A RemoteException from any remote call here is rethrown as SQLException, so callers
 * see only the JDBC exception type.
 */
package com.cynorix.ue.proxy.jdbc;

import com.cynorix.ue.proxy.common.PrepStmtEventExecute;
import com.cynorix.ue.proxy.common.PrepStmtEventExecuteBatch;
import com.cynorix.ue.proxy.common.PrepStmtSetGuider;
import com.cynorix.ue.proxy.common.StmtResultSet;
import com.cynorix.ue.proxy.common.UECInterface;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Reuses rmiapp, guid, statementid, resultset and updatecount from UECStatement, so a result
 * stored by one execution stays readable until the next execution replaces it.
 */
public class UECPreparedStatement extends UECStatement implements
		PreparedStatement {
	/**
	 * Created once in the constructor and never replaced here, so every setter, addBatch and
	 * clearParameters call acts on the same recorder that execute and executeBatch hand to the
	 * remote side.
	 */
	protected PrepStmtSetGuider prepstmtsetguider;
	protected String sql;

	/**
	 * No remote call is made here; guid and statementid go to UECStatement and are sent with every
	 * later remote call to identify this statement.
	 */
	public UECPreparedStatement(UECInterface rmiapp, Connection conn,
			String guid, String sql, String statementid) {
		super(rmiapp, conn, guid, statementid);
		this.sql = sql;
		prepstmtsetguider = new PrepStmtSetGuider();
	}

	@Override
	public boolean execute() throws SQLException {
		try {
			// A single remote request carries all recorded parameters; the returned StmtResultSet
			// holds the result flag, an optional result set and the update count.
			StmtResultSet stmtrs = rmiapp.PrepStmtExecute(guid,
					new PrepStmtEventExecute(prepstmtsetguider), statementid);
			// null when the result is a count
			resultset = null;
			// The reply is wrapped only when it actually carries rows, and the wrapper is given
			// guid, statementid and rmiapp along with the reply.
			if (stmtrs.getResultSet() != null) {
				resultset = new UECResultSet(stmtrs, guid, statementid, rmiapp);
			}
			// The count is copied on both paths, which is what lets executeUpdate read it straight
			// after calling execute.
			updatecount = stmtrs.getUpdatecount();
			// The returned flag comes from the reply itself, not from whether resultset was set
			// above.
			return stmtrs.getResult();
		} catch (RemoteException e) {
			// Only the remote message text is kept; the RemoteException is not attached as the
			// cause.
			throw new SQLException(e.getMessage());
		}
	}

	@Override
	public int[] executeBatch() throws SQLException {
		try {
			// Uses the same remote call as execute; only the PrepStmtEventExecuteBatch wrapper
			// tells the remote side to run the recorded batch entries.
			StmtResultSet stmtrs = rmiapp.PrepStmtExecute(guid,
					new PrepStmtEventExecuteBatch(prepstmtsetguider), statementid);
			// Unlike execute, a UECResultSet wrapper is built whether or not the reply carries
			// rows.
			resultset = new UECResultSet(stmtrs,guid,statementid,rmiapp);
			updatecount=stmtrs.getUpdatecount();
			// The per-entry counts are returned exactly as the reply holds them, one element per
			// batch entry.
			return stmtrs.getBatchcount();
		} catch (RemoteException e) {
			// Unlike execute, the remote error text is replaced by a fixed message.
			throw new SQLException("proxy error!");
		}
	}

	@Override
	public void addBatch() throws SQLException {
		// Stores the current parameter values as one batch entry in the recorder; nothing reaches
		// the remote side until executeBatch.
		prepstmtsetguider.addBatch();
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		// Returns the result set of this execution, null when it gave a count.
		this.execute();
		return resultset;
	}

	@Override
	public int executeUpdate() throws SQLException {
		// Returns the count execute just copied from the reply, so its meaning for a statement
		// that produced rows depends on what the remote side put there.
		this.execute();
		return updatecount;
	}

	@Override
	public void clearParameters() throws SQLException {
		// Only the local recorder is cleared; no remote call is made.
		prepstmtsetguider.clearParameters();
	}

	/**
	 * This and every parameter setter below pass their arguments unchanged to the recorder, so any
	 * index checking or type handling happens there or on the remote side, and none of them
	 * contacts the remote side.
	 */
	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		prepstmtsetguider.setNull(parameterIndex, sqlType);
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		prepstmtsetguider.setBoolean(parameterIndex, x);
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		prepstmtsetguider.setByte(parameterIndex, x);
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		prepstmtsetguider.setShort(parameterIndex, x);
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		prepstmtsetguider.setInt(parameterIndex, x);
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		prepstmtsetguider.setLong(parameterIndex, x);
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		prepstmtsetguider.setFloat(parameterIndex, x);
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		prepstmtsetguider.setDouble(parameterIndex, x);
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x)
			throws SQLException {
		prepstmtsetguider.setBigDecimal(parameterIndex, x);
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		prepstmtsetguider.setString(parameterIndex, x);
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		prepstmtsetguider.setBytes(parameterIndex, x);
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		prepstmtsetguider.setDate(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		prepstmtsetguider.setTime(parameterIndex, x);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x)
			throws SQLException {
		prepstmtsetguider.setTimestamp(parameterIndex, x);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		prepstmtsetguider.setAsciiStream(parameterIndex, x, length);
	}

	@Override
	public void setUnicodeStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		prepstmtsetguider.setUnicodeStream(parameterIndex, x, length);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length)
			throws SQLException {
		prepstmtsetguider.setBinaryStream(parameterIndex, x, length);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType)
			throws SQLException {
		prepstmtsetguider.setObject(parameterIndex, x, targetSqlType);
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		prepstmtsetguider.setObject(parameterIndex, x);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length)
			throws SQLException {
		prepstmtsetguider.setCharacterStream(parameterIndex, reader, length);
	}

	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		prepstmtsetguider.setRef(parameterIndex, x);
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		prepstmtsetguider.setBlob(parameterIndex, x);
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		prepstmtsetguider.setClob(parameterIndex, x);
	}

	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {
		prepstmtsetguider.setArray(parameterIndex, x);
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		// Reads the metadata of the result set stored by the most recent execution, not of the
		// prepared SQL text.
		return resultset.getMetaData();
	}

	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal)
			throws SQLException {
		prepstmtsetguider.setDate(parameterIndex, x, cal);
	}

	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal)
			throws SQLException {
		prepstmtsetguider.setTime(parameterIndex, x, cal);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
			throws SQLException {
		prepstmtsetguider.setTimestamp(parameterIndex, x, cal);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName)
			throws SQLException {
		prepstmtsetguider.setNull(parameterIndex, sqlType, typeName);
	}

	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		prepstmtsetguider.setURL(parameterIndex, x);
	}

	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		// Parameter metadata is never provided; this always throws.
		throw new SQLException("Method not supported");
	}

	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		prepstmtsetguider.setRowId(parameterIndex, x);
	}

	@Override
	public void setNString(int parameterIndex, String value)
			throws SQLException {
		prepstmtsetguider.setNString(parameterIndex, value);
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value,
			long length) throws SQLException {
		prepstmtsetguider.setNCharacterStream(parameterIndex, value, length);
	}

	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		prepstmtsetguider.setNClob(parameterIndex, value);
	}

	@Override
	public void setClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		prepstmtsetguider.setClob(parameterIndex, reader, length);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream,
			long length) throws SQLException {
		prepstmtsetguider.setBlob(parameterIndex, inputStream, length);
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader, long length)
			throws SQLException {
		prepstmtsetguider.setNClob(parameterIndex, reader, length);
	}

	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject)
			throws SQLException {
		prepstmtsetguider.setSQLXML(parameterIndex, xmlObject);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType,
			int scaleOrLength) throws SQLException {
		prepstmtsetguider.setObject(parameterIndex, x, targetSqlType,
				scaleOrLength);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		prepstmtsetguider.setAsciiStream(parameterIndex, x, length);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length)
			throws SQLException {
		prepstmtsetguider.setBinaryStream(parameterIndex, x, length);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader,
			long length) throws SQLException {
		prepstmtsetguider.setCharacterStream(parameterIndex, reader, length);
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x)
			throws SQLException {
		prepstmtsetguider.setAsciiStream(parameterIndex, x);
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x)
			throws SQLException {
		prepstmtsetguider.setBinaryStream(parameterIndex, x);
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader)
			throws SQLException {
		prepstmtsetguider.setCharacterStream(parameterIndex, reader);
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value)
			throws SQLException {
		prepstmtsetguider.setNCharacterStream(parameterIndex, value);
	}

	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		prepstmtsetguider.setClob(parameterIndex, reader);
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream)
			throws SQLException {
		prepstmtsetguider.setBlob(parameterIndex, inputStream);
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		prepstmtsetguider.setNClob(parameterIndex, reader);
	}
	
	@Override
	public void setFetchDirection(int direction) throws SQLException {
		try {
			// Unlike the parameter setters, fetch settings are sent to the remote side at once,
			// keyed by guid and statementid.
			this.rmiapp.PREST_setFetchDirection(guid, statementid, direction);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		try {
			// Same immediate remote call as setFetchDirection, with only the RemoteException
			// message kept.
			this.rmiapp.PREST_setFetchSize(guid, statementid, rows);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
	}

}
