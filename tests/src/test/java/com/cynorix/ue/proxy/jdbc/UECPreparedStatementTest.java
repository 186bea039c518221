package com.cynorix.ue.proxy.jdbc;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * A reader cannot cross RMI, so the guider of the statement is replayed here onto a real MariaDB
 * statement, as the proxy replays it.
 */
public class UECPreparedStatementTest {
	@Test
	public void nCharacterStreamKeepsItsLength() throws Exception {
		UECPreparedStatement pstmt = new UECPreparedStatement(null, null, null, "SELECT ?", null);
		pstmt.setNCharacterStream(1, new StringReader("abcdef"), 3);
		try (Connection conn = DriverManager.getConnection(
				System.getProperty("backend.url", "jdbc:mariadb://127.0.0.1:3306/"), "root", "");
				PreparedStatement real = conn.prepareStatement("SELECT ?")) {
			pstmt.prepstmtsetguider.setAnts(real);
			ResultSet rs = real.executeQuery();
			rs.next();
			assertEquals("abc", rs.getString(1));
		}
	}
}
