package dorvaza.util.task;

import dorvaza.util.log.LogListener;

/**
 * A log listener that also follows the progress of a task.
 */
public interface TaskMonitorListener extends LogListener {

    /**
     * Called at the start of progress, on each status change, and at the end.
     */
    public void progressStart(ProgressStartEvent e);

    public void progressStatus(ProgressStatusEvent e);

    public void progressEnd(ProgressEndEvent e);
}
