/*
 * Starts the shared stack once and points each client at its IDFS port. The tests then check
 * connection handling, error messages, offset writes, chunked reads, reads of several files and
 * file info. Last, 001_ue's program runs through its own class loader while its printed output is
 * captured.
 */
package com.cynorix.ue.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cynorix.ue.proxy.idfs.UEC_Idfs_Client;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The IDFS client and 001_ue's program against the proxy stand-in.
 */
public class IdfsTest {
	private static String address;

	@BeforeClass
	public static void start() throws Exception {
		Stack.start();
		address = "127.0.0.1:" + Stack.idfsPort;
	}

	@Test
	public void connectsWithOrWithoutServerNameAndCloses() throws Exception {
		UEC_Idfs_Client named = new UEC_Idfs_Client(address, "file1");
		UEC_Idfs_Client unnamed = new UEC_Idfs_Client(address);
		assertFalse(named.isClosed());
		named.close();
		unnamed.close();
		assertTrue(named.isClosed());
	}

	@Test
	public void refusesAnEmptyUrlOrAnAddressWithoutProxy() throws Exception {
		// The loop fails on the first URL that the client accepts, and fail's message names that
		// URL.
		for (String url : new String[] { "", "127.0.0.1:" + Stack.freePort() }) {
			try {
				new UEC_Idfs_Client(url, "file1");
				fail(url);
			} catch (Exception e) {
				// Either message passes, so the test checks only that construction fails with one
				// of the two.
				assertTrue(e.getMessage(), e.getMessage().equals("URL is empty") || e.getMessage().startsWith("Connection error:"));
			}
		}
	}

	@Test
	public void writesWholeAndFromAnOffsetThenReadsWhole() throws Exception {
		UEC_Idfs_Client dfs = new UEC_Idfs_Client(address, "file1");
		assertEquals(11, dfs.idfsWriteFile("net", "write.txt", "hello world, not this".getBytes(), 11));
		// The second write keeps the first 6 bytes "hello " and ends the file after "XY", so
		// "world" is gone and the file is 8 bytes long.
		assertEquals(2, dfs.idfsWriteFile("net", "write.txt", "XYZ".getBytes(), 2, 6));
		assertEquals("hello XY", new String(dfs.idfsReadFile("net", "write.txt")));
		dfs.close();
	}

	@Test
	public void readsInChunksFromAnOffsetUntilCountZero() throws Exception {
		// The first 500 bytes stay 0 and the last 2000 are 7, so a read that started at the wrong
		// offset would show up in the compared bytes.
		byte[] content = new byte[2500];
		Arrays.fill(content, 500, 2500, (byte) 7);
		UEC_Idfs_Client dfs = new UEC_Idfs_Client(address);
		dfs.idfsWriteFile("net", "chunks.bin", content, content.length);
		ByteArrayOutputStream read = new ByteArrayOutputStream();
		List<Integer> counts = new ArrayList<>();
		int off = 500;
		int count;
		do {
			byte[] value = new byte[1024];
			count = dfs.idfsReadFile("net", "chunks.bin", off, value);
			counts.add(count);
			read.write(value, 0, count);
			off += count;
		} while (count != 0);
		// From offset 500 the file has 2000 bytes left: a full 1024, then 976 up to byte 2500,
		// then 0 at the end, which ends the loop.
		assertEquals(List.of(1024, 976, 0), counts);
		assertArrayEquals(Arrays.copyOfRange(content, 500, 2500), read.toByteArray());
		dfs.close();
	}

	@Test
	public void readsSeveralFilesInOrderAndGetsSize() throws Exception {
		UEC_Idfs_Client dfs = new UEC_Idfs_Client(address, "file1");
		dfs.idfsWriteFile("multi", "a", "first".getBytes(), 5);
		dfs.idfsWriteFile("multi", "b", "second".getBytes(), 6);
		// Names are asked as b then a, so the result follows the list's order, not the names'
		// order.
		ArrayList<byte[]> contents = dfs.idfsReadFile("multi", new ArrayList<>(List.of("b", "a")));
		assertEquals("second", new String(contents.get(0)));
		assertEquals("first", new String(contents.get(1)));
		// The size comes back as a string, "6" for "second".
		assertEquals("6", dfs.idfsGetFileInfo("multi", "b"));
		dfs.close();
	}

	@Test
	public void aMissingFileIsAnErrorThatNamesIt() throws Exception {
		UEC_Idfs_Client dfs = new UEC_Idfs_Client(address, "file1");
		try {
			dfs.idfsGetFileInfo("net", "missing.rar");
			fail();
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().contains("missing.rar"));
		}
		dfs.close();
	}

	/**
	 * 001_ue's com.cynorix.ue.test.test, loaded from its own module alone, since 002_ue holds a
	 * class of the same name: it writes C:\local.schema of its working folder, gives its size, and
	 * main reads it back 100 times.
	 */
	@Test
	public void programWritesInfoAndReadsAHundredTimes() throws Exception {
		File schema = new File("C:\\local.schema");
		// "schema of the test" is 18 bytes, the size the program must print.
		Files.writeString(schema.toPath(), "schema of the test");
		System.setProperty("idfs.address", address);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The parent is the platform loader, not the application one, so every class beyond the
		// JDK must come from that folder.
		try (URLClassLoader loader = new URLClassLoader(
				new URL[] { new File(Stack.ROOT, "001_ue/target/classes/").toURI().toURL() },
				ClassLoader.getPlatformClassLoader())) {
			Class<?> program = loader.loadClass("com.cynorix.ue.test.test");
			// Output is redirected only after the class is loaded; the finally block restores it
			// even when an invoked method throws.
			System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
			program.getMethod("readFile").invoke(null);
			Method test20 = program.getMethod("test20", String.class);
			test20.invoke(null, "write");
			test20.invoke(null, "info");
			// The cast to Object passes the empty array as main's single argument instead of
			// spreading it as varargs into no arguments.
			program.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			System.setOut(out);
			schema.delete();
		}
		String text = printed.toString(StandardCharsets.UTF_8);
		assertTrue(text, text.contains("文件大小:18"));
		// The number of pieces minus one counts the values printed.
		assertEquals(100, text.split("value: schema of the test").length - 1);
	}
}
