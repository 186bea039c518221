package com.cynorix.ue.proxy.common;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Interface for the JDBC proxy. Every call after connecting passes the guid returned by
 * GetConnection, and statement calls the statement id that the proxy gave.
 */
public interface UECInterface extends Remote {
	/**
	 * Open a connection to a database.
	 * 
	 * @param db database name, empty for none
	 * @return connection guid
	 */
	String GetConnection(String db, String user, String password) throws RemoteException;

	boolean CloseConnection(String guid) throws RemoteException;

	/**
	 * @return statement id
	 */
	String CreateStatement(String guid) throws RemoteException;

	String PrepareStatement(String guid, String sql) throws RemoteException;

	String PrepareCall(String guid, String sql) throws RemoteException;

	StmtResultSet StmtExecute(String guid, String statementid, String sql) throws RemoteException;

	boolean StmtClose(String guid, String statementid) throws RemoteException;

	/**
	 * Replays the guider of the event onto the prepared statement and executes it, as a batch for
	 * a PrepStmtEventExecuteBatch.
	 */
	StmtResultSet PrepStmtExecute(String guid, PrepStmtEventExecute event, String statementid) throws RemoteException;

	void PREST_setFetchDirection(String guid, String statementid, int direction) throws RemoteException;

	void PREST_setFetchSize(String guid, String statementid, int rows) throws RemoteException;

	void CST_registerOutParameter(String guid, String statementid, int parameterIndex, int sqlType) throws RemoteException;

	void CST_registerOutParameter(String guid, String statementid, int parameterIndex, int sqlType, int scale) throws RemoteException;

	void CST_registerOutParameter(String guid, String statementid, String parameterName, int sqlType) throws RemoteException;

	String CST_getString(String guid, String statementid, int parameterIndex) throws RemoteException;

	boolean CST_getBoolean(String guid, String statementid, int parameterIndex) throws RemoteException;

	byte CST_getByte(String guid, String statementid, int parameterIndex) throws RemoteException;

	short CST_getShort(String guid, String statementid, int parameterIndex) throws RemoteException;

	int CST_getInt(String guid, String statementid, int parameterIndex) throws RemoteException;

	long CST_getLong(String guid, String statementid, int parameterIndex) throws RemoteException;

	float CST_getFloat(String guid, String statementid, int parameterIndex) throws RemoteException;

	double CST_getDouble(String guid, String statementid, int parameterIndex) throws RemoteException;

	Date CST_getDate(String guid, String statementid, int parameterIndex) throws RemoteException;

	Time CST_getTime(String guid, String statementid, int parameterIndex) throws RemoteException;

	Timestamp CST_getTimestamp(String guid, String statementid, int parameterIndex) throws RemoteException;

	Object CST_getObject(String guid, String statementid, int parameterIndex) throws RemoteException;

	/**
	 * The Blob and the Array cross RMI as serializable copies.
	 */
	Blob CST_getBlob(String guid, String statementid, int parameterIndex) throws RemoteException;

	Array CST_getArray(String guid, String statementid, int parameterIndex) throws RemoteException;
}
