/*
 * Lets a second launch pass its command-line arguments to an instance that is already running
 * instead of starting again. main first tries to reach an AppMainServer on localhost within a
 * timeout. If that works, it writes each argument as one line and ends. Otherwise it creates the
 * server and launches the application normally. The connection attempt runs on its own thread and
 * reports back through the static clientSocket field.
 */
package com.dorvaza.app;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class InteroperationAppMain extends AppMain {
	public static void main(String[] argv) {
		try {
			PrintWriter out = null;

			// attempt to send args to app server, if successful then exit
			connectToAppMainServer();
			// main reads the static field set by the helper thread, not the method's return value.
			if ( clientSocket != null ) {
				out = new PrintWriter( clientSocket.getOutputStream() );
				for (int i = 0; i < argv.length; i++) {
					out.println( argv[i] );
				}				
				out.close();
				clientSocket.close();
				clientSocket = null;
			} else {
				// kick off as normal and also kick off app server
				appMainServer = new AppMainServer();
				launchApp( argv );
			}
		} catch (IOException io) {
			io.printStackTrace();
		}
	}

	private static Socket connectToAppMainServer() {
		System.out.println( "Attempting connect to AppMainServer..." );
		clientSocket = null;
		Thread t = new Thread( new Runnable() {
			public void run() {
				try {
					clientSocket = new Socket( "localhost", AppMainServer.PORT );
					System.out.println( "Connection Ok" );
				} catch ( UnknownHostException e ) {
					e.printStackTrace();
				} catch ( IOException io ) {
					System.out.println( "Couldn't connect to localhost port " + AppMainServer.PORT );
				}
			}
		} );
		t.start();
		try {
			// Waits at most interop.appmain.timeout.millis, 2000 ms by default; a socket not yet
			// connected by then counts as no server.
			t.join( ContextUtils.getIntegerProperty( "interop.appmain.timeout.millis", 2000 ) );
			if ( t.isAlive() ) {
				t.stop(); // zombie
			}
		} catch ( InterruptedException e ) {
			e.printStackTrace();
		}
		// Null when the connection failed or did not finish in time.
		return clientSocket;
	}

	private static AppMainServer appMainServer = null;
	private static Socket clientSocket = null;
}
