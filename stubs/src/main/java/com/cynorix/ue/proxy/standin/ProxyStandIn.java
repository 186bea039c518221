package com.cynorix.ue.proxy.standin;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;

/**
 * Stand-in for the proxy, an RMI server outside this repository. It binds RConnection in an RMI
 * registry on each of two ports: the JDBC side (JdbcStandIn) on the first, 18001 by default, and
 * the IDFS side (IdfsStandIn) on the second, 18002 by default.
 * 
 * Usage: ProxyStandIn [JDBC_PORT [IDFS_PORT]]
 */
public class ProxyStandIn {
	/**
	 * Held here so that the exported sides are not collected while no client holds them.
	 */
	private static Remote jdbc;
	private static Remote idfs;

	public static void main(String[] args) throws Exception {
		int jdbcPort = args.length > 0 ? Integer.parseInt(args[0]) : 18001;
		int idfsPort = args.length > 1 ? Integer.parseInt(args[1]) : 18002;
		// Every remote reference exported from here points at this machine.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		jdbc = new JdbcStandIn();
		idfs = new IdfsStandIn();
		LocateRegistry.createRegistry(jdbcPort).rebind("RConnection", UnicastRemoteObject.exportObject(jdbc, 0));
		LocateRegistry.createRegistry(idfsPort).rebind("RConnection", UnicastRemoteObject.exportObject(idfs, 0));
		System.out.println("proxy stand-in: JDBC side on port " + jdbcPort + ", IDFS side on port " + idfsPort);
	}
}
