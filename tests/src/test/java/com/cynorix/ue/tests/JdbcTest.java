/*
 * Exercises the jdbc:sciuec driver end to end against a running server: plain statements, prepared
 * statements with batches, callable statements with out parameters, and result sets with binary
 * data and metadata. Every test shares one server and schema, while each test gets its own
 * connection and statement from connect and loses them in close. Each test drops or replaces its
 * own tables and procedures first, so results do not depend on test order or on earlier runs.
 */
package com.cynorix.ue.tests;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The driver jdbc:sciuec through the proxy stand-in, on MariaDB's database test.
 */
public class JdbcTest {
	/**
	 * Opened anew before each test; prepared and callable statements are built from it.
	 */
	private Connection conn;
	private Statement stmt;

	@BeforeClass
	public static void start() throws Exception {
		// Stack.start returns at once after its first call, so the server and schema are shared
		// with the other test classes.
		Stack.start();
	}

	@Before
	public void connect() throws Exception {
		conn = Stack.connect("test");
		stmt = conn.createStatement();
	}

	@After
	public void close() throws Exception {
		// The statement is closed before its connection, and the driver must then report the
		// connection closed.
		stmt.close();
		conn.close();
		assertTrue(conn.isClosed());
	}

	@Test
	public void refusesAnUnreachableProxyAndAnUnknownDatabase() throws Exception {
		try {
			// freePort returns a port whose socket it has already closed, so nothing listens there
			// and the connection is refused.
			DriverManager.getConnection("jdbc:sciuec://127.0.0.1:" + Stack.freePort() + "/test", "root", "");
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Connection refused"));
		}
		try {
			// The server is reachable here, so the failure must come from the unknown database
			// name.
			Stack.connect("no_such_database");
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("Unknown database"));
		}
	}

	@Test
	public void statementRunsQueriesUpdatesAndReportsBadSql() throws Exception {
		stmt.execute("DROP TABLE IF EXISTS jdbc_stmt");
		stmt.execute("CREATE TABLE jdbc_stmt (id INT, name VARCHAR(20))");
		assertEquals(2, stmt.executeUpdate("INSERT INTO jdbc_stmt VALUES (1, 'a'), (2, 'b')"));
		assertTrue(stmt.execute("SELECT name FROM jdbc_stmt ORDER BY id"));
		// The current result is a result set, so no update count is reported.
		assertEquals(-1, stmt.getUpdateCount());
		ResultSet rs = stmt.getResultSet();
		assertTrue(rs.next());
		assertEquals("a", rs.getString(1));
		// An update gives no result set, and its count is 2 because both rows now get the name
		// 'c'.
		assertFalse(stmt.execute("UPDATE jdbc_stmt SET name = 'c'"));
		assertNull(stmt.getResultSet());
		assertEquals(2, stmt.getUpdateCount());
		rs = stmt.executeQuery("SELECT COUNT(*) FROM jdbc_stmt WHERE name = 'c'");
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		try {
			stmt.execute("SELECT * FROM no_such_table");
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("no_such_table' doesn't exist"));
		}
	}

	@Test
	public void preparedStatementSendsParametersAndBatches() throws Exception {
		stmt.execute("DROP TABLE IF EXISTS jdbc_prep");
		stmt.execute("CREATE TABLE jdbc_prep (id INT, name VARCHAR(20))");
		PreparedStatement insert = conn.prepareStatement("INSERT INTO jdbc_prep VALUES (?, ?)");
		insert.setInt(1, 1);
		insert.setString(2, "one");
		assertEquals(1, insert.executeUpdate());
		insert.setInt(1, 2);
		insert.setString(2, "two");
		insert.addBatch();
		// A long goes into the INT column and a SQL NULL into name; the batch reports one count
		// per row, {1, 1}.
		insert.setLong(1, 3);
		insert.setNull(2, Types.VARCHAR);
		insert.addBatch();
		assertArrayEquals(new int[] { 1, 1 }, insert.executeBatch());
		insert.close();

		PreparedStatement select = conn.prepareStatement("SELECT name FROM jdbc_prep WHERE id > ? ORDER BY id");
		// The test only checks that these fetch settings are accepted before the query runs.
		select.setFetchSize(10);
		select.setFetchDirection(ResultSet.FETCH_FORWARD);
		// With id > 1, rows 2 and 3 match; the name of row 3 is the NULL set in the batch.
		select.setInt(1, 1);
		ResultSet rs = select.executeQuery();
		assertTrue(rs.next());
		assertEquals("two", rs.getString("name"));
		assertTrue(rs.next());
		assertNull(rs.getString(1));
		assertFalse(rs.next());
		// Clearing the bound value means the next execute must fail with "not set" instead of
		// reusing 1.
		select.clearParameters();
		try {
			select.execute();
			fail("no parameter is left to send");
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("not set"));
		}
		select.close();

		// The procedure returns rows only when a > 0, so a call with 0 gives no result set.
		stmt.execute("CREATE OR REPLACE PROCEDURE jdbc_maybe(IN a INT) BEGIN IF a > 0 THEN SELECT a; END IF; END");
		PreparedStatement maybe = conn.prepareStatement("CALL jdbc_maybe(?)");
		maybe.setInt(1, 1);
		assertTrue(maybe.execute());
		maybe.setInt(1, 0);
		assertFalse(maybe.execute());
		// The result set from the earlier call with 1 must not linger after this one.
		assertNull("no rows of the call before", maybe.getResultSet());
		maybe.close();
	}

	@Test
	public void callableStatementGivesOutParameters() throws Exception {
		stmt.execute("DROP PROCEDURE IF EXISTS jdbc_proc");
		// For a = 5: twice = 10, label = 'n5', ratio = 5 / 4 = 1.25 in DECIMAL(10,2).
		stmt.execute("CREATE PROCEDURE jdbc_proc(IN a INT, OUT twice INT, OUT label VARCHAR(20), OUT ratio DECIMAL(10,2))"
				+ " BEGIN SET twice = a * 2; SET label = CONCAT('n', a); SET ratio = a / 4; END");
		CallableStatement call = conn.prepareCall("{call jdbc_proc(?, ?, ?, ?)}");
		call.setInt(1, 5);
		call.registerOutParameter(2, Types.INTEGER);
		// label is registered by name but read by position 3, so the driver must map the name to
		// its position.
		call.registerOutParameter("label", Types.VARCHAR);
		// Scale 2 matches DECIMAL(10,2), so 1.25 reads back exactly with a delta of 0.
		call.registerOutParameter(4, Types.DECIMAL, 2);
		call.execute();
		assertEquals(10, call.getInt(2));
		assertEquals("n5", call.getString(3));
		assertEquals(1.25, call.getDouble(4), 0);
		call.close();
	}

	@Test
	public void resultSetGivesRowsBlobsAndMetadata() throws Exception {
		stmt.execute("DROP TABLE IF EXISTS jdbc_rs");
		stmt.execute("CREATE TABLE jdbc_rs (id INT, data BLOB)");
		PreparedStatement insert = conn.prepareStatement("INSERT INTO jdbc_rs VALUES (7, ?)");
		// The bytes 0 and 255 check that binary data comes back byte for byte.
		insert.setBytes(1, new byte[] { 0, 1, 2, (byte) 255 });
		insert.executeUpdate();
		ResultSet rs = stmt.executeQuery("SELECT id, data FROM jdbc_rs");
		ResultSetMetaData meta = rs.getMetaData();
		assertEquals(2, meta.getColumnCount());
		assertEquals("id", meta.getColumnName(1));
		assertEquals(Types.INTEGER, meta.getColumnType(1));
		assertEquals("BLOB", meta.getColumnTypeName(2));
		assertTrue(rs.next());
		// The INT column is read as a string, so "7" checks the driver's conversion.
		assertEquals("7", rs.getString(1));
		assertArrayEquals(new byte[] { 0, 1, 2, (byte) 255 }, rs.getBlob(2).getBinaryStream().readAllBytes());
		assertFalse(rs.next());
		rs.close();
	}
}
