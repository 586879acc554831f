/*
 * Tests the asynchronous and remote ways log events are delivered: a DeferredLog run on a thread
 * of its own, the standard deferred log that takes over the listeners of Log, a
 * SingleLogDispatcher, an RMI round trip from LocalLogListener to RemoteLogListenerImpl, and the
 * two listeners that show events in dialogs. Each test attaches a Recorder and checks both the
 * messages and the thread they arrived on. Most tests poll, because delivery happens on another
 * thread.
 */
package dorvaza.util.log;

import static org.junit.Assert.*;

import dorvaza.util.Windows;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Test;

public class AsyncLogTest {

	/** Records the events and the threads they arrive on. */
	static class Recorder extends LogAdapter {
		/**
		 * Synchronized lists, because log is called from dispatcher or RMI threads while the test
		 * thread reads the lists.
		 */
		List messages = Collections.synchronizedList(new ArrayList());
		List threads = Collections.synchronizedList(new ArrayList());

		public void log(LogEvent e) {
			messages.add(e.getMessage());
			threads.add(Thread.currentThread());
		}

		/**
		 * Polls at most 100 times at 20 ms, about two seconds in all. It returns quietly on
		 * timeout, so the assertion that follows reports the failure.
		 */
		void await(int n) throws InterruptedException {
			for (int i = 0; i < 100 && messages.size() < n; i++) Thread.sleep(20);
		}
	}

	@Test
	public void deferredLogDeliversOnItsOwnThread() throws Exception {
		DeferredLog deferred = new DeferredLog();
		Recorder r = new Recorder();
		deferred.addLogListener(r);
		// DeferredLog is a Runnable, and events reach listeners only once a thread runs it. The
		// thread is a daemon so that a run that never returns does not keep the JVM alive.
		Thread t = new Thread(deferred);
		t.setDaemon(true);
		t.start();
		deferred.log(new LogEvent(Log.NOTICE, "a"));
		deferred.log(new LogEvent(Log.NOTICE, "b"));
		r.await(2);
		assertEquals("[a, b]", r.messages.toString());
		// The first event must arrive on the thread started above, not on the thread that called
		// log.
		assertSame(t, r.threads.get(0));
	}

	@Test
	public void standardDeferredLogTakesOverLogsListeners() throws Exception {
		Recorder r = new Recorder();
		Log.addLogListener(r);
		try {
			// From here on, events sent through Log reach the listener added before this call, and
			// they do so on the standard dispatcher thread, as the assertions check.
			DeferredLog.setStdDeferredLog();
			Log.error("through the dispatcher");
			r.await(1);
			assertEquals("[through the dispatcher]", r.messages.toString());
			assertSame(DeferredLog.stdDispatcherThread, r.threads.get(0));
		} finally {
			Log.removeLogListener(r);
			// Stops the shared standard dispatcher so that it does not carry into later tests.
			DeferredLog.stdLogDispatcher.terminate();
		}
	}

	@Test
	public void singleLogDispatcherHandsEventsToAnotherThread() throws Exception {
		Recorder r = new Recorder();
		SingleLogDispatcher dispatcher = new SingleLogDispatcher(r, 10);
		dispatcher.log(new LogEvent(Log.WARNING, "x"));
		// The event queued before terminateAndWait is still delivered. A log call made after it is
		// expected to be dropped, so the count stays at 1.
		dispatcher.terminateAndWait();
		r.await(1);
		assertEquals("[x]", r.messages.toString());
		assertNotSame(Thread.currentThread(), r.threads.get(0));
		dispatcher.log(new LogEvent(Log.WARNING, "dropped"));
		assertEquals(1, r.messages.size());
	}

	@Test
	public void eventsTravelOverRmi() throws Exception {
		// RMI stubs advertise the loopback address. Port 0 lets the system pick a free port, and
		// the socket is closed so that the registry can bind that port.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		Registry registry = LocateRegistry.createRegistry(port);
		Recorder r = new Recorder();
		RemoteLogListenerImpl server = new RemoteLogListenerImpl(r);
		registry.rebind("log", server);
		RemoteLogListener remote = (RemoteLogListener) LocateRegistry.getRegistry("127.0.0.1", port).lookup("log");
		// No polling is needed here, since the event has already reached the Recorder when log
		// returns. It arrives on an RMI server thread, not on the test thread.
		new LocalLogListener(remote).log(new LogEvent(Log.NOTICE, "remote"));
		assertEquals("[remote]", r.messages.toString());
		assertNotSame(Thread.currentThread(), r.threads.get(0));
	}

	@Test
	public void dialogsShowTheEvents() throws Exception {
		// DialogLogListener returns without waiting for its dialog. DialogLog is called from a
		// separate thread, which must have ended within 5 seconds of the dialog being closed.
		new DialogLogListener().log(new LogEvent(Log.WARNING, "later"));
		assertEquals("later", closeDialog(JOptionPane.WARNING_MESSAGE));
		Thread t = new Thread() {
			public void run() { new DialogLog().log(new LogEvent(Log.ERROR, "now")); }
		};
		t.start();
		assertEquals("now", closeDialog(JOptionPane.ERROR_MESSAGE));
		t.join(5000);
		assertFalse(t.isAlive());
	}

	/**
	 * Waits for a JDialog titled Log and checks the message type of its option pane. It then
	 * disposes of the dialog and returns the shown message text.
	 */
	private static String closeDialog(int type) throws InterruptedException {
		JDialog dialog = (JDialog) Windows.await(JDialog.class, "Log");
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		assertEquals(type, pane.getMessageType());
		dialog.dispose();
		return (String) pane.getMessage();
	}
}
