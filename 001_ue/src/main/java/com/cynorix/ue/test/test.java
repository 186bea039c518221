/*
 * Runs manual checks of UEC_Idfs_Client against an IDFS proxy whose address comes from the
 * idfs.address system property. Each test opens a client, performs one kind of call (chunked read,
 * whole-file read, multi-file read, file info or write) and closes the client in a finally block.
 * readFile and readFile2 fill the shared static payload, which the write paths of test20 and
 * test23 send. main only runs the read path of test20, 100 times with a 10 ms pause between runs.
 */
package com.cynorix.ue.test;

import com.cynorix.ue.proxy.idfs.UEC_Idfs_Client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class test {
	/**
	 * Stays null until readFile or readFile2 runs; the write tests send a length of 0 when it is
	 * null.
	 */
	private static byte[] payload = null;
	public static void main(String[] args) throws Exception {
		for (int i=0; i<100;i++) {
			Thread.sleep(10L);
			test20("read");
		}
	}

	public static void readFile() throws IOException, InterruptedException {
		String file = "C:\\local.schema";

		File f = new File(file);
		try {
			InputStream is = new FileInputStream(f);
			// Sizes the buffer from available() on the new stream, then fills it with a single
			// read call.
			payload = new byte[is.available()];

			is.read(payload);
			is.close();

		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

	}
	
	public static void readFile2() throws IOException, InterruptedException {
		String file = "D:\\pcie_common.c";

		File f = new File(file);
		try {
			InputStream is = new FileInputStream(f);
			payload = new byte[is.available()];

			is.read(payload);
			is.close();

		} catch (Exception e1) {
			e1.printStackTrace();
			throw e1;
		}

	}
	public static void test20(String arg) throws Exception {
		int len = 0;
		if (payload != null) {
			len = payload.length;
		}
		System.out.println("加载到的文件长度" + len);
		// "file1" is passed to GetIdfsConnection as the user argument; the connection uses the
		// proxy's 10-second timeout.
		UEC_Idfs_Client dfs = new UEC_Idfs_Client(System.getProperty("idfs.address", "192.168.1.63:18002"),"file1");
		try {
			String collection = "net";
			String key = "20160826175639_cm.rar";
			int off = 0;
			// Any arg other than write, read or info only opens and closes the connection.
			switch (arg) {
			case "write":
				dfs.idfsWriteFile(collection, key, payload, len, off);
				break;
			case "read":
				byte[] value = new byte[1024];
				int readLen = dfs.idfsReadFile(collection, key, off, value);
				System.out.println("value: "+new String(value));
				// The offset advances by each returned length: returns of 1024, 1024, 300 and then
				// 0 give reads at offsets 0, 1024, 2048 and 2348, and the loop stops at the 0.
				while (readLen!=0) {
					value = new byte[1024];
					off += readLen;
					readLen = dfs.idfsReadFile(collection, key, off, value);
					System.out.println(new String(value));
				}
				break;
			case "info":
				String size = dfs.idfsGetFileInfo(collection, key);
				System.out.println("文件大小:" + size);
				break;
			default:
				break;
			}
		} finally {
			// Runs even when the operation throws, so CloseIdfsConnection is still called for this
			// guid.
			dfs.close();
		}
	}
	public static void test21() throws Exception {
		UEC_Idfs_Client idfs_client = new UEC_Idfs_Client(System.getProperty("idfs.address", "192.168.1.63:18002"),"default");
		try {
			String coll = "net";
			String file = "20160826175639_cm.rar";
			byte[] value = new byte[1024];
			int off=0;
			int readLen = idfs_client.idfsReadFile(coll, file,off,value);
			StringBuilder content =  new StringBuilder() ;
			// Appends the whole 1024-byte buffer each time, not only the readLen bytes.
			content.append(new String(value));
				while (readLen!=0) {
					value = new byte[1024];
					off += readLen;
					readLen = idfs_client.idfsReadFile(coll, file, off, value);
					content.append(new String(value));
				}
			System.out.println(content.toString());
		} finally {
			idfs_client.close();
		}
	}
	public static void test22() throws Exception {
		UEC_Idfs_Client idfs_client = new UEC_Idfs_Client(System.getProperty("idfs.address", "192.168.1.63:18002"),"default");
		try {
			String coll = "net";
			String file = "20160826175639_cm.rar";
			byte[] value = idfs_client.idfsReadFile(coll, file);
			System.out.println(value.length);
		} finally {
			idfs_client.close();
		}
	}
	public static void test23() throws Exception {
		readFile2();
		int len = 0;
		if (payload != null) {
			len = payload.length;
		}
		System.out.println("加载到的文件长度" + len);
		UEC_Idfs_Client dfs = new UEC_Idfs_Client(System.getProperty("idfs.address", "192.168.1.63:18002"),"default");
		try {
			String collection = "net";
			Calendar t = Calendar.getInstance();
			// Each loop step adds one second, so the 1000 keys are distinct yyyyMMddHHmmss
			// timestamps ending in _cm.rar.
			t.set(2016, 8, 28, 6, 10, 0);
			SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss");
			for (int i=0; i<1000; i++) {
				t.add(Calendar.SECOND, 1);
				String key = s.format(t.getTime())+"_cm.rar";
				dfs.idfsWriteFile(collection, key, payload, len);
			}
		} finally {
			dfs.close();
		}
	}
	
	public static void test24() throws Exception {
		UEC_Idfs_Client idfs_client = new UEC_Idfs_Client(System.getProperty("idfs.address", "192.168.1.63:18002"),"default");
		try {
			String coll = "net";
			ArrayList<String> file = new ArrayList<>();
			file.add("20160826175639_cm.rar");
			file.add("20160621125639_cm.rar");
		
			// Both names go in one remote call, which returns one byte array per name.
			ArrayList<byte[]> value = idfs_client.idfsReadFile(coll, file);
			System.out.println(value.size());
		} finally {
			idfs_client.close();
		}
		
	}
}
