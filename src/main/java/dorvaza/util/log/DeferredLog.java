package dorvaza.util.log;

import dorvaza.util.Queue;

/**
 * Listeners get events either through a shared LogDispatcher or through this object's own bounded
 * queue, which a thread running run() drains. Exactly one of dispatcher and eventQueue is
 * non-null.
 */
public class DeferredLog extends LogListenerContainer implements Runnable
{
  /**
   * Event queue max size constant
   * Size 100 by default.
   */
  public final static int MAX_QUEUE_SIZE = 100;

  /**
   * Constructor.
   * Creates this log object with a default max. queue
   * size and a deferred log strategy. Queue max. size
   * usually will never has to change.
   */
  public DeferredLog()
  {
    this(null);
  }

  /**
   * Constructor.
   * Use this constructor with a registered LogDispatcher object
   * to get a totally asynchronous logging (there is a single queue
   * for all deferred logs). This method use a standard
   * LogDispatcher thread object to log messages.
   */
  public DeferredLog(LogDispatcher dispatcher)
  {
    this.dispatcher = dispatcher;
    // With a dispatcher no local queue is created, so flushOne, flush and waitForEvents must not
    // be called on such an instance.
    if (dispatcher == null)
      eventQueue = new Queue(MAX_QUEUE_SIZE);
  }

  /**
   * Use this method to register a new listener.
   * Note that deregistration is not granted
   * to stop propagating a message through this
   * container. It can be removed asynchronous (possibly too late!?).
   * @see removeLogListener
   */
  public void addLogListener(LogListener l)
  {
    super.addLogListener(l);
  }

  /**
   * Use this method to deregister a listener.
   * Note that deregistration is not granted
   * to stop propagating a message through this
   * container. Listener can be removed asynchronous
   * (possibly too late!?).
   * @see addLogListener
   */
  public void removeLogListener(LogListener l)
  {
    super.removeLogListener(l);
  }

  /**
   * Defered log processing. If a LogDispatcher thread has been declared,
   * uses it to dispatch the message, else it queues it for an own thread
   * processing.
   * @see java.lang.Runnable
   * @see dorvaza.util.log.LogDispatcher
   */
  public void log(LogEvent e)
  {
    if (dispatcher != null)
    {
      // Each listener is queued separately on the dispatcher, so one event takes one slot per
      // listener there.
      int size = myListeners.size();
      for (int i = 0; i < size; i++)
        dispatcher.log((LogListener)myListeners.elementAt(i), e);
      return;
    }

    synchronized(this)
    {
      // The caller blocks while 100 events are pending, and an interrupt does not break the wait.
      // Only flushOne frees space.
      while(eventQueue.isFull())
        try
        {
          wait();
        }
        catch(InterruptedException ex) {}
      eventQueue.addElement(e);
      // Wakes up any pending waitForEvents
      notify();
    }
  }

  /**
   * Defer processing of one event in the event queue.
   * Does nothing if queue is empty.
   */
  public synchronized void flushOne()
  {
    if (eventQueue.isEmpty())
      return;
    // Listeners run while this object's lock is held, so a listener that logs back into this
    // object waits for nothing, but one that blocks stalls every producer.
    LogEvent e = (LogEvent)eventQueue.removeFront();

    int size = myListeners.size();
    for (int i = 0; i < size; i++)
      ((LogListener)myListeners.elementAt(i)).log(e);
    // Wakes up any blocked thread adding events in the queue
    notify();
  }

  /**
   * This method empties the pending queue.
   * Do not call it unless you want to block
   * the caller thread until complete queue empty.
   * We do not do asynchronous empty here to avoid deadlock.
   */
  public void flush()
  {
    // The emptiness check is made without the lock. flushOne checks again inside it, so a race at
    // worst costs one extra empty call.
    while (!eventQueue.isEmpty())
      flushOne();
  }

  /**
   * Required by Runnable interface. Waits/wakes for new log
   * events to process.
   * @see waitForEvents
   */
  public void run()
  {
    // This loop never ends, so the thread running it has to be a daemon or be left running for the
    // whole process.
    while (true)
    {
      waitForEvents();
      flush();
    }
  }

  /**
   * Call this method ro wait until there is a pending log element
   * in the queue. The caller thread is blocked while the queue remains empty
   * and it is waken on events additions.
   */
  public synchronized void waitForEvents()
  {
    // This can be waken up for several reasons ...
    // Then I always make a double check.
    while (eventQueue.isEmpty())
    {
      try { wait(); } catch (InterruptedException e) {};
    }
  }

  private Queue eventQueue;
  private LogDispatcher dispatcher;

  private final static boolean DEBUG = false;

// STATIC METHODS

  /**
   * Standard asynchronous DeferredLog with a
   * LogListenerDispatcher.
   * All logging wil below to a single thread (thread unsafe
   * listeners can be used). Automatically registers the created
   * LogDispatcher in Log.
   */
  public static LogDispatcher stdLogDispatcher = null;
  public static DeferredLog stdDeferredLog = null;
  public static Thread stdDispatcherThread = null;

  /**
   * The dispatcher thread is started before the container is installed in Log, so events already
   * have a consumer. Calling this again creates a second dispatcher and thread without stopping
   * the first.
   */
  public static void setStdDeferredLog()
  {
    stdLogDispatcher = new LogDispatcher();
    stdDeferredLog = new DeferredLog(stdLogDispatcher);
    stdDispatcherThread = new Thread(stdLogDispatcher);
    stdDispatcherThread.start();
    Log.setLogContainer(stdDeferredLog);
  }
}
