/*
 * Hands out ILog loggers that forward their events to Apache Commons Logging, one cached per
 * logger name, or Log's shared ILog when the static-log property is set. A new ILog takes its
 * verbosity from the most detailed level its commons logger has enabled. It also gets a private
 * listener that maps each event kind onto a commons method. Every entry point is synchronized on
 * the class, so all threads share one cache under one lock.
 */
package dorvaza.util.log;

import com.dorvaza.app.ContextUtils;

import java.util.HashMap;

import org.apache.commons.logging.LogFactory;

/**
 * Factory for {@link ILog} instances
 *
 */
public class ILogFactory {

    private static HashMap cache = new HashMap();
    /**
     * Read once when the class loads, so changing the property later has no effect.
     */
    private static boolean USE_STATIC_LOG = ContextUtils.getBooleanProperty("dorvaza.log.ilog.staticlog", false);

    public static synchronized ILog getILog(Class callerClass) {
        return getILog(callerClass.getName());
    }

    public static synchronized ILog getILog(String name) {

        if (USE_STATIC_LOG) {
            ILog iLog = Log.getILog();
            // Static mode caches nothing: when Log has no ILog, each call returns a fresh,
            // unconfigured ILog.
            return iLog == null ? new ILog() : iLog;
        }

        ILog log = (ILog) cache.get(name);

        if (log == null) {
            log = new ILog();

            log.setVerboseLevel(Log.DEBUG);
            org.apache.commons.logging.Log commonsLog = LogFactory.getLog(name);
            log.setVerboseLevel(getVerboseLevel(commonsLog));
            log.addLogListener(new CommonsLogListener(commonsLog));
            log.setAddListenersEnabled(false);

            cache.put(name, log);
        }
        return log;
    }

    public static synchronized void releaseAll() {
        // After the cache is cleared, the next getILog for any name builds and caches a new ILog.
        cache.clear();
        LogFactory.releaseAll();
    }

    /**
     * Returns the most verbose level that is enabled. For example, a commons logger with info on
     * but debug off yields Log.NOTICE.
     */
    private static int getVerboseLevel(org.apache.commons.logging.Log commonsLog) {
        if (commonsLog.isTraceEnabled() || commonsLog.isDebugEnabled()) {
            return Log.DEBUG;
        } else if (commonsLog.isInfoEnabled()) {
            return Log.NOTICE;
        } else if (commonsLog.isWarnEnabled()) {
            return Log.WARNING;
        } else if (commonsLog.isErrorEnabled()) {
            return Log.ERROR;
        } else if (commonsLog.isFatalEnabled()) {
            return Log.PANIC;
        } else {
            commonsLog.warn("Unknown commons-logging log level, returning NOTICE");
            return Log.NOTICE;
        }
    }

    private static class CommonsLogListener implements LogListener {

        private org.apache.commons.logging.Log commonsLog;

        public CommonsLogListener(org.apache.commons.logging.Log commonsLog) {
            this.commonsLog = commonsLog;
        }

        /**
         * The whole event is passed, so commons prints it through LogEvent.toString, which gives
         * the message text. Unknown kinds are reported as fatal.
         */
        public void log(LogEvent e) {
            switch (e.getKind()) {
                case Log.PANIC:
                    commonsLog.fatal(e);
                    break;
                case Log.ERROR:
                    commonsLog.error(e);
                    break;
                case Log.WARNING:
                    commonsLog.warn(e);
                    break;
                case Log.NOTICE:
                // PHASE goes to info and TRACE to debug.
                case Log.PHASE:
                    commonsLog.info(e);
                    break;
                case Log.TRACE:
                case Log.DEBUG:
                    commonsLog.debug(e);
                    break;
                default:
                    commonsLog.fatal("UNKNOWN LOG LEVEL: " + e);
                    break;
            }
        }

        public void terminate() {
        }
    }
}
