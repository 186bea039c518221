/*
 * Client-side JDBC ResultSet that serves the rows of one proxy reply from the CachedRowSet that
 * reply carries. The constructor takes that rowset from the StmtResultSet, or an empty one when
 * there is none. From then on every getter, cursor move, fetch setting, warning and metadata call
 * is passed straight to the rowset. getBlob is the only reader with logic of its own, and the
 * label form reuses it through findColumn. Besides the updaters, insertRow, updateRow, deleteRow,
 * refreshRow, cancelRowUpdates, the insert-row moves, getStatement, unwrap and isWrapperFor throw
 * as well.
 */
package com.cynorix.ue.proxy.jdbc;

import com.cynorix.ue.proxy.common.StmtResultSet;
import com.cynorix.ue.proxy.common.UECInterface;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.sql.rowset.serial.SerialBlob;

/**
 * ResultSet over the rows that came back whole in a StmtResultSet: reading, moving and metadata
 * are answered locally from them, and every updater throws SQLException("Method not supported").
 */
public class UECResultSet implements ResultSet {
	/**
	 * The rows filled on the proxy; an empty rowset where the reply holds none, as after
	 * executeBatch.
	 */
	private CachedRowSet rowset;

	/**
	 * Reads only the rowset from the reply; the result flag, update count and batch counts stay in
	 * the StmtResultSet. stmtrs must not be null, because its getter is called at once.
	 */
	public UECResultSet(StmtResultSet stmtrs, String guid, String statementid, UECInterface rmiapp) throws SQLException {
		// The rows come whole with the reply, so nothing more is asked of the proxy for them.
		rowset = stmtrs.getResultSet();
		// The fresh CachedRowSet from the default RowSetProvider factory gives every delegate
		// below an object to call. A caller then gets a result set with no rows, where next()
		// finds nothing, instead of a NullPointerException.
		if (rowset == null) {
			rowset = RowSetProvider.newFactory().createCachedRowSet();
		}
	}

	/**
	 * Moves the rowset's cursor, which starts before the first row, so the first call lands on row
	 * 1. It returns false once the rows held are used up.
	 */
	@Override
	public boolean next() throws SQLException {
		return rowset.next();
	}

	/**
	 * Closes only the local rowset; no call goes to the proxy, and the statement that produced the
	 * rows is left as it is.
	 */
	@Override
	public void close() throws SQLException {
		rowset.close();
	}

	/**
	 * Reports on the last column read from the rowset, so it is only meaningful right after a
	 * getter call on this object.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		return rowset.wasNull();
	}

	/**
	 * Column indexes are 1-based as in JDBC. The value and its conversion come from the rowset's
	 * stored copy, not from a fresh read on the database.
	 */
	@Override
	public String getString(int columnIndex) throws SQLException {
		return rowset.getString(columnIndex);
	}

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		return rowset.getBoolean(columnIndex);
	}

	@Override
	public byte getByte(int columnIndex) throws SQLException {
		return rowset.getByte(columnIndex);
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		return rowset.getShort(columnIndex);
	}

	@Override
	public int getInt(int columnIndex) throws SQLException {
		return rowset.getInt(columnIndex);
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		return rowset.getLong(columnIndex);
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		return rowset.getFloat(columnIndex);
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		return rowset.getDouble(columnIndex);
	}

	/**
	 * The deprecated scale form is passed through unchanged; the rowset decides how the scale is
	 * applied.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		return rowset.getBigDecimal(columnIndex, scale);
	}

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		return rowset.getBytes(columnIndex);
	}

	@Override
	public Date getDate(int columnIndex) throws SQLException {
		return rowset.getDate(columnIndex);
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		return rowset.getTime(columnIndex);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		return rowset.getTimestamp(columnIndex);
	}

	/**
	 * The streams are opened over the value already held in the rowset, so reading them needs no
	 * connection to the proxy.
	 */
	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		return rowset.getAsciiStream(columnIndex);
	}

	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		return rowset.getUnicodeStream(columnIndex);
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		return rowset.getBinaryStream(columnIndex);
	}

	/**
	 * Label lookups are resolved by the rowset against the column names and labels in the metadata
	 * it was filled with.
	 */
	@Override
	public String getString(String columnLabel) throws SQLException {
		return rowset.getString(columnLabel);
	}

	@Override
	public boolean getBoolean(String columnLabel) throws SQLException {
		return rowset.getBoolean(columnLabel);
	}

	@Override
	public byte getByte(String columnLabel) throws SQLException {
		return rowset.getByte(columnLabel);
	}

	@Override
	public short getShort(String columnLabel) throws SQLException {
		return rowset.getShort(columnLabel);
	}

	@Override
	public int getInt(String columnLabel) throws SQLException {
		return rowset.getInt(columnLabel);
	}

	@Override
	public long getLong(String columnLabel) throws SQLException {
		return rowset.getLong(columnLabel);
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException {
		return rowset.getFloat(columnLabel);
	}

	@Override
	public double getDouble(String columnLabel) throws SQLException {
		return rowset.getDouble(columnLabel);
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		return rowset.getBigDecimal(columnLabel, scale);
	}

	@Override
	public byte[] getBytes(String columnLabel) throws SQLException {
		return rowset.getBytes(columnLabel);
	}

	@Override
	public Date getDate(String columnLabel) throws SQLException {
		return rowset.getDate(columnLabel);
	}

	@Override
	public Time getTime(String columnLabel) throws SQLException {
		return rowset.getTime(columnLabel);
	}

	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		return rowset.getTimestamp(columnLabel);
	}

	@Override
	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		return rowset.getAsciiStream(columnLabel);
	}

	@Override
	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		return rowset.getUnicodeStream(columnLabel);
	}

	@Override
	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		return rowset.getBinaryStream(columnLabel);
	}

	/**
	 * Warnings are those held by the local rowset; nothing here fetches warnings from the proxy.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException {
		return rowset.getWarnings();
	}

	@Override
	public void clearWarnings() throws SQLException {
		rowset.clearWarnings();
	}

	@Override
	public String getCursorName() throws SQLException {
		return rowset.getCursorName();
	}

	/**
	 * Describes the columns as recorded when the rowset was filled on the proxy.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		return rowset.getMetaData();
	}

	@Override
	public Object getObject(int columnIndex) throws SQLException {
		return rowset.getObject(columnIndex);
	}

	@Override
	public Object getObject(String columnLabel) throws SQLException {
		return rowset.getObject(columnLabel);
	}

	/**
	 * Throws SQLException for a label the rowset does not know; getBlob(String) relies on that to
	 * reject unknown labels.
	 */
	@Override
	public int findColumn(String columnLabel) throws SQLException {
		return rowset.findColumn(columnLabel);
	}

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		return rowset.getCharacterStream(columnIndex);
	}

	@Override
	public Reader getCharacterStream(String columnLabel) throws SQLException {
		return rowset.getCharacterStream(columnLabel);
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		return rowset.getBigDecimal(columnIndex);
	}

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return rowset.getBigDecimal(columnLabel);
	}

	/**
	 * Position checks read the local cursor. On an empty rowset, isBeforeFirst returns false, as
	 * ResultSet specifies when there are no rows.
	 */
	@Override
	public boolean isBeforeFirst() throws SQLException {
		return rowset.isBeforeFirst();
	}

	@Override
	public boolean isAfterLast() throws SQLException {
		return rowset.isAfterLast();
	}

	@Override
	public boolean isFirst() throws SQLException {
		return rowset.isFirst();
	}

	@Override
	public boolean isLast() throws SQLException {
		return rowset.isLast();
	}

	@Override
	public void beforeFirst() throws SQLException {
		rowset.beforeFirst();
	}

	@Override
	public void afterLast() throws SQLException {
		rowset.afterLast();
	}

	@Override
	public boolean first() throws SQLException {
		return rowset.first();
	}

	@Override
	public boolean last() throws SQLException {
		return rowset.last();
	}

	@Override
	public int getRow() throws SQLException {
		return rowset.getRow();
	}

	/**
	 * All rows are already held, so jumps do not go to the proxy. With 3 rows, absolute(-1) moves
	 * to row 3, and absolute(5) moves past the end and returns false.
	 */
	@Override
	public boolean absolute(int row) throws SQLException {
		return rowset.absolute(row);
	}

	/**
	 * Moves from the current row. On row 2 of 3, relative(1) reaches row 3 and returns true, while
	 * relative(2) leaves the cursor after the last row and returns false.
	 */
	@Override
	public boolean relative(int rows) throws SQLException {
		return rowset.relative(rows);
	}

	@Override
	public boolean previous() throws SQLException {
		return rowset.previous();
	}

	/**
	 * Fetch settings change only the local rowset. The rows are already all here, so they alter no
	 * transfer from the proxy; the proxy-side setters live on the statement interface instead.
	 */
	@Override
	public void setFetchDirection(int direction) throws SQLException {
		rowset.setFetchDirection(direction);
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return rowset.getFetchDirection();
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
		rowset.setFetchSize(rows);
	}

	@Override
	public int getFetchSize() throws SQLException {
		return rowset.getFetchSize();
	}

	/**
	 * Type and concurrency are the rowset's own settings, not those of the statement that ran on
	 * the database.
	 */
	@Override
	public int getType() throws SQLException {
		return rowset.getType();
	}

	@Override
	public int getConcurrency() throws SQLException {
		return rowset.getConcurrency();
	}

	/**
	 * No method of this class changes the rowset, so these flags reflect only the state in which
	 * the rows arrived.
	 */
	@Override
	public boolean rowUpdated() throws SQLException {
		return rowset.rowUpdated();
	}

	@Override
	public boolean rowInserted() throws SQLException {
		return rowset.rowInserted();
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		return rowset.rowDeleted();
	}

	/**
	 * Every update method, for both index and label and in every overload, throws. The rowset is
	 * never written to, and no change travels back to the proxy.
	 */
	@Override
	public void updateNull(int columnIndex) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateTime(int columnIndex, Time x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNull(String columnLabel) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateByte(String columnLabel, byte x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateShort(String columnLabel, short x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateInt(String columnLabel, int x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateLong(String columnLabel, long x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateFloat(String columnLabel, float x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateDouble(String columnLabel, double x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateString(String columnLabel, String x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateDate(String columnLabel, Date x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateTime(String columnLabel, Time x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateObject(String columnLabel, Object x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The row-level edit and insert-row operations throw too, so the cursor can never move onto an
	 * insert row.
	 */
	@Override
	public void insertRow() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateRow() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void deleteRow() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void refreshRow() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Throws rather than return a statement, so code that walks from a result set back to its
	 * statement fails here.
	 */
	@Override
	public Statement getStatement() throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * The type map is handed to the rowset, which applies it to the value it already holds.
	 */
	@Override
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
		return rowset.getObject(columnIndex, map);
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		return rowset.getRef(columnIndex);
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		// MariaDB reports a BLOB column as VARBINARY, whose byte[] value the rowset refuses to
		// give as a Blob, so the Blob is made here from those bytes.
		Object value = rowset.getObject(columnIndex);
		// Only byte arrays are wrapped. Each call builds a new SerialBlob, so two calls for the
		// same cell return two separate Blob objects.
		if (value instanceof byte[]) {
			return new SerialBlob((byte[]) value);
		}
		// A null value casts to null. Any other value that is not a Blob raises
		// ClassCastException, not SQLException.
		return (Blob) value;
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		return rowset.getClob(columnIndex);
	}

	@Override
	public Array getArray(int columnIndex) throws SQLException {
		return rowset.getArray(columnIndex);
	}

	@Override
	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
		return rowset.getObject(columnLabel, map);
	}

	@Override
	public Ref getRef(String columnLabel) throws SQLException {
		return rowset.getRef(columnLabel);
	}

	/**
	 * Resolves the label to an index first, so a label lookup gets the same byte-array handling as
	 * getBlob(int) instead of going to the rowset's own label getter.
	 */
	@Override
	public Blob getBlob(String columnLabel) throws SQLException {
		return getBlob(findColumn(columnLabel));
	}

	@Override
	public Clob getClob(String columnLabel) throws SQLException {
		return rowset.getClob(columnLabel);
	}

	@Override
	public Array getArray(String columnLabel) throws SQLException {
		return rowset.getArray(columnLabel);
	}

	/**
	 * The calendar is applied by the rowset to the value it holds when the Date, Time or Timestamp
	 * is built.
	 */
	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		return rowset.getDate(columnIndex, cal);
	}

	@Override
	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		return rowset.getDate(columnLabel, cal);
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		return rowset.getTime(columnIndex, cal);
	}

	@Override
	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		return rowset.getTime(columnLabel, cal);
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		return rowset.getTimestamp(columnIndex, cal);
	}

	@Override
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		return rowset.getTimestamp(columnLabel, cal);
	}

	@Override
	public URL getURL(int columnIndex) throws SQLException {
		return rowset.getURL(columnIndex);
	}

	@Override
	public URL getURL(String columnLabel) throws SQLException {
		return rowset.getURL(columnLabel);
	}

	/**
	 * Ref, Blob, Clob and Array updates throw like the other updaters.
	 */
	@Override
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateRef(String columnLabel, Ref x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateClob(String columnLabel, Clob x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateArray(String columnLabel, Array x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * RowId values are whatever the rowset stored when it was filled.
	 */
	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		return rowset.getRowId(columnIndex);
	}

	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		return rowset.getRowId(columnLabel);
	}

	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public int getHoldability() throws SQLException {
		return rowset.getHoldability();
	}

	/**
	 * Reports the local rowset's state, which changes when close above is called.
	 */
	@Override
	public boolean isClosed() throws SQLException {
		return rowset.isClosed();
	}

	/**
	 * National-character updates throw like the other updaters.
	 */
	@Override
	public void updateNString(int columnIndex, String x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNString(String columnLabel, String x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNClob(int columnIndex, NClob x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNClob(String columnLabel, NClob x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * NClob, SQLXML and national-string reads are passed to the rowset like the other getters.
	 */
	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		return rowset.getNClob(columnIndex);
	}

	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		return rowset.getNClob(columnLabel);
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		return rowset.getSQLXML(columnIndex);
	}

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		return rowset.getSQLXML(columnLabel);
	}

	@Override
	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public String getNString(int columnIndex) throws SQLException {
		return rowset.getNString(columnIndex);
	}

	@Override
	public String getNString(String columnLabel) throws SQLException {
		return rowset.getNString(columnLabel);
	}

	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		return rowset.getNCharacterStream(columnIndex);
	}

	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		return rowset.getNCharacterStream(columnLabel);
	}

	/**
	 * The stream updaters in every length form (int, long and none) throw.
	 */
	@Override
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateClob(String columnLabel, Reader x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNClob(String columnLabel, Reader x, long length) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBlob(int columnIndex, InputStream x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateBlob(String columnLabel, InputStream x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateClob(int columnIndex, Reader x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateClob(String columnLabel, Reader x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNClob(int columnIndex, Reader x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	@Override
	public void updateNClob(String columnLabel, Reader x) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Typed getObject is passed straight to the rowset, which decides whether it supports the
	 * requested class.
	 */
	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		return rowset.getObject(columnIndex, type);
	}

	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		return rowset.getObject(columnLabel, type);
	}

	/**
	 * unwrap throws, so the underlying CachedRowSet cannot be reached through the JDBC wrapper
	 * API.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		throw new SQLException("Method not supported");
	}

	/**
	 * Throws rather than answer false, so callers probing for a wrapper get an exception.
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		throw new SQLException("Method not supported");
	}
}
