/*
 * Bounded blocking queue: adders wait while it is full, removers wait while it is empty, and every
 * change calls notifyAll to wake both sides. After close, adds throw, removers drain what remains
 * and then get null, and reInit reopens the queue once it is drained.
 */
package dorvaza.util.queue;

import dorvaza.util.Queue;

public class SyncQueue extends Queue {
    protected boolean closed;
public SyncQueue() {
    super();
    
    closed = false;
}
public SyncQueue(int maxSize) {
    super(maxSize);
    setMaxSize(maxSize);
    
    closed = false;
}
    /** Agrega un elemento al final de la cola
     */
    public synchronized void addElement(Object o) {
        while(!closed && (count == maxSize)) {
            try {
                wait();
            } catch (InterruptedException ie) {
            }
        }
        // An adder that close wakes throws rather than adding.
        if(closed)
            throw new RuntimeException("Queue closed");
        super.addElement(o);
        notifyAll();
    }
    /** Extrae un elemento de la cola
     */
    public synchronized Object removeFront() {
        while(!closed && (count == 0)) {
            try {
                wait();
            } catch(InterruptedException ie) {
            }
        }
        // Queued elements are still returned after close; null means closed and empty, which
        // SyncQueueConsumer takes as its end.
        if(closed && (count == 0))
            return null;
        Object r = super.removeFront();
        notifyAll();
        return r;
    }
    public synchronized void close() {
        closed = true;
        notifyAll();
    }
    /** Esta rutina inicializa el queue, si el queue ha sido cerrado
     *  (close())
     */
    public synchronized void reInit() {
        try {
            // An interrupt leaves the queue closed.
            while(count > 0)
                wait();
        } catch(InterruptedException ie) {
            return;
        }
        closed = false;
    }

    /** Agrega un elemento al Inicio de la cola
     */
    public synchronized void insertElementAtFront(Object o) {
        // Same wait as addElement, but the element goes to the front instead of the back.
        while(!closed && (count == maxSize)) {
            try {
                wait();
            } catch (InterruptedException ie) {
            }
        }
        if(closed)
            throw new RuntimeException("Queue closed");
        super.insertElementAtFront(o);
        notifyAll();
    }
}
