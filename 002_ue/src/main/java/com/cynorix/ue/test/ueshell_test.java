/*
 * Acts as a small console client. It builds a sciuec URL from the command-line arguments and
 * prepares a jline ConsoleReader backed by a history file. It then loops passNum times, each time
 * connecting with fixed credentials, running "show tables;" and printing the result as a bordered
 * table with the elapsed seconds. State lives in static fields: initAttrByArgs fills url, which
 * validateUser needs to connect. validateUser sets conn, which main uses and then closes on each
 * pass.
 */
package com.cynorix.ue.test;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import jline.ConsoleReader;
import jline.History;

public class ueshell_test {

	/**
	 * If this file is missing, initConsoleReader creates it together with its parent directories.
	 */
	private  static String historyPath = "/tmp/UEShell.history";
	/**
	 * output result
	 */
	private static final String ROWS_IN_SET_FORMAT = "%s rows in set (%s sec)";

	private static String PRE_URL = "jdbc:sciuec://";
	private static String url = "";
	private static String IP = "";
	private static int port = 0;

	private static String DBName = "";

	private static String userName = "";
	private static String pwd = "";

	/**
	 * Sets both the number of connect-and-query passes and the count shown in the final message.
	 */
	private static int passNum = 3;

	private static History history = null;

	private static ConsoleReader reader = null;

	private static Connection conn = null;

	public static void main(String args[]) {
		initAttrByArgs(args);
		String line = null;
		try {
			initConsoleReader();
			int offset = 0;
			// Each pass reconnects through validateUser and runs "show tables". A false result
			// prints an error and returns. An exception from validateUser reaches the outer catch.
			while (offset < passNum) {
				offset++;
				userName = "root";
				pwd = "<password>";
				if(validateUser(userName, pwd)){
					Statement stmt = conn.createStatement();
					String sql = "show tables;";
					try {
						// The elapsed time covers execute and fetching the metadata, but not
						// printing. For example, 1500 ms is reported as "1.5 sec".
						long startTime = System.currentTimeMillis();
						if (stmt.execute(sql)) {
							ResultSet rs = stmt.getResultSet();
							ResultSetMetaData rsmd = rs.getMetaData();
							long endTime = System.currentTimeMillis();
							printResult(rs, rsmd, startTime, endTime);
							rs.close();
						} else {
							int result = stmt.getUpdateCount();
							// getUpdateCount returns -1 when the current result is not an update
							// count, and this case is printed as "Query ERROR.".
							if(result >= 0){
								System.out.println(String.format("Query OK, %d rows affected", result));
							}else{
								System.out.println("Query ERROR.");
							}
						}
					} catch (Exception e) {
						// A failing statement prints only its message; the statement and
						// connection are still closed afterwards.
						System.out.println(e.getMessage());
					}
					stmt.close();
					conn.close();
				}else{
					System.out.println("Username or password error!");
					return;
				}
			}
			System.out.println("Has tried " + passNum + " times,the system leaving...");
			System.exit(0);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	private static void initConsoleReader() throws Exception {
		history = new History();
		File historyFile = new File(historyPath);
		if (!historyFile.exists()) {
			File parFile = historyFile.getParentFile();
			if (!parFile.exists()) {
				parFile.mkdirs();
			}
			historyFile.createNewFile();
		}
		// The history keeps at most 100000 entries.
		history.setMaxSize(100000);
		history.setHistoryFile(historyFile);
		reader = new ConsoleReader();
		reader.setUseHistory(false);
		reader.setHistory(history);
	}

	private static void initAttrByArgs(String[] args) {
		// Fewer than two arguments prints the usage and exits with status 0.
		if (args == null || args.length < 2) {
			System.out.println("Usage:<IP> <PORT> <DBNAME>");
			System.exit(0);
		}
		IP = args[0];
		try {
			port = Integer.parseInt(args[1]);
		} catch (NumberFormatException e) {
			System.out.println("Usage:<PORT> must be number!");
			System.exit(0);
		}
		if (args.length == 3) {
			DBName = args[2];
			url = PRE_URL + IP + ":" + port + "/" + DBName;
		} else {
			url = PRE_URL + IP + ":" + port;
		}
	}

	/**
	 * Returns true whenever getConnection succeeds; any failure reaches the caller as an exception
	 * instead of false.
	 */
	private static boolean validateUser(String userName, String pwd) throws ClassNotFoundException,SQLException {
		Class.forName("com.cynorix.ue.proxy.jdbc.UEDriver");
		conn = DriverManager.getConnection(url, userName, pwd);
		return true;
	}

	private static void printSplitLine(int number) {
		char[] cs = new char[number];
		Arrays.fill(cs, '-');
		System.out.println(new String(cs));
	}

	/**
	 * Measures display width per UTF-16 char. Chars from U+0391 to U+FFE5 and the middle dot
	 * U+00B7 count as 2, and all others count as 1, so "a中" gives 3.
	 */
	public static int stringLen(String s) {

		int len = 0;
		String ch = "[\u0391-\uffe5]";// 希腊字母至全角字符范围
		String ch2 = "[\u00b7]"; // 间隔号
		// 以上兩種字符的長度特殊（占兩個字節長度）
		for (int i = 0; i < s.length(); i++) {
			String tmp = s.substring(i, i + 1);
			if (tmp.matches(ch) || tmp.matches(ch2)) {
				len += 2;
			} else {
				len++;
			}
		}
		return len;

	}

	/**
	 * Appends spaces until the display width reaches destLength. A string already at or above that
	 * width is returned unchanged.
	 */
	private static String padRight(String str, int destLength) {
		int len = stringLen(str);
		if (len < destLength) {
			int dif = destLength - len;
			char[] cs = new char[dif];
			Arrays.fill(cs, ' ');
			return str + new String(cs);
		}
		return str;
	}

	/**
	 * print result
	 */
	private static void printResult(ResultSet rs, ResultSetMetaData rsmd, long startTime, long endTime)
			throws SQLException {
		int columnCount = rsmd.getColumnCount();
		StringBuffer buff = new StringBuffer();
		// Widths come from the column names' display width. Longer values are not cut, so they
		// widen only their own row.
		int[] lengths = new int[columnCount];
		for (int i = 0; i < lengths.length; i++) {
			lengths[i] = stringLen(rsmd.getColumnName(i + 1));
		}
		// Each cell prints "| " + text + " ", adding 3 to its width, and the row ends with one
		// "|". Widths 4 and 2 therefore give 1 + 7 + 5 = 13 dashes.
		int splitLength = 1;
		for (int ii = 0; ii < lengths.length; ii++) {
			splitLength += lengths[ii] + 3;
		}

		for (int i = 0; i < columnCount; i++) {
			buff.append("| " + padRight(rsmd.getColumnName(i + 1).toUpperCase(), lengths[i]) + " ");
		}
		buff.append("|");
		printSplitLine(splitLength);
		System.out.println(buff.toString());
		printSplitLine(splitLength);
		int recordSize = 0;
		while (rs.next()) {
			recordSize++;
			buff = new StringBuffer();
			for (int j = 0; j < columnCount; j++) {
				String value = rs.getString(j + 1);
				// SQL NULL values are shown as the text NULL.
				if (value == null) {
					value = "NULL";
				}
				buff.append("| " + padRight(value, lengths[j]) + " ");
			}
			buff.append("|");
			System.out.println(buff.toString());
			printSplitLine(splitLength);
		}
		// Divides by the double 1000. so the seconds keep their fraction, e.g. 250 ms prints 0.25.
		System.out.println(String.format(ROWS_IN_SET_FORMAT, recordSize, (endTime - startTime) / 1000.));
	}
}
