/*
 * A reentrant flag built on the object's own monitor: get blocks until tryGet succeeds, and free
 * gives back one hold. By default the owning thread is recorded and may take the flag again, with
 * each take raising a hold count that free lowers. With ignoreThread, no owner is recorded, a
 * second take fails even from the same thread, and any thread may release it.
 */
package dorvaza.util.task;

import dorvaza.util.log.Log;

public class BusyFlag {

    public BusyFlag() {
        ignoreThread = false;
    }

    public BusyFlag(boolean ignoreThread) {
        this.ignoreThread = ignoreThread;
    }

    public synchronized void get() {
        // Loops because a woken thread may still find the flag taken; interrupts are swallowed and
        // the wait resumes.
        while (!tryGet())
            try {
                wait();
            } catch (InterruptedException e) {
            }
    }

    public synchronized boolean tryGet() {
        if (ignoreThread) {
            if (busyCount == 0) {
                busyCount = 1;
                return true;
            }
        } else {
            if (busyFlag == null) {
                busyFlag = Thread.currentThread();
                busyCount = 1;
                return true;
            }
            // Reentry by the owner: two gets then need two frees before another thread can take
            // the flag.
            if (busyFlag == Thread.currentThread()) {
                busyCount++;
                return true;
            }
        }
        return false;
    }

    public synchronized void free() {
        if (ignoreThread || busyFlag == Thread.currentThread()) {
            busyCount--;
            if (busyCount == 0) {
                busyFlag = null;
                // A waiter is woken only once the count reaches zero, and notify wakes just one of
                // them.
                notify();
            } else if (busyCount < 0)
                Log.warning("Intent to unlock 'busyflag' with busyCount < 0 : " + busyCount);
        } else {
            Log.warning("Intent to unlock 'busyflag' from another thread");
        }
    }

    public synchronized Thread getOwner() {
        return busyFlag;
    }

    private Thread busyFlag;
    private int busyCount;
    private boolean ignoreThread;

}
