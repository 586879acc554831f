package dorvaza.util.log;

/**
 * This is a helper class that serves to create single log dispatchers.
 * It simply creates a LogDispatcher thread and configures it to delegate
 * all messages to the specified LogListener.
 */
public class SingleLogDispatcher implements LogListener {
    
    /**
     * The listener.
     */
    protected LogListener logListener;
    
    /**
     * The dispatcher.
     */
    protected LogDispatcher dispatcher;
    
    /**
     * The thread where the dispatcher is running
     */
    protected Thread dispatcherThread;
    
    /**
     * Constructs a SingleLogDispatcher to use the specified listener.
     * @param logListener the listener
     * @param maxQueueSize the maximum size of the dispatcher queue
     */
    public SingleLogDispatcher(LogListener logListener, int maxQueueSize) {
        // Every event goes to this one listener; the dispatcher receives it on each call instead
        // of keeping it.
        this.logListener = logListener;
        
        // Create the dispatcher and the dispatcher thread
        this.dispatcher = new LogDispatcher(maxQueueSize);
        // The dispatcher runs on its own thread, started here, so log() returns before the
        // listener has handled the event.
        this.dispatcherThread = new Thread(this.dispatcher);
        this.dispatcherThread.start();
    }
    
    /**
     * Consumes a log event, delegating to the listener using the dispatcher
     * to achieve the async by using the dispatcher's private thread.
     * @param e the event
     */
    public void log(LogEvent e) {
        // The listener runs later on the dispatcher thread, so it must not expect to run on the
        // caller's thread.
        dispatcher.log(logListener, e);
    }
    
    /**
     * Terminates the dispatcher, without waiting until it finishes
     * dispatching log events.
     */
    public void terminate() {
        dispatcher.terminate();
    }
    
    /**
     * Ends the dispatcher, waiting until it finished dispatching log events.
     */
    public void terminateAndWait() {
        dispatcher.terminateAndWait();
    }
}
