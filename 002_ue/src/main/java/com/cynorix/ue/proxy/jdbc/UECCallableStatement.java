/*
 * Adapts JDBC callable-statement calls to a remote service: each supported call forwards the
 * inherited guid and statementid, plus the caller's parameter index or name, to a matching CST_
 * method on the UECInterface held in rmiapp. Whatever that method returns is passed straight back.
 * A RemoteException from the remote call becomes an SQLException that keeps only the message text.
 * The supported calls are registering out parameters and reading them back by index. Every other
 * method declared here, including all name-based setters and getters, throws an SQLException
 * saying the method is not supported.
 */
package com.cynorix.ue.proxy.jdbc;

import com.cynorix.ue.proxy.common.PrepStmtSetGuider;
import com.cynorix.ue.proxy.common.UECInterface;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Index-based setters are not declared in this class, so calls such as setInt(int, int) resolve to
 * the implementations inherited through UECPreparedStatement; only the name-based
 * CallableStatement setters are declared here, and they all refuse.
 */
public class UECCallableStatement extends UECPreparedStatement implements CallableStatement {

	//--------------------------- Ctor --------------------------------
	public UECCallableStatement(UECInterface rmiapp, Connection conn, String guid, String sql, String statementid) {
		// The superclass constructor gets all five arguments, so guid and statementid are in place
		// before any method below sends them to the remote side.
		super(rmiapp, conn, guid, sql, statementid);
		// Stores the SQL text again in the inherited sql field after the superclass constructor
		// has run.
		this.sql = sql;
		// Each callable statement gets its own new PrepStmtSetGuider, so no guider state is shared
		// with other statement objects.
		this.prepstmtsetguider = new PrepStmtSetGuider();
	}
	
	/**
	 * Under JDBC, out parameters are registered before the statement runs and read after it. This
	 * method does no local check of that order; it only forwards the index and java.sql.Types code
	 * to the remote statement.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType) throws SQLException {
		try {
			rmiapp.CST_registerOutParameter(guid, statementid, parameterIndex, sqlType);
		} catch (RemoteException e) {
			// The RemoteException is not attached as the cause; only its message string reaches
			// the caller, so the remote stack trace is not available from the SQLException.
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Same forwarding as the two-argument form, but the scale is sent too, for out parameters such
	 * as NUMERIC or DECIMAL where JDBC uses the number of digits after the decimal point.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, int scale) throws SQLException {
		try {
			rmiapp.CST_registerOutParameter(guid, statementid, parameterIndex, sqlType, scale);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Because this always throws, callers cannot ask whether the last value read was SQL NULL. A
	 * primitive getter returns the remote value as it comes back, and the object getters return
	 * the remote reference unchanged.
	 */
	public boolean wasNull() throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Every supported index getter has this shape: the remote call takes guid, statementid and the
	 * one-based JDBC parameter index. The local variable then holds the value until it is
	 * returned.
	 */
	public String getString(int parameterIndex) throws SQLException {
		// The initial null is never returned: either the remote call assigns result, or the catch
		// block throws before the return is reached.
		String result = null;
		try {
			result = rmiapp.CST_getString(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public boolean getBoolean(int parameterIndex) throws SQLException {
		// The default false works like the other initial values: it only satisfies definite
		// assignment and is always replaced or skipped by the throw.
		boolean result = false;
		try {
			result = rmiapp.CST_getBoolean(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public byte getByte(int parameterIndex) throws SQLException {
		// For the numeric getters, the local 0 is a placeholder. A 0 the caller receives came from
		// the remote call, not from this initializer.
		byte result = 0;
		try {
			result = rmiapp.CST_getByte(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public short getShort(int parameterIndex) throws SQLException {
		short result = 0;
		try {
			result = rmiapp.CST_getShort(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public int getInt(int parameterIndex) throws SQLException {
		int result = 0;
		try {
			result = rmiapp.CST_getInt(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public long getLong(int parameterIndex) throws SQLException {
		long result = 0;
		try {
			result = rmiapp.CST_getLong(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public float getFloat(int parameterIndex) throws SQLException {
		// The int literal 0 widens to 0.0f here. As in the other numeric getters, it is
		// overwritten on success.
		float result = 0;
		try {
			result = rmiapp.CST_getFloat(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public double getDouble(int parameterIndex) throws SQLException {
		double result = 0;
		try {
			result = rmiapp.CST_getDouble(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	/**
	 * The deprecated scaled BigDecimal getter is refused, and so is the plain one further down. No
	 * BigDecimal getter in this class forwards to the remote side.
	 */
	public BigDecimal getBigDecimal(int parameterIndex, int scale) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Raw byte arrays cannot be read by index; only the remote-backed getters above and
	 * getBlob/getArray below forward anything.
	 */
	public byte[] getBytes(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Returns the java.sql.Date produced by the remote call without any time-zone conversion on
	 * this side. The Calendar overloads below are refused, so no caller-supplied calendar can
	 * adjust the value.
	 */
	public java.sql.Date getDate(int parameterIndex) throws SQLException {
		java.sql.Date result = null;
		try {
			result = rmiapp.CST_getDate(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public java.sql.Time getTime(int parameterIndex) throws SQLException {
		java.sql.Time result = null;
		try {
			result = rmiapp.CST_getTime(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public java.sql.Timestamp getTimestamp(int parameterIndex) throws SQLException {
		java.sql.Timestamp result = null;
		try {
			result = rmiapp.CST_getTimestamp(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	/**
	 * The object comes back exactly as the remote call returns it; this method does no type
	 * mapping of its own.
	 */
	public Object getObject(int parameterIndex) throws SQLException {
		Object result = null;
		try {
			result = rmiapp.CST_getObject(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	public BigDecimal getBigDecimal(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Custom type maps are not supported, so user-defined SQL types cannot be mapped to Java
	 * classes through this statement.
	 */
	public Object getObject(int parameterIndex, Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Ref getRef(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The Blob reference from the remote call is returned without wrapping, so reading it depends
	 * entirely on the object the remote side supplies.
	 */
	public Blob getBlob(int parameterIndex) throws SQLException {
		Blob result = null;
		try {
			result = rmiapp.CST_getBlob(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	/**
	 * Unlike getBlob, character large objects are refused here. There is no index-based route in
	 * this class to a Clob out value.
	 */
	public Clob getClob(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Like getBlob, forwards by index and returns the remote Array object as-is.
	 */
	public Array getArray(int parameterIndex) throws SQLException {
		Array result = null;
		try {
			result = rmiapp.CST_getArray(guid, statementid, parameterIndex);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
		return result;
	}

	/**
	 * All three Calendar-taking index getters throw, so date and time values can only be read
	 * through the plain getDate, getTime and getTimestamp above.
	 */
	public Date getDate(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Time getTime(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Timestamp getTimestamp(int parameterIndex, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Registration with a user-defined type name is refused, so only the index/type and
	 * index/type/scale forms reach the remote side.
	 */
	public void registerOutParameter(int parameterIndex, int sqlType, String typeName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The only name-based operation that forwards anything: the parameter name and type code go to
	 * a remote overload that takes a String. The name-based getters below all throw, so values can
	 * be read back only through the index-based getters.
	 */
	public void registerOutParameter(String parameterName, int sqlType) throws SQLException {
		try {
			rmiapp.CST_registerOutParameter(guid, statementid, parameterName, sqlType);
		} catch (RemoteException e) {
			throw new SQLException(e.getMessage());
		}
	}

	/**
	 * Named registration with a scale is refused, even though the index-based form with a scale
	 * forwards.
	 */
	public void registerOutParameter(String parameterName, int sqlType, int scale) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void registerOutParameter(String parameterName, int sqlType, String typeName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public java.net.URL getURL(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * From here through setNull(String, int, String), every name-based setter throws at once,
	 * whatever its value, stream length or Calendar. Callers must bind inputs by index through the
	 * inherited setters instead.
	 */
	public void setURL(String parameterName, java.net.URL val) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setNull(String parameterName, int sqlType) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setBoolean(String parameterName, boolean x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setByte(String parameterName, byte x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setShort(String parameterName, short x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setInt(String parameterName, int x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setLong(String parameterName, long x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setFloat(String parameterName, float x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setDouble(String parameterName, double x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setBigDecimal(String parameterName, BigDecimal x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setString(String parameterName, String x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setBytes(String parameterName, byte x[]) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setDate(String parameterName, java.sql.Date x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setTime(String parameterName, java.sql.Time x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setTimestamp(String parameterName, java.sql.Timestamp x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The int-length stream setters refuse in the same way as the long-length and no-length stream
	 * forms further down.
	 */
	public void setAsciiStream(String parameterName, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setBinaryStream(String parameterName, java.io.InputStream x, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setObject(String parameterName, Object x, int targetSqlType, int scale) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setObject(String parameterName, Object x, int targetSqlType) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setObject(String parameterName, Object x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setCharacterStream(String parameterName, java.io.Reader reader, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setDate(String parameterName, java.sql.Date x, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setTime(String parameterName, java.sql.Time x, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setTimestamp(String parameterName, java.sql.Timestamp x, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public void setNull(String parameterName, int sqlType, String typeName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Every name-based getter from here on throws without contacting the remote side, including
	 * the forms that take a Calendar or type map.
	 */
	public String getString(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public boolean getBoolean(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public byte getByte(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public short getShort(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public int getInt(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public long getLong(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public float getFloat(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public double getDouble(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public byte[] getBytes(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public java.sql.Date getDate(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public java.sql.Time getTime(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public java.sql.Timestamp getTimestamp(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Object getObject(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public BigDecimal getBigDecimal(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Object getObject(String parameterName, Map<String, Class<?>> map) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Ref getRef(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Blob getBlob(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Clob getClob(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Array getArray(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Date getDate(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Time getTime(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public Timestamp getTimestamp(String parameterName, Calendar cal) throws SQLException {
		throw new SQLException("Method not supported");
	}

	public java.net.URL getURL(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * RowId reads and writes are refused for both index and name, so ROWID out parameters have no
	 * path through this statement.
	 */
	@Override
	public RowId getRowId(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public RowId getRowId(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setRowId(String parameterName, RowId x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The national-character, NClob, Clob and Blob setters by name are all refused, whether they
	 * take an object, a Reader or an InputStream.
	 */
	@Override
	public void setNString(String parameterName, String value) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setNClob(String parameterName, NClob value) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setNClob(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * NClob, SQLXML and NString getters throw for both index and name, so these JDBC 4 types
	 * cannot be read as out parameters here.
	 */
	@Override
	public NClob getNClob(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public NClob getNClob(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setSQLXML(String parameterName, SQLXML xmlObject) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public SQLXML getSQLXML(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public SQLXML getSQLXML(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public String getNString(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public String getNString(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Stream getters throw for both forms, so no out value can be read incrementally as a Reader;
	 * text must come through getString or getObject by index.
	 */
	@Override
	public Reader getNCharacterStream(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Reader getNCharacterStream(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Reader getCharacterStream(int parameterIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public Reader getCharacterStream(String parameterName) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setBlob(String parameterName, Blob x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setClob(String parameterName, Clob x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The long-length stream setters by name behave like the int-length ones above: they refuse
	 * without reading the stream.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The no-length stream setters also refuse at once, so no stream passed here is read or
	 * consumed.
	 */
	@Override
	public void setAsciiStream(String parameterName, InputStream x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setBinaryStream(String parameterName, InputStream x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setCharacterStream(String parameterName, Reader reader) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setNCharacterStream(String parameterName, Reader value) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setClob(String parameterName, Reader reader) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setBlob(String parameterName, InputStream inputStream) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void setNClob(String parameterName, Reader reader) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The typed getObject added in JDBC 4.1 is refused for both index and name. To get a specific
	 * Java type, call getObject(int) and convert the result on the calling side.
	 */
	@Override
	public <T> T getObject(int parameterIndex, Class<T> type) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public <T> T getObject(String parameterName, Class<T> type) throws SQLException {
		throw new SQLException("Method not supported");
	}

}
