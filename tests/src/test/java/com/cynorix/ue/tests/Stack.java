package com.cynorix.ue.tests;

import static org.junit.Assert.assertTrue;

import com.cynorix.ue.proxy.standin.ProxyStandIn;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The proxy stand-in, started once for all tests on free ports with the schema of stubs/ loaded,
 * and the programs run as the README's commands run them.
 */
public class Stack {
	public static final File ROOT = new File(System.getProperty("ue.root", ".."));
	public static int jdbcPort;
	public static int idfsPort;
	public static File idfsDir;

	public static synchronized void start() throws Exception {
		if (jdbcPort != 0) {
			return;
		}
		idfsDir = Files.createTempDirectory("idfs").toFile();
		System.setProperty("idfs.dir", idfsDir.getPath());
		jdbcPort = freePort();
		idfsPort = freePort();
		ProxyStandIn.main(new String[] { "" + jdbcPort, "" + idfsPort });
		Class.forName("com.cynorix.ue.proxy.jdbc.UEDriver");
		try (Connection conn = connect("test"); Statement stmt = conn.createStatement()) {
			for (String sql : Files.readString(new File(ROOT, "stubs/schema.sql").toPath()).split(";")) {
				if (!sql.isBlank()) {
					stmt.execute(sql);
				}
			}
		}
	}

	public static Connection connect(String db) throws SQLException {
		return DriverManager.getConnection("jdbc:sciuec://127.0.0.1:" + jdbcPort + "/" + db, "root", "");
	}

	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Runs java with the classpath of the README for these modules and the given arguments, in the
	 * folder dir, with input as standard input, and returns what it printed.
	 */
	public static String run(File dir, String input, String[] modules, String... args) throws Exception {
		List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp",
				String.join(File.pathSeparator, Arrays.stream(modules)
						.flatMap(m -> Arrays.stream(new String[] { m + "/target/*", m + "/target/lib/*" }))
						.map(path -> new File(ROOT, path).getAbsolutePath()).toArray(String[]::new))));
		command.addAll(Arrays.asList(args));
		File in = new File(dir, "input.txt");
		File out = new File(dir, "output.log");
		Files.writeString(in.toPath(), input);
		Process process = new ProcessBuilder(command).directory(dir).redirectInput(in).redirectOutput(out)
				.redirectErrorStream(true).start();
		boolean ended = process.waitFor(60, TimeUnit.SECONDS);
		process.destroyForcibly();
		assertTrue("the program ended", ended);
		return Files.readString(out.toPath());
	}
}
