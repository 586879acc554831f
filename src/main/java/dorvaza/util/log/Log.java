package dorvaza.util.log;

import dorvaza.util.I18N;

/**
 * The static log that every class logs through. Lower kinds are more severe; an event reaches the
 * listeners when its kind is at most the verbose level.
 */
public class Log
{
  /**
   * Ordered by severity. ILog passes an event when its kind is at most the verbose level, so the
   * order must stay.
   */
  public final static int PANIC   = 0;
  public final static int ERROR   = 1;
  public final static int WARNING = 2;
  public final static int NOTICE  = 3;
  public final static int PHASE   = 4;
  public final static int TRACE   = 5;
  public final static int DEBUG   = 6;

  /**
   * Built in the static initialiser. If the bundle is missing, labels fall back to their keys.
   */
  public static I18N i18n = new I18N("dorvaza.util.log.msg.log");

  public static ILog getILog()
  {
    return iLog;
  }

  /**
   * The label printed before a message of this kind.
   */
  public static String getKindDescr(int kind)
  {
    // ERROR looks up "kind.1". A missing bundle or key prints that key itself.
    return i18n.getString("kind." + kind);
  }

  public static void addLogListener(LogListener l)
  {
    iLog.addLogListener(l);
  }

  public static void removeLogListener(LogListener l)
  {
    iLog.removeLogListener(l);
  }

  /**
   * Installs a container (a DeferredLog for instance); the listeners already registered move to it.
   */
  public static void setLogContainer(LogListenerContainer container)
  {
    iLog.setLogContainer(container);
  }

  public static void setVerboseLevel(int level)
  {
    iLog.setVerboseLevel(level);
  }

  public static int getVerboseLevel()
  {
    return iLog.getVerboseLevel();
  }

  public static void fireLogEvent(LogEvent e)
  {
    // Not filtered by the verbose level.
    iLog.fireLogEvent(e);
  }

  public static void panic(String msg)
  {
    iLog.panic(msg);
  }

  public static void error(String msg)
  {
    iLog.error(msg);
  }

  public static void warning(String msg)
  {
    iLog.warning(msg);
  }

  public static void notice(String msg)
  {
    iLog.notice(msg);
  }

  public static void trace(String msg)
  {
    iLog.trace(msg);
  }

  public static void debug(String msg)
  {
    iLog.debug(msg);
  }

  public static void debug(Throwable t)
  {
    iLog.debug(t);
  }

  public static void debug(String msg, Throwable t)
  {
    iLog.debug(msg, t);
  }

  /**
   * The one ILog of the process; every static method goes through it.
   */
  private static ILog iLog = new ILog();
}
