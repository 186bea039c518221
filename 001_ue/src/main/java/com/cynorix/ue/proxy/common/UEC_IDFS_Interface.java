package com.cynorix.ue.proxy.common;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Interface for IDFS proxy
 */
public interface UEC_IDFS_Interface extends Remote {
	/**
	 * Get IDFS connection guid.
	 * 
	 * @param user server name
	 * @param timeout_sec timeout time of IDFS-connection
	 * @return IDFS connection guid
	 */
	String GetIdfsConnection(String user, int timeout_sec) throws RemoteException;
    
	/**
	 * Get IDFS connection guid.
	 * 
	 * @param timeout_sec timeout time of IDFS-connection
	 * @return IDFS connection guid
	 */
	String GetIdfsConnection(int timeout_sec) throws RemoteException;
    
	/**
	 * Close IDFS connection.
	 * 
	 * @param guid IDFS connection token
	 */
    boolean CloseIdfsConnection(String guid) throws RemoteException;
    
    /**
     * Every call after connecting passes the guid returned by GetIdfsConnection, which identifies
     * the session on the proxy.
     */
    int idfs_WriteFile(String guid, String collection, String file, byte[] value, int len, int off) throws RemoteException;
    
    String idfs_GetFileInfo(String guid, String collection, String file) throws RemoteException;
    
    /**
     * RMI sends value to the proxy as a copy, so the bytes read come back in the returned
     * idfs_content, with len giving the count.
     */
    idfs_content idfs_ReadFile(String guid, String collection, String file, int off,
	    byte[] value) throws RemoteException;
    
    int idfs_WriteFile(String guid, String collection, String file, byte[] value, int len) throws RemoteException;
    
    byte[] idfs_ReadFile(String guid, String collection, String file) throws RemoteException;
    
    /**
     * Reads several files in one remote call, returning one byte array per requested name.
     */
    ArrayList<byte[]> idfs_ReadFile(String guid, String collection, ArrayList<String> file) throws RemoteException;
}
