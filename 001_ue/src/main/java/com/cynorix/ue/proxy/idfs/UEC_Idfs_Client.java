package com.cynorix.ue.proxy.idfs;

import com.cynorix.ue.proxy.common.UEC_IDFS_Interface;
import com.cynorix.ue.proxy.common.idfs_content;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * Cynorix IDFS client
 */
public class UEC_Idfs_Client {
	/**
	 * Remote stub looked up once per instance; every method reuses it together with the same guid.
	 */
	private UEC_IDFS_Interface rmiapp;

	private String guid;
	private boolean isClosed = true;
	private final static String RMI_PREFIX = "rmi://";

	/**
	 * Connect IDFS
	 * 
	 * @param url
	 *            IP:Port
	 * @param coll
	 *            server name in IDFS
	 * @throws Exception
	 */
	public UEC_Idfs_Client(String url, String coll) throws Exception {
		if (url.isEmpty()) {
			throw new Exception("URL is empty");
		}
        String rmi_url = RMI_PREFIX + url + "/RConnection";
        
		try {
			rmiapp = (UEC_IDFS_Interface) Naming.lookup(rmi_url);
		} catch (MalformedURLException | RemoteException | NotBoundException e) {
			throw new Exception("Connection error:" + e.getMessage());
		}
        
		guid = null;
		try {
			// 10 is the connection timeout in seconds; the proxy reports failure by returning
			// null.
			guid = rmiapp.GetIdfsConnection(coll, 10);
			// This exception is caught by the generic catch below, so its message reaches the
			// caller prefixed with "Connection error:".
			if (guid == null) {
				throw new Exception("proxy GetIdfsConnection method error(return false)!");
			}
		} catch (RemoteException e) {
			throw new Exception(e.getMessage());
		} catch (Exception e) {
			throw new Exception("Connection error:" + e.getMessage());
		}
		// The client is marked open only once a guid is obtained; any failure above leaves
		// isClosed true.
		setClosed(false);
	}
    
	/**
	 * Connect IDFS
	 * 
	 * @param url
	 *            IP:Port
	 * @throws Exception
	 */
	public UEC_Idfs_Client(String url) throws Exception {
		if (url.isEmpty()) {
			throw new Exception("URL is empty");
		}
		String rmi_url = RMI_PREFIX + url + "/RConnection";
		try {
			rmiapp = (UEC_IDFS_Interface) Naming.lookup(rmi_url);
		} catch (MalformedURLException | RemoteException | NotBoundException e) {
			throw new Exception("Connection error:" + e.getMessage());
		}
		guid = null;
		try {
			// Same as the other constructor, but no server name is sent.
			guid = rmiapp.GetIdfsConnection(10);
			if (guid == null) {
				throw new Exception("proxy GetIdfsConnection method error(return false)!");
			}
		} catch (RemoteException e) {
			throw new Exception(e.getMessage());
		} catch (Exception e) {
			throw new Exception("Connection error:" + e.getMessage());
		}
		setClosed(false);
	}
    
	/**
	 * Disconnect IDFS
	 * 
	 * @throws Exception
	 */
	public void close() throws Exception {
		try {
			// isClosed becomes true only if this remote call does not throw.
			rmiapp.CloseIdfsConnection(guid);
		} catch (RemoteException e) {
			throw new Exception("proxy CloseIdfsConnection method error:" + e.getMessage());
		}
		setClosed(true);
	}
    
	/**
	 * output if IDFS-connection was closed
	 * 
	 * @return true: closed,false: opened
	 */
	public boolean isClosed() {
		return isClosed;
	}
    
	/**
	 * set if IDFS-connection was closed
	 * 
	 * @param isClosed
	 *            true: closed,false: opened
	 */
	public void setClosed(boolean isClosed) {
		// Changing this flag does not open or close the remote connection.
		this.isClosed = isClosed;
	}
    
	/**
	 * write content to file
	 * 
	 * @param coll
	 *            the name of collection in IDFS
	 * @param file
	 *            the name of file in IDFS
	 * @param value
	 *            content to write
	 * @param len 
	 *            length expect to write into this filehandle
	 * @param off
	 *            write flag passed to the proxy
	 * @return write the actual length of the file
	 * @throws Exception
	 */
	public int idfsWriteFile(String coll, String file, byte[] value, int len, int off) throws Exception {
		int ret = -1;
		try {
			// off is forwarded unchanged; its meaning is decided by the proxy.
			ret = rmiapp.idfs_WriteFile(guid, coll, file, value, len, off);
		} catch (RemoteException e) {
			throw new Exception("proxy idfs_WriteFile method error:" + e.getMessage());
		}
		return ret;
	}
    
	/**
	 * read content from idfs
	 * 
	 * @param coll
	 *            the name of collection in IDFS
	 * @param file
	 *            the name of file in IDFS
	 * @param off
	 *            the read offset of which file
	 * @param value
	 *            the content of IDFS that was read will be stored here
	 * @return actually read the length of the file
	 * @throws Exception
	 */
	public int idfsReadFile(String coll, String file, int off, byte[] value) throws Exception {
		int ret = -1;
		try {
			// value is serialized to the proxy, so the data read comes back in content.content and
			// must be copied into the caller's array.
			idfs_content content = rmiapp.idfs_ReadFile(guid, coll, file, off, value);
			// Copies value.length bytes regardless of content.len, so the returned buffer must be
			// at least as long as value; bytes past len are copied as well.
			System.arraycopy(content.content, 0, value, 0, value.length);
			// Callers advance their offset by this count, and the loops in test stop when it is 0.
			ret = content.len;
		} catch (RemoteException e) {
			throw new Exception("proxy idfs_ReadFile method error:" + e.getMessage());
		}
		return ret;
	}
    
	/**
	 * get info of file in IDFS
	 * 
	 * @param coll
	 *            the name of collection in IDFS
	 * @param file
	 *            the name of file in IDFS
	 * @return file size
	 * @throws Exception
	 */
	public String idfsGetFileInfo(String coll, String file) throws Exception {
		String ret = null;
		try {
			// The proxy returns the size as a string, which is passed through unparsed.
			ret = rmiapp.idfs_GetFileInfo(guid, coll, file);
		} catch (RemoteException e) {
			throw new Exception("proxy idfs_GetFileInfo method error:" + e.getMessage());
		}
		return ret;
	}
    
	/**
	 * write file to idfs
	 * 
	 * @param coll
	 *            the name of collection in IDFS
	 * @param file
	 *            the name of file in IDFS
	 * @param value
	 *            content to write
	 * @param len 
	 *            length expect to write into this filehandle
	 * @return the actual length of the write file
	 * @throws Exception
	 */
	public int idfsWriteFile(String coll, String file, byte[] value, int len) throws Exception {
		int ret = -1;
		try {
			// Overload without off, used in test to write whole files.
			ret = rmiapp.idfs_WriteFile(guid, coll, file, value, len);
		} catch (RemoteException e) {
			throw new Exception("proxy idfs_WriteFile method error:" + e.getMessage());
		}
		return ret;
	}
    
	/**
	 * read file from IDFS
	 * 
	 * @param coll
	 *            the name of collection in IDFS
	 * @param file
	 *            the name of file in IDFS
	 * @return the content of file that was read
	 * @throws Exception
	 */
	public byte[] idfsReadFile(String coll, String file) throws Exception {
		byte[] ret = null;
		try {
			// The whole file arrives in one reply, so its full content is held in memory at once.
			ret = rmiapp.idfs_ReadFile(guid, coll, file);
		} catch (RemoteException e) {
			throw new Exception("proxy idfs_ReadFile method error:" + e.getMessage());
		}
		return ret;
	}
     
	/**
	 * read files from IDFS
	 * 
	 * @param coll
	 *            the name of collection in IDFS
	 * @param file
	 *            the names of files in IDFS
	 * @return the contents of the files that were read
	 * @throws Exception
	 */
	public ArrayList<byte[]> idfsReadFile(String coll, ArrayList<String> file) throws Exception {
		ArrayList<byte[]> ret = null;
		try {
			// All requested files come back in a single reply.
			ret = rmiapp.idfs_ReadFile(guid, coll, file);
		} catch (RemoteException e) {
			throw new Exception("proxy idfs_ReadFile method error:" + e.getMessage());
		}
		return ret;
	}
}
