/*
 * Tests the task package. It checks the event sequence of a SleepTask, and an inline Task that
 * runs its Runnable on the caller and reports a thrown exception. It also covers cancelling a
 * threaded Task, the time-out and close of TaskContainer, thread reuse in TaskPool, ordering in
 * RunnableExecutor, process output drained into an ILog, and exclusion by BusyFlag and Semaphore.
 * Task tests record each listener call as a string and compare the whole sequence.
 */
package dorvaza.util.task;

import static org.junit.Assert.*;

import dorvaza.util.log.ILog;
import dorvaza.util.log.LogAdapter;
import dorvaza.util.log.LogEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class TaskTest {

	/** Records what a task tells its listeners. */
	static class Recorder extends TaskAdapter {
		/**
		 * Synchronized, because tasks call their listeners from their own threads.
		 */
		List events = Collections.synchronizedList(new ArrayList());

		public void log(LogEvent e) { events.add("log " + e.getMessage()); }
		public void progressStart(ProgressStartEvent e) { events.add("start " + e.getMaxValue()); }
		public void progressStatus(ProgressStatusEvent e) { events.add("status " + e.getStatus()); }
		public void progressEnd(ProgressEndEvent e) { events.add("end"); }
		public void finished(TaskFinishEvent e) { events.add("finished " + e.getCompleted() + " " + e.getMessage()); }
	}

	@Test
	public void sleepTaskReportsProgressAndFinishOnItsThread() throws Exception {
		Task t = new SleepTask(2);
		Recorder r = new Recorder();
		t.addLogListener(r);
		t.addTaskFinishListener(r);
		t.start();
		t.join();
		// SleepTask(2) reports start with maximum 2 and one status per step from 0. It then logs a
		// line and ends with a completed finish that carries the same message.
		assertEquals("[start 2, status 0, status 1, log All Ok, finished true All Ok]", r.events.toString());
		assertFalse(t.isRunning());
	}

	@Test
	public void inlineTaskRunsItsRunnableAndReportsFailure() {
		final List ran = new ArrayList();
		// Without setNewThread, start runs the Runnable on the calling thread, so ran is filled by
		// the time start returns. The exception becomes a failed finish whose message is the
		// exception's toString.
		Task t = new Task(new Runnable() {
			public void run() {
				Monitor.phase("working");
				ran.add(Thread.currentThread());
				throw new IllegalStateException("bad");
			}
		});
		Recorder r = new Recorder();
		t.addLogListener(r);
		t.addTaskFinishListener(r);
		t.start();
		assertEquals(Thread.currentThread(), ran.get(0));
		assertTrue(r.events.toString(), r.events.contains("finished false java.lang.IllegalStateException: bad"));
	}

	@Test
	public void cancelStopsAThreadTask() throws Exception {
		// The loop catches InterruptedException and keeps going, so the Runnable never ends on its
		// own. The test passes only if cancel ends its thread anyway.
		Task t = new Task(new Runnable() {
			public void run() {
				for (;;) {
					try { Thread.sleep(50); } catch (InterruptedException e) {}
				}
			}
		});
		t.setNewThread(true);
		t.start();
		t.cancel();
		t.join(5000);
		assertFalse(t.thread.isAlive());
		assertFalse(t.isRunning());
	}

	@Test
	public void containerFinishesATaskPastItsTimeOut() throws Exception {
		TaskContainer container = new TaskContainer();
		container.start();
		// The task's own run is far longer than its 300 ms time-out. The container must end it
		// with a failed finish whose message is Task time out.
		Task t = new SleepTask(30);
		t.setTimeOut(300);
		Recorder r = new Recorder();
		t.addTaskFinishListener(r);
		container.addTask(t);
		t.start();
		t.join(5000);
		assertEquals("[finished false Task time out]", r.events.toString());
		container.close();
	}

	@Test
	public void containerCloseKillsEveryRunningTask() throws Exception {
		TaskContainer container = new TaskContainer();
		container.start();
		Recorder r = new Recorder();
		Task[] tasks = {new SleepTask(30), new SleepTask(30)};
		for (int i = 0; i < tasks.length; i++) {
			tasks[i].addTaskFinishListener(r);
			container.addTask(tasks[i]);
			tasks[i].start();
		}
		// Closing the container ends every added task as failed with Killed and removes it, so
		// numTasks drops to 0.
		container.close();
		for (int i = 0; i < tasks.length; i++) {
			tasks[i].join(5000);
			assertFalse(tasks[i].thread.isAlive());
		}
		assertEquals("[finished false Killed, finished false Killed]", r.events.toString());
		assertEquals(0, container.numTasks());
	}

	@Test
	public void poolReusesWorkerThreads() throws Exception {
		// With one worker, the first and third runs land on the same thread, and that thread is
		// not the test thread.
		TaskPool pool = new TaskPool(1);
		final List threads = Collections.synchronizedList(new ArrayList());
		Runnable work = new Runnable() {
			public void run() { threads.add(Thread.currentThread()); }
		};
		for (int i = 0; i < 3; i++) {
			pool.runOrWait(work);
		}
		for (int i = 0; i < 50 && threads.size() < 3; i++) Thread.sleep(20);
		assertEquals(3, threads.size());
		assertSame(threads.get(0), threads.get(2));
		assertNotSame(Thread.currentThread(), threads.get(0));
	}

	@Test
	public void executorRunsInOrderOnOneThread() throws Exception {
		RunnableExecutor executor = new RunnableExecutor("exec");
		final List order = Collections.synchronizedList(new ArrayList());
		for (int i = 0; i < 5; i++) {
			final int n = i;
			// The work is queued before start. The Runnable that throws at 2 is skipped without
			// stopping the later ones, and each entry carries the executor thread's name, exec.
			executor.execute(new Runnable() {
				public void run() {
					if (n == 2) throw new RuntimeException("skipped");
					order.add(n + Thread.currentThread().getName());
				}
			});
		}
		executor.start();
		executor.close();
		executor.getThread().join(5000);
		assertEquals("[0exec, 1exec, 3exec, 4exec]", order.toString());
	}

	@Test
	public void processOutputIsDrainedIntoTheLog() throws Exception {
		final List lines = Collections.synchronizedList(new ArrayList());
		ILog log = new ILog();
		log.addLogListener(new LogAdapter() {
			public void log(LogEvent e) { lines.add(e.getMessage()); }
		});
		// Runs sh with one line to stdout and one to stderr. Both streams are drained into the log
		// in no fixed order, so the lines are sorted before the comparison.
		Process p = new ProcessBuilder("sh", "-c", "echo out; echo err >&2").start();
		ProcessUtilities.installProcessConsumers(p, log);
		p.waitFor();
		for (int i = 0; i < 50 && lines.size() < 2; i++) Thread.sleep(20);
		Collections.sort(lines);
		assertEquals("[err, out]", lines.toString());
	}

	@Test
	public void busyFlagAndSemaphoreExclude() throws Exception {
		final BusyFlag flag = new BusyFlag();
		// While this thread holds the flag, tryGet from another thread returns false. After free,
		// tryGet here succeeds.
		flag.get();
		final boolean[] got = new boolean[2];
		Thread other = new Thread() {
			public void run() { got[0] = flag.tryGet(); }
		};
		other.start();
		other.join();
		assertFalse(got[0]);
		flag.free();
		assertTrue(flag.tryGet());
		// With a semaphore built with 1, tryP returns false right after p and true after v.
		final Semaphore s = new Semaphore(1);
		s.p();
		assertFalse(s.tryP());
		s.v();
		assertTrue(s.tryP());
	}
}
