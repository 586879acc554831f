package dorvaza.util.log;

import dorvaza.util.Constants;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A log with its own listeners and verbose level. An event reaches the listeners when its kind is
 * at most the verbose level.
 */
public class ILog
{
  public ILog()
  {
  }

  public void addLogListener(LogListener l)
  {
    // While disabled, additions are dropped without notice. Removal still works.
    if (addListenersEnabled)
      container.addLogListener(l);
  }

  public void removeLogListener(LogListener l)
  {
    container.removeLogListener(l);
  }

  /**
   * The listeners already registered move to the new container.
   */
  public void setLogContainer(LogListenerContainer newContainer)
  {
    // Copied before the old container is cleared, so no listener is lost in the switch.
    newContainer.addLogListeners(container);
    container.removeAllListeners();
    container = newContainer;
  }

  public void setAddListenersEnabled(boolean enabled)
  {
    addListenersEnabled = enabled;
  }

  public void setVerboseLevel(int level)
  {
    verboseLevel = level;
  }

  public int getVerboseLevel()
  {
    return verboseLevel;
  }

  /**
   * Hands the event to the listeners without filtering it.
   */
  public void fireLogEvent(LogEvent e)
  {
    container.log(e);
  }

  public void log(int kind, String msg)
  {
    // Lower kinds are more severe. At the default NOTICE (3), panic, error, warning and notice
    // pass, while phase, trace and debug are dropped.
    if (kind <= verboseLevel)
      fireLogEvent(new LogEvent(kind, msg));
  }

  public void panic(String msg)
  {
    log(Log.PANIC, msg);
  }

  public void error(String msg)
  {
    log(Log.ERROR, msg);
  }

  public void warning(String msg)
  {
    log(Log.WARNING, msg);
  }

  public void notice(String msg)
  {
    log(Log.NOTICE, msg);
  }

  public void trace(String msg)
  {
    log(Log.TRACE, msg);
  }

  public void debug(String msg)
  {
    log(Log.DEBUG, msg);
  }

  public void debug(Throwable t)
  {
    // Checked first so the stack trace text is not built when debug is off.
    if (Log.DEBUG <= verboseLevel)
      log(Log.DEBUG, stackTrace(t));
  }

  public void debug(String msg, Throwable t)
  {
    if (Log.DEBUG <= verboseLevel)
      log(Log.DEBUG, msg + Constants.LINE_SEPARATOR + stackTrace(t));
  }

  /**
   * Terminates every listener.
   */
  public void close()
  {
    container.close();
  }

  private static String stackTrace(Throwable t)
  {
    StringWriter w = new StringWriter();
    // The full printStackTrace text, causes included.
    t.printStackTrace(new PrintWriter(w));
    return w.toString();
  }

  private LogListenerContainer container = new LogListenerContainer();
  private int verboseLevel = Log.NOTICE;
  private boolean addListenersEnabled = true;
}
