package com.cynorix.ue.proxy.standin;

import com.cynorix.ue.proxy.common.UEC_IDFS_Interface;
import com.cynorix.ue.proxy.common.idfs_content;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the IDFS side of the proxy, which lies outside this repository. It keeps real
 * files under the folder of the setting idfs.dir (default: idfs in the working folder), one folder
 * per server name and under it one per collection, so a file put there by hand can be read.
 */
public class IdfsStandIn implements UEC_IDFS_Interface {
	/**
	 * The server name of each open connection, by guid.
	 */
	private final Map<String, String> servers = new ConcurrentHashMap<>();

	@Override
	public String GetIdfsConnection(String user, int timeout_sec) {
		String guid = UUID.randomUUID().toString();
		servers.put(guid, user);
		return guid;
	}

	@Override
	public String GetIdfsConnection(int timeout_sec) {
		return GetIdfsConnection("default", timeout_sec);
	}

	@Override
	public boolean CloseIdfsConnection(String guid) throws RemoteException {
		server(guid);
		servers.remove(guid);
		return true;
	}

	@Override
	public int idfs_WriteFile(String guid, String collection, String file, byte[] value, int len, int off)
			throws RemoteException {
		Path path = path(guid, collection, file);
		try {
			Files.createDirectories(path.getParent());
			try (RandomAccessFile out = new RandomAccessFile(path.toFile(), "rw")) {
				// What stands before off is kept; the file ends with the bytes written.
				out.setLength(off);
				out.seek(off);
				out.write(value, 0, len);
			}
		} catch (IOException e) {
			throw new RemoteException(e.toString());
		}
		return len;
	}

	@Override
	public int idfs_WriteFile(String guid, String collection, String file, byte[] value, int len)
			throws RemoteException {
		return idfs_WriteFile(guid, collection, file, value, len, 0);
	}

	@Override
	public String idfs_GetFileInfo(String guid, String collection, String file) throws RemoteException {
		Path path = existing(guid, collection, file);
		try {
			return String.valueOf(Files.size(path));
		} catch (IOException e) {
			throw new RemoteException(e.toString());
		}
	}

	@Override
	public idfs_content idfs_ReadFile(String guid, String collection, String file, int off, byte[] value)
			throws RemoteException {
		Path path = existing(guid, collection, file);
		idfs_content content = new idfs_content(value.length);
		try (RandomAccessFile in = new RandomAccessFile(path.toFile(), "r")) {
			// 0 at or past the end of the file
			content.len = (int) Math.max(0, Math.min(value.length, in.length() - off));
			in.seek(off);
			in.readFully(content.content, 0, content.len);
		} catch (IOException e) {
			throw new RemoteException(e.toString());
		}
		return content;
	}

	@Override
	public byte[] idfs_ReadFile(String guid, String collection, String file) throws RemoteException {
		Path path = existing(guid, collection, file);
		try {
			return Files.readAllBytes(path);
		} catch (IOException e) {
			throw new RemoteException(e.toString());
		}
	}

	@Override
	public ArrayList<byte[]> idfs_ReadFile(String guid, String collection, ArrayList<String> file)
			throws RemoteException {
		ArrayList<byte[]> contents = new ArrayList<>();
		for (String name : file) {
			contents.add(idfs_ReadFile(guid, collection, name));
		}
		return contents;
	}

	private String server(String guid) throws RemoteException {
		String server = servers.get(guid);
		if (server == null) {
			throw new RemoteException("Unknown IDFS connection: " + guid);
		}
		return server;
	}

	private Path path(String guid, String collection, String file) throws RemoteException {
		return Paths.get(System.getProperty("idfs.dir", "idfs"), server(guid), collection, file);
	}

	private Path existing(String guid, String collection, String file) throws RemoteException {
		Path path = path(guid, collection, file);
		if (!Files.isRegularFile(path)) {
			throw new RemoteException("No such file: " + collection + "/" + file);
		}
		return path;
	}
}
