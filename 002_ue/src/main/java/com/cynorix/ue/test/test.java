/*
 * Loads the UE driver and connects to the URL in the ue.url system property, which by default is a
 * comma-separated host:port list. It runs one fixed select that combines plain predicates with a
 * search(...) clause. The column names and each row are printed tab-separated, followed by the
 * number of rows read.
 */
package com.cynorix.ue.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class test {
	public static void main(String[] args) throws Exception {
		
		// With the bound ii < 1, the body runs exactly once.
		for (int ii = 0; ii < 1; ii++) {
			try {
				// A driver loading failure is printed and rethrown, which ends main.
				Class.forName("com.cynorix.ue.jdbc.UEDriver").newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				throw e;
			}
			String url = System.getProperty("ue.url", "jdbc:sciue://203.0.113.1:2181,203.0.113.2:2181,203.0.113.3:2181");
	        String user = "mysql";
	        String password = "<password>";
	        String cmd = "select btextcontent from SCIUE_TEST1 where sid='3' or ( uuid='5555' and search('fq=btextcontent:*pooooooi*')); ";
			try {	
				Connection conn = DriverManager.getConnection(url,user,password);
				Statement stmt=conn.createStatement();
				int select_num = 0;
				if(stmt.execute(cmd)) {
					ResultSet rs = stmt.getResultSet();
					ResultSetMetaData rsmd=rs.getMetaData();
					int columnCount = rsmd.getColumnCount();
					String str_title = "";
					for(int i=1;i<=columnCount;i++){
						str_title = str_title + rsmd.getColumnName(i) + "\t";
					}
					System.out.println(str_title);
					while(rs.next()){
						select_num++;
						String str_row = "";
						for(int i=1;i<=columnCount;i++){
							str_row = str_row + rs.getString(i) + "\t";
						}
						System.out.println(str_row);
					}	
				}else{
					// Prints the update count when the first result is not a ResultSet, in which
					// case select_num stays 0. printf adds no newline, so "select num" follows on
					// the same line.
					System.out.printf("return num: %d", stmt.getUpdateCount());
				}
	
				System.out.printf("select num: %d",select_num);
	
				stmt.close();
				conn.close();
				System.out.println("finished");
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
}
