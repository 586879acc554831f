package dorvaza.util.polling;

import dorvaza.util.PriorityObject;
import dorvaza.util.PriorityQueue;
import dorvaza.util.log.Log;
import dorvaza.util.task.Task;

/**
 * Task de notificacion periodica. Se pueden agregar PollingListener.
 * Para cada listener se especifica un intervalo (periodo en milisegundos) en
 * el cual se les notifica a traves del método (executePolling).
 *
 * La clase no es generica, es implementacion.
 *
 */
public class PollingTask extends Task {
    
    /**
     * Ordered by next advise time, so the front is always the listener due soonest.
     */
    protected PriorityQueue listeners;
    protected int listenersCount;
    protected long defaultInterval;
    PollingEvent pollingEvent;
    
    /**
     * Used as the initial defaultInterval by the no-argument constructor.
     */
    protected static final long DEFAULT_INTERVAL = 5000;    // es milisegundos
    
    public PollingTask() {
        this(DEFAULT_INTERVAL);
    }
    
    public PollingTask(long interval) {
        super(true);
        defaultInterval = interval;
        listeners = new PriorityQueue();
        listenersCount = 0;
    }
    
    public void run() {
        long sleepTime = -1;
        PriorityListener p;
        
        // Loops forever; a single lock guards the queue and the count, so listener changes wake
        // the wait below.
        do {
            synchronized(this) {
                try {
                    // -1 means no listener is registered, so the thread blocks until
                    // addPollingListener notifies.
                    if (sleepTime == -1) {         // sin listeners: espera uno
                        while (listenersCount == 0) wait();
                    }
                    else {
                        if (sleepTime > 0)       // para no dormir negativamente !
                            wait(sleepTime);
                    }
                } catch (InterruptedException ie) {
                    Log.trace("Interrupted");
                }
                // Only the front listener is served per pass; several listeners that are due are
                // handled one per loop iteration.
                p = (PriorityListener)listeners.front();
                // A listener is fired only once its advise time has strictly passed; otherwise the
                // loop just recomputes the sleep. The front is null once the last one is removed.
                if (p != null && p.adviseTime < System.currentTimeMillis()) {
                    // The listener runs while this task's lock is held, so a slow listener delays
                    // add, remove and changeInterval.
                    firePollingEvent(p.listener);
                    // The next time is counted from after the listener returns, so the delay
                    // drifts by the listener's run time.
                    p.adviseTime = System.currentTimeMillis() + p.interval;
                    // Reorders the queue now that this listener's advise time has moved later.
                    listeners.refresh(p);
                }
                if (listenersCount > 0) {
                    // Sleeps until the next listener is due; zero or negative means it is already
                    // due and no wait is done.
                    sleepTime = ((PriorityListener)listeners.front()).adviseTime - System.currentTimeMillis();
                }
                else sleepTime = -1;
            }
        } while (true);
    }
    
    /**
     * Asigna el tiempo por defecto del poll si no se especifica otro al agregar un listener.
     *
     * Si no se utiliza, se asigna el DEFAULT_INTERVAL.
     */
    public void setDefaultAdviseInterval(long interval) {
        defaultInterval = interval;
    }
    
    /**
     * Agrega un listener al task con un poll por defecto
     */
    public synchronized void addPollingListener(PollingListener listener) {
        // Uses the default interval current at the time of the call; later changes to it do not
        // affect this listener.
        addPollingListener(listener, defaultInterval);
    }
    
    /**
     * Agrega un listener al task con un poll especificado para él.
     */
    public synchronized void addPollingListener(PollingListener listener, long interval) {
        // The first notification comes one interval after registration, not immediately.
        long adviseTime = System.currentTimeMillis() + interval;
        PriorityListener prior = new PriorityListener(listener, interval, adviseTime);
        
        listeners.addElement(prior);
        
        listenersCount++;
        
        // The polling thread is woken only if the new listener is now due soonest; otherwise its
        // current sleep is still correct.
        if (prior == listeners.front())
            notifyAll();
    }
    
    /**
     * Quita un listener de la lista.
     */
    public synchronized void removePollingListener(PollingListener listener) {
        // Matching works through PriorityListener.equals, which accepts a plain PollingListener.
        listeners.remove(listener);
        // Counted from the queue, so a listener never registered, or removed twice, changes nothing.
        listenersCount = listeners.getCount();
        // Wakes the polling thread so it recomputes its sleep against the new front.
        notifyAll();
    }
    
    /**
     * Cambia el interval de notificacion a un listener.
     */
    public synchronized void changeInterval(PollingListener listener, long newInterval) {
        // The new interval also restarts the schedule: the next notification is one new interval
        // from now.
        PriorityListener prior = new PriorityListener(listener, newInterval, System.currentTimeMillis() + newInterval);
        
        if (listeners.contains(listener)) {
            listeners.refresh(prior);
            notifyAll();
        }
    }
    
    private final void firePollingEvent(PollingListener listener) {
        // One event object is created lazily and reused for every notification.
        if (pollingEvent == null) {
            pollingEvent = new PollingEvent(this);
        }
        listener.executePolling(pollingEvent);
    }
    
    /**
     * Listener registrado junto con su intervalo y su proximo tiempo de aviso.
     */
    public class PriorityListener implements PriorityObject {
        
        long interval;
        long adviseTime;
        PollingListener listener;
        
        public PriorityListener(PollingListener listener, long interval, long adviseTime) {
            this.listener = listener;
            this.adviseTime = adviseTime;
            this.interval = interval;
        }
        
        /**
         * @see dorvaza.util.PriorityObject
         */
        public int compare(Object o) {
            PriorityListener pt = (PriorityListener)o;
            // Orders by advise time, earliest first; explicit comparison avoids overflow from
            // subtracting longs.
            return (adviseTime < pt.adviseTime ? -1 : (adviseTime == pt.adviseTime ? 0 : 1));
        }
        
        /**
         * Equality depends only on the listener, so the queue can find an entry by listener alone,
         * whatever its times.
         */
        public boolean equals(Object o) {
            if (o instanceof PriorityListener) {
                return listener.equals(((PriorityListener)o).listener);
            }
            else {
                if (o instanceof PollingListener) {
                    return listener.equals(o);
                }
                return false;
            }
        }
    }
}
