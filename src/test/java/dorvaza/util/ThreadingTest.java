/*
 * Tests the concurrency utilities with real threads and sleeps. It covers a polling task with
 * per-listener intervals, a queue drained by a consumer thread, a reader-writer lock, a countdown
 * chronometer and its demo window, a semaphore whose waiter is interrupted, and an undo manager on
 * a text document. Timed checks use lower bounds and bounded wait loops rather than exact counts,
 * so results depend on wall-clock timing.
 */
package dorvaza.util;

import static org.junit.Assert.*;

import dorvaza.util.polling.PollingEvent;
import dorvaza.util.polling.PollingListener;
import dorvaza.util.polling.PollingTask;
import dorvaza.util.queue.SyncQueue;
import dorvaza.util.queue.SyncQueueConsumer;
import dorvaza.util.sync.RW;
import dorvaza.util.task.Semaphore;
import dorvaza.util.timer.ChronometerAdapter;
import dorvaza.util.timer.Chronometer;
import dorvaza.util.undo.UndoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import javax.swing.text.PlainDocument;

import org.junit.Test;

public class ThreadingTest {

	static class Counter implements PollingListener {
		int count;
		/**
		 * Synchronized because the polling thread increments while the test thread reads through
		 * get().
		 */
		public synchronized void executePolling(PollingEvent e) { count++; }
		synchronized int get() { return count; }
	}

	@Test
	public void pollingCallsEachListenerAtItsInterval() throws Exception {
		PollingTask polling = new PollingTask(1000);
		polling.start();
		Counter fast = new Counter(), slow = new Counter();
		// Removing a listener that was never added must be accepted and change nothing.
		polling.removePollingListener(fast);
		polling.addPollingListener(fast, 50);
		polling.addPollingListener(slow, 100000);
		Thread.sleep(600);
		// 600 ms at a 50 ms interval allows about 12 calls, and at least 4 are required; the
		// 100000 ms listener has not fired yet.
		assertTrue(fast.get() >= 4);
		assertEquals(0, slow.get());
		// slow moves to 50 ms, while fast is removed, so fast's count must stay frozen over the
		// next 400 ms.
		polling.changeInterval(slow, 50);
		polling.removePollingListener(fast);
		int stopped = fast.get();
		Thread.sleep(400);
		assertEquals(stopped, fast.get());
		assertTrue(slow.get() >= 3);
		polling.removePollingListener(slow);
		Thread.sleep(100);
		// A removed listener can be added again and resumes being called.
		polling.addPollingListener(fast, 50);
		Thread.sleep(400);
		assertTrue(fast.get() > stopped);
		polling.cancel();
	}

	@Test
	public void syncQueueHandsObjectsToItsConsumer() throws Exception {
		SyncQueue queue = new SyncQueue(2);
		final List got = Collections.synchronizedList(new ArrayList());
		Thread consumer = new Thread(new SyncQueueConsumer(queue) {
			protected void consume(Object o) { got.add(o); }
		});
		consumer.start();
		for (int i = 0; i < 10; i++) {
			queue.addElement(new Integer(i));
		}
		// Closing after the last add still lets the consumer receive all ten objects in order and
		// end; join waits up to 5 s, and an add after close throws.
		queue.close();
		consumer.join(5000);
		assertEquals("[0, 1, 2, 3, 4, 5, 6, 7, 8, 9]", got.toString());
		try {
			queue.addElement("late");
			fail("a closed queue takes nothing");
		} catch (RuntimeException e) {
		}
	}

	@Test
	public void writerExcludesReadersUntilItEnds() throws Exception {
		final RW rw = new RW();
		final List order = Collections.synchronizedList(new ArrayList());
		// Two readers hold the lock, so the writer must still be waiting after 200 ms; it proceeds
		// only once both have released it.
		rw.beforeRead();
		rw.beforeRead();
		Thread writer = new Thread() {
			public void run() { rw.beforeWrite(); order.add("write"); rw.afterWrite(); }
		};
		writer.start();
		Thread.sleep(200);
		assertTrue(order.isEmpty());
		rw.afterRead();
		rw.afterRead();
		writer.join(5000);
		// A read after the writer has finished gets the lock, so the order is write then read.
		rw.beforeRead();
		order.add("read");
		rw.afterRead();
		assertEquals("[write, read]", order.toString());
	}

	@Test
	public void chronometerCountsDownAndTellsItsListeners() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// Fixing the default zone makes the formatted times independent of the machine's zone; the
		// finally restores the original.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+01:00"));
		try {
			Chronometer c = new Chronometer(2);
			final List told = Collections.synchronizedList(new ArrayList());
			c.addListeners(new ChronometerAdapter() {
				public void update(Object time) { told.add(time); }
				public void notifyTimeout() { told.add("timeout"); }
				public void notifyEnd() { told.add("end"); }
			});
			c.startClock();
			for (int i = 0; i < 50 && !told.contains("end"); i++) Thread.sleep(100);
			c.stopClock();
			// From 2 s the listener sees the 00:00:02 tick, then the time-out notice, then
			// 00:00:01, then the end.
			assertEquals("[00:00:02, timeout, 00:00:01, end]", told.toString());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void chronometerStartsAgainAfterItsEnd() throws Exception {
		Chronometer c = new Chronometer(1, 0);
		final List told = Collections.synchronizedList(new ArrayList());
		c.addListeners(new ChronometerAdapter() {
			public void notifyTimeout() { told.add("timeout"); }
			public void notifyEnd() { told.add("end"); }
		});
		// Stopping a clock that never started must do nothing; this listener records only the
		// time-out and the end.
		c.stopClock();
		c.startClock();
		Thread.sleep(3000);
		assertEquals("[timeout, end]", told.toString());
		// After its end the same chronometer starts again and gives a second time-out and end.
		c.startClock();
		for (int i = 0; i < 30 && told.size() < 4; i++) Thread.sleep(100);
		c.stopClock();
		assertEquals("[timeout, end, timeout, end]", told.toString());
	}

	@Test
	public void semaphoreForgetsAnInterruptedWaiter() throws Exception {
		// With no permits the waiter blocks in p(); after it is interrupted, two releases follow,
		// and tryP must then get a permit without blocking.
		final Semaphore s = new Semaphore(0);
		Thread waiter = new Thread(new Runnable() {
			public void run() { s.p(); }
		});
		waiter.start();
		Thread.sleep(200);
		waiter.interrupt();
		Thread.sleep(200);
		s.v();
		waiter.join(2000);
		s.v();
		assertTrue(s.tryP());
	}

	@Test
	public void chronometerWindowStartsAndCloses() throws Exception {
		// Creating the demo opens a JFrame, taken here as the newest frame; its label starts at 15
		// seconds, reaches 14 within 4 s of start(), and close() disposes the window.
		dorvaza.util.timer.ChronometerTest window = new dorvaza.util.timer.ChronometerTest();
		javax.swing.JFrame frame = (javax.swing.JFrame) java.awt.Frame.getFrames()[java.awt.Frame.getFrames().length - 1];
		assertEquals("Chronometer", frame.getTitle());
		javax.swing.JLabel label = (javax.swing.JLabel) ((java.awt.Container) frame.getContentPane().getComponent(0)).getComponent(0);
		assertTrue(label.getText().endsWith(":00:15"));
		window.start();
		for (int i = 0; i < 40 && label.getText().endsWith(":00:15"); i++) Thread.sleep(100);
		assertTrue(label.getText(), label.getText().endsWith(":00:14"));
		window.close();
		assertFalse(frame.isDisplayable());
	}

	@Test
	public void undoManagerUndoesAndRedoesDocumentEdits() throws Exception {
		PlainDocument doc = new PlainDocument();
		UndoManager undo = new UndoManager();
		// Each insert becomes one undoable edit, so one undo removes only " two", and two more
		// undos leave the document empty with nothing left to undo.
		doc.addUndoableEditListener(undo);
		doc.insertString(0, "one", null);
		doc.insertString(3, " two", null);
		undo.undo();
		assertEquals("one", doc.getText(0, doc.getLength()));
		assertTrue(undo.moreToRedo());
		undo.redo();
		assertEquals("one two", doc.getText(0, doc.getLength()));
		undo.undo();
		undo.undo();
		assertEquals("", doc.getText(0, doc.getLength()));
		assertFalse(undo.moreToUndo());
	}
}
