package dorvaza.util.log;

import dorvaza.util.Queue;

/**
 * Single bounded queue of (listener, event) pairs that one thread drains. eventQueue and
 * listenerQueue are always added to and removed from together under the lock, so their positions
 * line up.
 */
public class LogDispatcher implements Runnable
{
  /**
   * Event queue max size constant
   * Size 1000 by default.
   * Can be user defined in constructor
   */
  public final static int MAX_QUEUE_SIZE = 1000;

  /**
   * Constructor uses a default max. queue size
   *
   */
  public LogDispatcher()
  {
    this(MAX_QUEUE_SIZE);
  }

  /**
   * Declares this dispatcher with its internal max.
   * queue size.
   * Note that each stored object is kept in two queues
   * of this size, an eventQueue and a listenerQueue.
   *
   * @param maxQueueSize The max. number of elements in the queue.
   */
  public LogDispatcher(int maxQueueSize)
  {
    eventQueue  = new Queue(maxQueueSize);
    listenerQueue = new Queue(maxQueueSize);
    terminated  = false;
  }

  /**
   * Registers a new event from a container.
   * Note that each event object uses a position in each of the two queues.
   * Keep this in mind to setup your max. queue size.
   * This method blocks the caller thread when listeners queue is full
   * (full buffer) and is automatically unblocked when space is
   * available in the queue.
   *
   * WARNING : there is a HUGE RISK of deadlock here.
   */
  public synchronized void log(LogListener listener, LogEvent e)
  {
    // After termination, events are silently dropped instead of blocking.
    if (terminated)
      return;

    // Fullness is checked only on eventQueue, which is enough because both queues are filled in
    // step. This blocks without limit if the dispatching thread itself logs here while the queue
    // is full.
    while(eventQueue.isFull())
      try
      {
        // If queue is full, blocks the caller thread
        wait();
      }
      catch(InterruptedException ex) {}

    eventQueue.addElement(e);
    listenerQueue.addElement(listener);
    // Wakes up any blocked LogDispatcher thread
    notify();
  }

  /**
   * Defer processing of one event in the event queue.
   * Does nothing if queue is empty.
   */
  public void flushOne()
  {
    LogEvent e = null;
    LogListener l = null;
    synchronized(this)
    {
      if (eventQueue.isEmpty())
        return;
      // Both removals must happen in the same locked block, or an event would be paired with the
      // wrong listener.
      e = (LogEvent)eventQueue.removeFront();
      l = (LogListener)listenerQueue.removeFront();
      // Wakes up any blocked thread adding an event in the queue
      notify();
    }
    // The listener runs outside the lock, so it may log again without deadlocking, unless the
    // queue is full.
    try
    {
      l.log(e);
    }
    catch(Exception exc)
    {
      // Reporting through Log can route back into this dispatcher.
      Log.error("Error during event dispatching, " + e);
      Log.debug(exc);
    }
  }

  /**
   * This method empties the pending queue.
   * Do not call it unless you want to block
   * the caller thread until complete queue empty.
   * We do not do asynchronous empty here to avoid deadlock.
   */
  public void flush()
  {
    while (!eventQueue.isEmpty())
      flushOne();
  }

  /**
   * Required by Runnable. Waits/wakes for new log
   * events to process.
   * @see waitForEvents
   */
  public void run()
  {
    while (!terminated)
    {
      waitForEvents();
      flush();
    }
    // A final flush drains events that arrived between the last wait and termination.
    flush();

    Log.debug("LogDispatcher Thread finished");
  }

  /**
   * Call this method to wait until there is a pending log element
   * in the queue. The caller thread is blocked while the queue remains empty
   * and it is waken on events additions or LogDispatcher terminate.
   * On termination, it returns immediatly, but normally no other
   * event will be registred after LogDispatcher was terminated.
   * On termination, the thread is waken up and ends.
   * A terminated LogDispatcher cannot be reactivated.
   * @see this.terminate()
   */
  public synchronized void waitForEvents()
  {
    // This can be waken up for several reasons ...
    // Then I always make a double check.
    while (eventQueue.isEmpty() && (!terminated))
    {
      try { wait(); } catch (InterruptedException e) {};
    }
  }

  /**
   * Call this method to terminate all pending requests and
   * stop this dispatcher. Note that any request received after
   * termination is ignored. Executing this method usually
   * is a last request that you do.
   * Before termination, all pending events are flushed.
   * After termination, this dispatcher is cannot be reused.
   * On termination, the thread is woken for last processing.
   *
   * Note that this is an asynchronous call.
   * For synchronous, use terminateAndWait.
   * @see this.terminateAndWait()
   */
  public synchronized void terminate()
  {
    terminated = true;
    // Ensures that the thread is waken up if waiting
    notifyAll();
  }

  /**
   * Terminate method that blocks the caller until all events
   * has been dispatched.
   * @see this.terminate()
   */
  public synchronized void terminateAndWait()
  {
    // Holding the lock while waiting releases it, and flushOne notifies after each removal. The
    // loop therefore ends only if another thread is running run(), otherwise it waits forever.
    terminate();
    while (!eventQueue.isEmpty())
      try { wait(); } catch(InterruptedException e) {}
  }

  private Queue eventQueue;
  private Queue listenerQueue;
  private boolean terminated;

  private final static boolean DEBUG = false;
}
