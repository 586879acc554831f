package com.dorvaza.app;

import dorvaza.util.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens on loopback for the command lines of later launches (one argument a line, the first the
 * application's class name) and sends the arguments to the running application as a String[].
 */
public class AppMainServer implements Runnable {

	public static final int PORT = 7345;

	public AppMainServer()
		throws IOException {
		// Binds the loopback address only, so only processes on this machine can connect, with up
		// to 50 connections waiting. A port already in use throws from the constructor.
		serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
		new Thread(this, "AppMainServer").start();
	}

	public void run() {
		for (;;) {
			try {
				Socket socket = serverSocket.accept();
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				List lines = new ArrayList();
				String line;
				// Reads until the client closes its side. Connections are handled one at a time on
				// this thread, so the next launch waits until then.
				while ((line = in.readLine()) != null) {
					lines.add(line);
				}
				socket.close();
				// An empty connection sends nothing.
				if (lines.size() > 0) {
					String application = (String) lines.remove(0);
					Interoperation.sendMsg(application, (String[]) lines.toArray(new String[lines.size()]));
				}
			} catch (IOException e) {
				Log.error("AppMainServer: " + e);
				Log.debug(e);
			}
		}
	}

	private ServerSocket serverSocket;
}
