package dorvaza.util.task;

import dorvaza.util.log.LogEvent;

/**
 * An adapter class for receiving taskMonitor events.
 * The methods in this class are empty. This class exists
 * as convenience for creating listener objects.
 *
 */
public class TaskAdapter implements TaskMonitorListener, TaskFinishListener {

    /**
     * This method is invoked when the process begins.
     *
     * @param e Process begin event.
     * @see ProgressStartEvent
     * @see ProgressEndEvent
     * @see ProgressStatusEvent
     */
    public void progressStart(ProgressStartEvent e) {
    }

    /**
     * This method is invoked when the progress of the process change.
     *
     * @param e Progress event.
     * @see ProgressStartEvent
     * @see ProgressEndEvent
     * @see ProgressStatusEvent
     */
    public void progressStatus(ProgressStatusEvent e) {
    }

    /**
     * This method is invoked when the process ends.
     *
     * @param e Progress end event.
     * @see ProgressStartEvent
     * @see ProgressEndEvent
     * @see ProgressStatusEvent
     */
    public void progressEnd(ProgressEndEvent e) {
    }

    /**
     * This method is invoked each time a message of the logs arrives.
     *
     * @param e Log event.
     * @see LogEvent
     */
    public void log(LogEvent e) {
    }

    /**
     * This method is invoked when is killed the Thread that contains the tasks
     * that produces the log events.
     *
     * @see TaskMonitor
     * @see MonitorableThread
     */
    public void terminate() {
    }

    /**
     * Called upon finish execution of monitored taskMonitor.
     *
     * @param event task finish event.
     * @see TaskFinishEvent
     */
    public void finished(TaskFinishEvent event) {
    }
}
