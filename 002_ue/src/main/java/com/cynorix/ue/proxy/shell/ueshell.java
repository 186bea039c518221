/*
 * Runs an interactive SQL console: it builds a JDBC URL from command-line arguments, asks for a
 * username and password up to passNum times, and after a successful connection reads input through
 * a jline ConsoleReader. Lines are joined in sqlBuffer until one ends with a semicolon, then the
 * whole text is saved to history and run on one shared Statement. Rows are printed as a text table
 * by printResult, and other results as an affected-row count. All state, including conn and
 * reader, lives in static fields set during startup.
 */
package com.cynorix.ue.proxy.shell;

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

/**
 * 交互式 SQL 命令行
 */

public class ueshell {

	/**
	 * initConsoleReader creates this file, and its parent directory if needed, before attaching it
	 * to the history.
	 */
	private static String historyPath = "/tmp/UEShell.history";

	/**
	 * The first slot takes the row count and the second the elapsed seconds, e.g. 3 rows in 250 ms
	 * print "3 rows in set (0.25 sec)".
	 */
	private static final String ROWS_IN_SET_FORMAT = "%s rows in set (%s sec)";

	private static String PRE_URL = "jdbc:sciuec://"; // 前面固定的字符串
	private static String url = "";
	private static String IP = "";
	private static int port = 0;
	private static String DBName = "";
	private static String userName = "";
	private static String pwd = "";
	/**
	 * Number of login attempts allowed; blank usernames do not use one up.
	 */
	private static int passNum = 3;

	private static History history = null;
	private static ConsoleReader reader = null;

	private static Connection conn = null;

	/**
	 * 程序入口
	 * 
	 * @param args
	 */
	public static void main(String[] args) {
		initAttrByArgs(args);

		String line = null;
		String sqlBuffer = "";
		try {
			initConsoleReader();

			int offset = 0;
			// A failed login jumps back here, so after passNum failures the loop ends and the
			// shell exits.
			loginAttempt: while (offset < passNum) {
				while ((line = reader.readLine("Please input username:")) != null) {
					line = line.trim();
					if (line.length() == 0) {
						System.out.println("Username can't be null!");
						continue;
					}
					// Counted only after a non-blank username, so pressing Enter does not cost an
					// attempt.
					offset++;
					userName = line;

					line = reader.readLine("Password:", '*');
					pwd = line;

					// validateUser prints the reason of a rejected login and returns false, so the
					// next attempt is asked.
					if (!validateUser(userName, pwd)) {
						System.out.println("Username or password error!");
						continue loginAttempt;
					}
					// One Statement is created after login and reused for every command in the
					// session.
					Statement stmt = conn.createStatement();
					String prefix = "SCIUE> "; // 提示前缀

					while ((line = reader.readLine(prefix)) != null) {
						String sql = "";
						line = line.trim();
						if (line.length() == 0) {
							continue;
						}

						// Joined lines are separated by one space, e.g. "select *" then "from t;"
						// become "select * from t; ".
						if (line.endsWith(" ")) {
							sqlBuffer = sqlBuffer + line;
						} else {
							sqlBuffer = sqlBuffer + line + " ";
						}

						// 语句以分号结束，否则继续读取下一行
						if (!line.endsWith(";")) {
							prefix = "    -> ";
							continue;
						} else {
							prefix = "SCIUE> ";
							sql = sqlBuffer;
							sqlBuffer = "";
						}
						// Only complete statements, trailing semicolon included, enter the
						// history.
						history.addToHistory(sql);
						// Checked on the whole statement, so "exit;" or "EXIT ;" closes stmt and
						// conn and ends the process.
						if (sql.trim().toLowerCase().startsWith("exit")) {
							if (stmt != null) {
								stmt.close();
							}
							if (conn != null) {
								conn.close();
							}
							System.out.println("byebye!");
							System.exit(0);
						}

						try {
							long startTime = System.currentTimeMillis();
							if (stmt.execute(sql)) {
								ResultSet rs = stmt.getResultSet();
								ResultSetMetaData rsmd = rs.getMetaData();
								// Timed before any row is fetched or printed, so the reported
								// seconds exclude reading and printing the rows.
								long endTime = System.currentTimeMillis();
								printResult(rs, rsmd, startTime, endTime);
								rs.close();
							} else {
								int result = stmt.getUpdateCount();
								if (result >= 0)
									System.out.println(String.format(
											"Query OK, %d rows affected", result));
								else
									System.out.println("Query ERROR.");
							}
						} catch (Exception e) {
							// A failing statement prints its message and the loop waits for the
							// next one.
							System.out.println(e.getMessage());
						}
					}
				}
				// End of input at a prompt ends the shell.
				System.exit(0);
			}
			System.out.println("Has tried " + passNum
					+ " times,the system leaving...");

			System.exit(0);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * @Description: 初始化控制台读取工具输入工具
	 * @throws Exception
	 */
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
		// Keeps at most 100000 entries.
		history.setMaxSize(100000);
		history.setHistoryFile(historyFile);
		reader = new ConsoleReader();
		// With automatic history off, lines are added only by the explicit addToHistory call in
		// main.
		reader.setUseHistory(false);
		reader.setHistory(history);
	}

	private static void initAttrByArgs(String[] args) {
		// Only host and port are required; the database name is used only when exactly three
		// arguments are given.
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
			// E.g. arguments "host 5000 db" give PRE_URL followed by "host:5000/db".
			url = PRE_URL + IP + ":" + port + "/" + DBName;
		} else {
			url = PRE_URL + IP + ":" + port;
		}
	}

	private static boolean validateUser(String userName, String pwd)
			throws ClassNotFoundException, SQLException {
		// Loading the driver class lets DriverManager resolve the URL; a ClassNotFoundException is
		// thrown out to main.
		Class.forName("com.cynorix.ue.proxy.jdbc.UEDriver");
		try {
			conn = DriverManager.getConnection(url, userName, pwd);
		} catch (SQLException e) {
			System.out.println(e.getMessage());
			return false;
		}
		return true;

	}

	private static void printSplitLine(int number) {
		char cs[] = new char[number];
		Arrays.fill(cs, '-');
		System.out.println(new String(cs));
	}

	/**
	 * 计算显示宽度，全角字符按两个宽度计算
	 */
	public static int stringLen(String s) {
		int len = 0;
		String ch = "[\u0391-\uffe5]";
		String ch2 = "[\u00b7]";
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

	private static String padRight(String str, int destLength) {
		int len = stringLen(str);
		// Strings already at or beyond destLength are returned unchanged.
		if (len < destLength) {
			int dif = destLength - len;
			char cs[] = new char[dif];
			Arrays.fill(cs, ' ');
			return str + new String(cs);
		}
		return str;
	}

	private static void printResult(ResultSet rs, ResultSetMetaData rsmd,
			long startTime, long endTime) throws SQLException {
		int columnCount = rsmd.getColumnCount();

		StringBuffer buff = new StringBuffer();

		int[] lengths = new int[columnCount];
		for (int i = 0; i < lengths.length; i++) {
			// Column width is the header name's display width only; cell values are not measured.
			lengths[i] = stringLen(rsmd.getColumnName(i + 1));
		}
		// Starts at 1 for the closing "|" and adds each width plus 3 for "| " and " ", e.g. widths
		// 2 and 4 give 13.
		int splitLength = 1;
		for (int ii = 0; ii < lengths.length; ii++) {
			splitLength = splitLength + lengths[ii] + 3;
		}
		for (int i = 0; i < columnCount; i++) {
			buff.append("| "
					+ padRight(rsmd.getColumnName(i + 1).toUpperCase(),
							lengths[i]) + " ");
		}
		buff.append("|");
		printSplitLine(splitLength);
		System.out.println(buff.toString());
		printSplitLine(splitLength);

		int recordSize = 0;
		while (rs.next()) {
			recordSize += 1;
			buff = new StringBuffer();
			for (int j = 0; j < columnCount; j++) {
				String value = rs.getString(j + 1);
				// SQL NULL values print as the text NULL.
				if (value == null) {
					value = "NULL";
				}
				buff.append("| " + padRight(value, lengths[j]) + " ");
			}
			buff.append("|");
			System.out.println(buff.toString());
			printSplitLine(splitLength);
		}
		System.out.println(String.format(ROWS_IN_SET_FORMAT, recordSize,
				(double) (endTime - startTime) / 1000));

	}
}
