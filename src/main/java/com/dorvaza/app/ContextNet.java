/*
 * Static helpers for the local host's address and name, and for comparing hosts by their resolved
 * addresses. The IP and the name are cached in package-visible statics once found. Deriving the IP
 * also publishes it as java.rmi.server.hostname.
 */
package com.dorvaza.app;

import dorvaza.util.log.Log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

public class ContextNet {
	public static String getLocalHostIP() {
		// A null result is not cached, so a failed lookup is retried on the next call.
		if (localhostIP != null) {
			return localhostIP;
		}

		String rmiIP = null;

		try {
			rmiIP = System.getProperty("java.rmi.server.hostname");
		} catch (SecurityException e) {
			Log.error("Unable to access to the property \"java.rmi.server.hostname\": Security Exception");
		}

		if (rmiIP != null) {
			localhostIP = rmiIP;
			return rmiIP;
		}

		// Falls back to the address from InetAddress.getLocalHost and writes it into
		// java.rmi.server.hostname, so later reads of that property see it.
		localhostIP = getLocalHostRealIP();

		if (localhostIP == null) {
			return null;
		}

		try {
			Properties prop = System.getProperties();

			prop.put("java.rmi.server.hostname", localhostIP);
			System.setProperties(prop);

			System.out.println("Notice: Property \"java.rmi.server.hostname\" set to " + localhostIP);
		} catch (SecurityException e) {
			System.out.println("Warning: Unable to set the property \"java.rmi.server.hostname\"." + " You must set it implicitly");
		}

		return localhostIP;
	}

	public static String getLocalHostRealIP() {

		InetAddress localIP;
		try {
			localIP = InetAddress.getLocalHost();
		} catch (UnknownHostException e) {
			Log.error("Unable to get the localhost's IP");
			return null;
		}
		byte[] addrbytes = localIP.getAddress();

		// Widens each of the first four bytes to an unsigned value; a byte of -64 becomes -64 +
		// 256 = 192.
		short[] addrshorts = new short[4];
		for (int i = 0; i <= 3; i++) {
			addrshorts[i] = (short) addrbytes[i];
			if (addrshorts[i] < 0)
				addrshorts[i] += 256;
		}
		return addrshorts[0] + "." + addrshorts[1] + "." + addrshorts[2] + "." + addrshorts[3];
	}

	public static String getLocalHostName() {
		if (host != null) {
			return host;
		}

		try {
			// In an applet the IP stands in as the name, with "localhost" when none is found. A
			// failed name lookup caches "" so it is not retried.
			if (Context.isApplet()) {

				host = getLocalHostIP();

				if (host == null) {
					host = "localhost";
				}

				return host;
			} else {
				host = InetAddress.getLocalHost().getHostName();
				return host;
			}
		} catch (UnknownHostException e) {
			host = "";
			return host;
		}
	}

	public static InetAddress getInetAddress(String host) throws UnknownHostException {
		InetAddress result;

		// Both loopback spellings resolve through InetAddress.getLocalHost, giving the machine's
		// own address instead of resolving the string itself.
		if (host.equalsIgnoreCase("localhost") || host.equalsIgnoreCase("127.0.0.1")) {
			result = InetAddress.getLocalHost();
		} else {
			result = InetAddress.getByName(host);
		}

		return result;
	}

	/**
	 * Null host names are rejected. Otherwise both names are resolved, which may throw
	 * UnknownHostException, and InetAddress.equals compares their IP addresses.
	 */
	public static boolean equalsHost(String host1, String host2) throws UnknownHostException {
		if (host1 == null) {
			throw new IllegalArgumentException("Host1 is null. Can't hosts make comparison");
		}

		if (host2 == null) {
			throw new IllegalArgumentException("Host2 is null. Can't hosts make comparison");
		}

		return equalsHost(getInetAddress(host1), getInetAddress(host2));
	}

	public static boolean equalsHost(InetAddress host1, InetAddress host2) throws UnknownHostException {
		return host1.equals(host2);
	}

	static String localhostIP;
	static String host;
}
