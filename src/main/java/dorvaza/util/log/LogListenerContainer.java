package dorvaza.util.log;

import java.util.Vector;

/**
 * Keeps listeners in a Vector and broadcasts to them. Vector methods lock on the Vector, which is
 * why the snapshots below lock on myListeners.
 */
public class LogListenerContainer extends LogAdapter
{
  public LogListenerContainer()
  {
    myListeners = new Vector();
  }

  /**
   * Use this method to register a new listener.
   * Note that deregistration is not granted
   * to stop propagating a message through this
   * container. It can be removed asynchronous (possibly too late!?).
   * So this log container must be deleted including its listeners
   * for corrects results in Log.
   * @see removeLogListener
   */
  public void addLogListener(LogListener l)
  {
    if (l == null)
      return;
    myListeners.addElement(l);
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
    if (l == null)
      return;
    // Only the first matching element is removed.
    myListeners.removeElement(l);
  }

  /**
   * Broadcast a log event to all listeners.
   */
  public void log(LogEvent e)
  {
    LogListener lsts[];
    int size;
    // Making a snapshot for deferred or blocked log requests
    synchronized (myListeners) {
      size = myListeners.size();
      lsts = new LogListener[size];
      for (int i = 0; i < size; i++) {
        lsts[i] = (LogListener)myListeners.elementAt(i);
      }
    }
    // This time it is possible that a ghost listener
    // is called after removeLogListener execution
    for (int i = 0; i < size; i++) {
      lsts[i].log(e);
    }
  }

  public void addLogListeners(LogListenerContainer container)
  {
    // A null container throws here. Listeners already present are added again, because the Vector
    // allows duplicates.
    for (int i = 0; i < container.myListeners.size(); i++)
      addLogListener((LogListener)container.myListeners.elementAt(i));
  }

  public void removeAllListeners()
  {
    myListeners.removeAllElements();
  }

  /**
   * Close blocking and deffered loggin
   */
  public void close()
  {
    LogListener lsts[];
    int size;
    // Making a snapshot for deferred or blocked log requests
    synchronized (myListeners) {
      size = myListeners.size();
      lsts = new LogListener[size];
      for (int i = 0; i < size; i++) {
        lsts[i] = (LogListener)myListeners.elementAt(i);
      }
    }
    // This time it is possible that a ghost listener
    // is called after removeLogListener execution
    for (int i = 0; i < size; i++) {
      lsts[i].terminate();
    }
  }

  protected Vector myListeners;
}
