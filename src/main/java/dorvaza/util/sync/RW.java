/*
 * Coordinates readers and writers over a shared resource through this object's monitor and four
 * counters. A caller brackets each read with beforeRead and afterRead, and each write with
 * beforeWrite and afterWrite; the before calls block until admitted, and the after calls release
 * and wake every waiting thread. Many readers may read at once, but a writer needs the resource
 * alone. The main method is a demo that starts three reader and two writer threads, each looping
 * forever over random pauses.
 */
package dorvaza.util.sync;

import java.util.Random;

public class RW {

	/**
	 * Cantidad de readers leyendo.
	 */
	protected int activeReaders = 0;
	
	/**
	 * Cantidad de writers escribiendo.
	 */
	protected int activeWriters = 0;
	
	/**
	 * Cantidad de readers que se encuentran esperando leer.
	 */
	protected int waitingReaders = 0;

	/**
	 * Cantidad de writers que se encuentran esperando escribir.
	 */
	protected int waitingWriters = 0;
	
	public synchronized void beforeRead() {
		beforeRead(-1);
	}
	
	public synchronized void beforeRead(int id) {
		waitingReaders++;
		
		// The condition is re-checked after every wake-up because notifyAll wakes all waiters. An
		// interrupt is ignored and the thread keeps waiting.
		while (!allowReader()) {
			try {
				System.out.println("R" + id + " Waiting to read...");
				wait();
			} catch (InterruptedException e) {
			}
		}
		
		waitingReaders--;
		activeReaders++;
	}
	
	public synchronized void afterRead() {		
		activeReaders--;
		
		// Wakes both readers and writers, and each re-checks its own admission rule.
		notifyAll();
	}
	
	public synchronized void beforeWrite() {
		beforeWrite(-1);
	}
	
	public synchronized void beforeWrite(int id) {
		waitingWriters++;
		
		while (!allowWriter()) {
			try {
				System.out.println("W" + id + " Waiting to write...");
				wait();
			} catch (InterruptedException e) {
			}	
		}
		
		waitingWriters--;
		activeWriters++;
	}
		
	public synchronized void afterWrite() {
		activeWriters--;
		
		notifyAll();
	}
	
	/**
	 * A reader is admitted only when no writer is active or waiting, so a queued writer blocks new
	 * readers.
	 */
	protected boolean allowReader() {
		return waitingWriters == 0 && activeWriters == 0;
	}

	/**
	 * Waiting readers do not block a writer; only active readers or an active writer do.
	 */
	protected boolean allowWriter() {
		return activeReaders == 0 && activeWriters == 0;
	}
	
	
	
	public static void main(String[] argv) {
		final Random rdm = new Random();
		final RW rw = new RW();

		final int readersCount = 3;
		final Thread[] readers = new Thread[readersCount];
		System.out.println("Starting the readers...");
		for (int i=0; i<readersCount; i++) {
			Runnable readerRun = new Runnable() {
				int id;
				{
					// Runs on the main thread when each runnable is created, so readers get ids 0,
					// 1 and 2 in order without a lock.
					id = nextRID++;
				}
				
				public void run() {
					while (true) {
						read(rw, rdm.nextInt(5),id);
						pause(rdm.nextInt(3));
					}
				}
			};
			readers[i] = new Thread(readerRun);
			readers[i].start();
		}
		
		final int writersCount = 2;
		final Thread[] writers = new Thread[writersCount];
		System.out.println("Starting the writers...");
		for (int i=0; i<writersCount; i++) {
			Runnable writerRun = new Runnable() {
				public void run() {
					// The id is assigned inside run on each writer thread, so the increment is
					// locked to give each writer its own id.
					int id;
					synchronized (RW.class) {
						id = nextWID++;
					}
					while (true) {
						write(rw, rdm.nextInt(5),id);
						pause(rdm.nextInt(3));
					}
				}
			};		
			writers[i] = new Thread(writerRun);
			writers[i].start();
		}
		
	}
	
	private static void read(final RW rw, final int readTime, final int id) {
		rw.beforeRead(id);
		System.out.println("R" + id + "- Reading...");
		pause(readTime);
		System.out.println("R" + id + "- Reading finished...");
		rw.afterRead();
	}
	
	private static void write(final RW rw, final int writeTime, final int id) {
		rw.beforeWrite(id);
		System.out.println("W" + id + "- Writing...");
		pause(writeTime);
		System.out.println("W" + id + "- Writing finished...");
		rw.afterWrite();
	}

	private static void pause(int sec) {
		try {
			Thread.sleep(sec * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	//Id de los lectores.
	static int nextRID = 0;
	
	//Id de los escritores.
	static int nextWID = 0;

}
