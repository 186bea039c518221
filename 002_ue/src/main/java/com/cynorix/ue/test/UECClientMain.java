/*
 * Runs one query through the proxy JDBC driver and prints the result to standard output. Two fixed
 * locals choose the target: dbtype picks URL, credentials and query, and sttype picks a prepared
 * statement or a plain Statement. The prepared path prints every column of every row,
 * tab-separated. The plain path prints column 1 of each row and streams column 2 as a blob into a
 * local file. SQL and driver-loading failures are printed as stack traces.
 */
package com.cynorix.ue.test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class UECClientMain {

	public static void main(String[] args){
		try{
			// Only sttype 2 takes the prepared path; any other value takes the plain Statement
			// branch. With dbtype 3 and sttype 1, the code reads id and blob_content from
			// test_binary.
			int dbtype = 3;
			int sttype = 1;
			//装载jdbc驱动
			Class.forName("com.cynorix.ue.proxy.jdbc.UEDriver");
			String url = "",user="",password="";
			if(dbtype == 1){
				// Host and port come from the proxy.address system property, or the default when
				// it is unset. The path segment after the slash is the database name.
				url = "jdbc:sciuec://" + System.getProperty("proxy.address", "10.10.1.100:18001") + "/orcl";
				user = "xarh";
				password = "<password>";
			}else if(dbtype == 2){
				url = "jdbc:sciuec://" + System.getProperty("proxy.address", "10.10.1.100:18001") + "/xzx_ihy";
				user = "root";
				password = "<password>";
			}else if(dbtype == 3){
				url = "jdbc:sciuec://" + System.getProperty("proxy.address", "10.10.1.100:18001") + "/test";
				user = "xarh";
				password = "<password>";
			}
			if(sttype == 2){	
				Connection conn = DriverManager.getConnection(url,user,password);
				PreparedStatement pstmt = null;
				if(dbtype == 1){
					pstmt = conn.prepareStatement("select * from xarh_log where id=?");
					pstmt.setInt(1,2);
				}else if(dbtype == 2){
					pstmt = conn.prepareStatement("select * from test where id=? limit 100");			 
					pstmt.setInt(1, 6);
				}else if(dbtype == 3){
					pstmt = conn.prepareStatement("select * from test where id=? limit 100");
					// Unlike the other two targets, dbtype 3 binds the id as the string "2" rather
					// than an int.
					pstmt.setString(1, "2");
				}
					
				pstmt.execute();
				ResultSet rs = pstmt.getResultSet();
				ResultSetMetaData rsmd=rs.getMetaData();
				int columnCount = rsmd.getColumnCount();
				String str_title = "";
				for(int i=1;i<=columnCount;i++){
					// Each header cell is the name followed by its java.sql.Types code, e.g. an
					// INTEGER column id gives "id(4)\t".
					str_title = str_title + rsmd.getColumnName(i) + "("+ rsmd.getColumnType(i) + ")" + "\t";
				}
				System.out.println(str_title);
				while(rs.next()){
					String str_row = "";
					for(int i=1;i<=columnCount;i++){
						str_row = str_row + rs.getString(i) + "\t";
					}
					System.out.println(str_row);
				}
				conn.close();
			}else{
				Connection conn = DriverManager.getConnection(url,user,password);
				Statement stmt=conn.createStatement();
				String cmd = "";
				if(dbtype == 1){
					cmd = "select name from xarh_log where id=3";
				}else if(dbtype == 2){
					cmd = "select id,contains from file_store where id='3333' ;";
				}else if(dbtype == 3){
					cmd = "select id,blob_content from test_binary ; ";
				}
				// execute returns true only when the first result is a ResultSet; for an update
				// count nothing is printed.
				if(stmt.execute(cmd)) {
					ResultSet rs = stmt.getResultSet();
					ResultSetMetaData rsmd=rs.getMetaData();
					int columnCount = rsmd.getColumnCount();
					String str_title = "";
					for(int i=1;i<=columnCount;i++){
						str_title = str_title + rsmd.getColumnName(i) + "("+ rsmd.getColumnTypeName(i) + "," + rsmd.getColumnType(i) + ")" + "\t";
					}
					System.out.println(str_title);
					while(rs.next()){
						System.out.println(rs.getString(1) + "\t");
						// Column 2 is read with getBlob, so the query's second column holds the
						// binary content to save.
						Blob blob = rs.getBlob(2);												
						// A NULL blob has nothing to write.
						if (blob == null) {
							continue;
						}
						InputStream ins = blob.getBinaryStream();
						// Every row writes to this same path, and each new FileOutputStream
						// truncates it, so after the loop the file holds only the last non-NULL blob.
						File file = new File("d:\\output.txt");
						try {
							OutputStream fout = new FileOutputStream(file);
							byte[] b = new byte[1024];							
							int len = 0;
							// Copies in chunks of up to 1024 bytes, writing only the len bytes
							// actually read. A 2500-byte blob gives reads of 1024, 1024 and 452,
							// then -1 ends the loop.
							while((len=ins.read(b)) != -1){
								fout.write(b, 0, len);
							}
							fout.close();
							ins.close();
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
				}
				conn.close();
			}
		}catch(SQLException e){
			e.printStackTrace();
		}catch(ClassNotFoundException e){
			e.printStackTrace();
		}
	}
}
