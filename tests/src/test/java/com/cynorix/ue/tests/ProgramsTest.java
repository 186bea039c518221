/*
 * Runs the 002_ue programs as separate java processes through Stack.run, feeding them scripted
 * standard input and checking everything they print, standard error included. Each test gets a
 * fresh temporary working directory, where the programs write any relative files. The execute
 * helper seeds tables over a direct driver connection before a program runs, so the expected
 * output depends only on the rows that test inserted.
 */
package com.cynorix.ue.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 002_ue's programs, each run as its README command runs it.
 */
public class ProgramsTest {
	private static final String[] PART = { "002_ue" };
	private File dir;

	@BeforeClass
	public static void start() throws Exception {
		Stack.start();
	}

	@Before
	public void folder() throws Exception {
		// Used as the working directory; it holds input.txt and output.log.
		dir = Files.createTempDirectory("program").toFile();
	}

	/**
	 * Runs the statements in order on one connection; a failing statement throws and skips the
	 * rest.
	 */
	private static void execute(String... sqls) throws Exception {
		try (Connection conn = Stack.connect("test"); Statement stmt = conn.createStatement()) {
			for (String sql : sqls) {
				stmt.execute(sql);
			}
		}
	}

	@Test
	public void shellAsksAgainRunsStatementsOverLinesAndEndsOnExit() throws Exception {
		// The leading empty line makes the shell reject an empty username and ask again; the
		// SELECT spans two lines, and the bad query checks that an error does not end the shell.
		String out = Stack.run(dir,
				"\nroot\nsecret\nSELECT 40 + 2\n  AS answer;\nINSERT INTO SCIUE_TEST1 VALUES ('9', '9', 'shell');\n"
						+ "SELECT * FROM no_such_table;\nexit;\n",
				PART, "-Djline.terminal=jline.UnsupportedTerminal", "com.cynorix.ue.proxy.shell.ueshell", "127.0.0.1",
				"" + Stack.jdbcPort, "test");
		assertTrue(out, out.contains("Username can't be null!"));
		assertTrue(out, out.contains("| ANSWER |\n----------\n| 42     |\n----------\n1 rows in set ("));
		assertTrue(out, out.contains("Query OK, 1 rows affected"));
		assertTrue(out, out.contains("no_such_table' doesn't exist"));
		assertTrue(out, out.endsWith("byebye!\n"));
		// The history is kept at a fixed /tmp path outside dir, with the two lines of the SELECT
		// joined by a space.
		String history = Files.readString(new File("/tmp/UEShell.history").toPath());
		assertTrue(history, history.contains("SELECT 40 + 2 AS answer; \nINSERT INTO SCIUE_TEST1"));
	}

	@Test
	public void shellAsksARefusedLoginAgainThreeTimes() throws Exception {
		String out = Stack.run(dir, "root\nsecret\nroot\nsecret\nroot\nsecret\n", PART,
				"-Djline.terminal=jline.UnsupportedTerminal", "com.cynorix.ue.proxy.shell.ueshell", "127.0.0.1",
				"" + Stack.jdbcPort, "no_such_database");
		// Splitting on the message pair gives 4 pieces when it appears exactly 3 times, because
		// more text follows the last one.
		assertEquals(out, 4, out.split("Unknown database 'no_such_database'\nUsername or password error!").length);
		assertTrue(out, out.endsWith("Has tried 3 times,the system leaving...\n"));
	}

	@Test
	public void shellEndsAtTheEndOfItsInput() throws Exception {
		// There is no exit and no jline setting, so the shell must stop when its input runs out,
		// within Stack.run's 60 seconds.
		String out = Stack.run(dir, "root\nsecret\nSELECT 1;\n", PART, "com.cynorix.ue.proxy.shell.ueshell", "127.0.0.1",
				"" + Stack.jdbcPort, "test");
		assertTrue(out, out.contains("1 rows in set ("));
	}

	@Test
	public void shellTestShowsTablesThreeTimes() throws Exception {
		String out = Stack.run(dir, "", PART, "com.cynorix.ue.test.ueshell_test", "127.0.0.1", "" + Stack.jdbcPort, "test");
		// 4 pieces means the test_binary row was printed three times.
		assertEquals(out, 4, out.split("\\| test_binary ").length);
		assertTrue(out, out.endsWith("Has tried 3 times,the system leaving...\n"));
	}

	@Test
	public void clientMainPrintsTypesAndIdsAndWritesTheLastBlob() throws Exception {
		execute("DELETE FROM test_binary", "INSERT INTO test_binary VALUES (1, 'first'), (2, 'last blob')");
		String out = Stack.run(dir, "", PART, "-Dproxy.address=127.0.0.1:" + Stack.jdbcPort,
				"com.cynorix.ue.test.UECClientMain");
		// Each column is printed with its type name and java.sql.Types code; after that only the
		// ids are printed.
		assertEquals("id(INTEGER,4)\tblob_content(BLOB,-3)\t\n1\t\n2\t\n", out);
		// The name d:\output.txt is resolved inside dir, the program's working directory, and must
		// hold the blob of the last row.
		assertEquals("last blob", Files.readString(new File(dir, "d:\\output.txt").toPath()));
	}

	@Test
	public void testProgramRunsTheSearchFilterThroughTheDriverStandIn() throws Exception {
		execute("DELETE FROM SCIUE_TEST1", "INSERT INTO SCIUE_TEST1 VALUES ('3', '1', 'by sid'),"
				+ " ('4', '5555', 'has pooooooi inside'), ('5', '5555', 'no match'), ('6', '6', 'pooooooi, other uuid')");
		// Adds the stubs module to the classpath and gives a jdbc:sciue URL through ue.url instead
		// of the proxy's port.
		String out = Stack.run(dir, "", new String[] { "002_ue", "stubs" },
				"-Due.url=jdbc:sciue://127.0.0.1:3306/test", "com.cynorix.ue.test.test");
		assertTrue(out, out.startsWith("btextcontent\t\n"));
		assertTrue(out, out.contains("by sid\t\n") && out.contains("has pooooooi inside\t\n"));
		// The "match" check rules out the row 'no match', and "other" rules out the row 'pooooooi,
		// other uuid'.
		assertFalse(out, out.contains("match") || out.contains("other"));
		assertTrue(out, out.endsWith("select num: 2finished\n"));
	}
}
