package dorvaza.util.task;

import dorvaza.util.log.Log;

/**
 * The finish event of a task that ran past its time-out.
 */
public class TaskTimeOutEvent extends TaskFinishEvent {

    public TaskTimeOutEvent() {
        // Every time-out finishes with false, the warning level and this fixed message.
        super(false, Log.WARNING, "Task time out");
    }
}
