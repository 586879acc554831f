/*
 * Routes log events both to the global Log and to a task monitor chosen per call. The overloads
 * without a TaskMonitor look it up from the current thread: a Monitorable thread supplies its own,
 * and any other thread uses the value stored by setThreadMonitor. fireEvent always hands the event
 * to Log, then forwards it to the task monitor only when there is one and the event kind is not
 * above verboseLevel.
 */
package dorvaza.util.task;

import dorvaza.util.log.Log;
import dorvaza.util.log.LogEvent;

public class Monitor {

    /**
     * Kinds run from PANIC to TRACE. At PHASE, trace events reach only the global Log.
     */
    private static int verboseLevel = Log.PHASE;

    /**
     * A Monitorable thread takes precedence over the thread-local value, so setThreadMonitor has
     * no effect on it; returns null when neither source has a monitor.
     */
    private static TaskMonitor getTaskMonitor() {
        Thread t = Thread.currentThread();
        if (t instanceof Monitorable)
            return ((Monitorable) t).getTaskMonitor();
        else
            return (TaskMonitor) threadLocal.get();
    }

    /**
     * Static and unsynchronized, so one value applies to every thread at once.
     */
    public static void setVerboseLevel(int verboseLevelIn) {
        verboseLevel = verboseLevelIn;
    }

    /**
     * Affects only the calling thread; a plain ThreadLocal is not inherited by threads it starts.
     */
    public static void setThreadMonitor(TaskMonitor taskMonitor) {
        threadLocal.set(taskMonitor);
    }

    /**
     * Raw ThreadLocal, hence the cast in getTaskMonitor.
     */
    private static final ThreadLocal threadLocal = new ThreadLocal();

    public Monitor() {
    }

    public static void log(TaskMonitor taskMonitorIn, LogEvent msg) {
        fireEvent(taskMonitorIn, msg);
    }

    public static void log(LogEvent msg) {
        TaskMonitor taskMonitorIn = getTaskMonitor();
        log(taskMonitorIn, msg);
    }

    public static void panic(TaskMonitor taskMonitorIn, String msg) {
        LogEvent ev = new LogEvent(Log.PANIC, msg);
        fireEvent(taskMonitorIn, ev);
    }

    public static void panic(String msg) {
        TaskMonitor taskMonitorIn = getTaskMonitor();
        panic(taskMonitorIn, msg);
    }

    public static void error(TaskMonitor taskMonitorIn, String msg) {
        LogEvent ev = new LogEvent(Log.ERROR, msg);
        fireEvent(taskMonitorIn, ev);
    }

    public static void error(String msg) {
        TaskMonitor taskMonitorIn = getTaskMonitor();
        error(taskMonitorIn, msg);
    }

    public static void warning(TaskMonitor taskMonitorIn, String msg) {
        LogEvent ev = new LogEvent(Log.WARNING, msg);
        fireEvent(taskMonitorIn, ev);
    }

    public static void warning(String msg) {
        TaskMonitor taskMonitorIn = getTaskMonitor();
        warning(taskMonitorIn, msg);
    }

    public static void notice(TaskMonitor taskMonitorIn, String msg) {
        LogEvent ev = new LogEvent(Log.NOTICE, msg);
        fireEvent(taskMonitorIn, ev);
    }

    public static void notice(String msg) {
        TaskMonitor taskMonitorIn = getTaskMonitor();
        notice(taskMonitorIn, msg);
    }

    public static void phase(TaskMonitor taskMonitorIn, String msg) {
        LogEvent ev = new LogEvent(Log.PHASE, msg);
        fireEvent(taskMonitorIn, ev);
    }

    public static void phase(String msg) {
        TaskMonitor taskMonitorIn = getTaskMonitor();
        phase(taskMonitorIn, msg);
    }

    public static void trace(TaskMonitor taskMonitorIn, String msg) {
        LogEvent ev = new LogEvent(Log.TRACE, msg);
        fireEvent(taskMonitorIn, ev);
    }

    public static void trace(String msg) {
        TaskMonitor taskMonitorIn = getTaskMonitor();
        trace(taskMonitorIn, msg);
    }

    /**
     * With a null monitor the event still reaches the global Log. Example: at the default level
     * PHASE, a WARNING event also goes to the monitor, because WARNING comes before PHASE in the
     * kind order.
     */
    public static void fireEvent(TaskMonitor taskMonitorIn, LogEvent ev) {
        Log.fireLogEvent(ev);
        if (taskMonitorIn != null)
            if (ev.getKind() <= verboseLevel)
                taskMonitorIn.log(ev);
    }
}
