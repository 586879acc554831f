package dorvaza.util.task;

import dorvaza.util.log.Log;

import java.io.Serializable;

/**
 * This class represents the progress of the tasks initialized with
 * ProgressStartEvent.
 *
 */

public class ProgressStatusEvent extends ProgressEvent implements Serializable {

    /**
     * Equivalent to ProgressStatusEvent(Log.PHASE, null, status).
     */
    public ProgressStatusEvent(int status) {
        // A null message is allowed; listeners may print "null".
        this(Log.PHASE, null, status);
    }

    /**
     * Equivalent to ProgressStatusEvent(Log.PHASE, msg, NULL_VALUE).
     */
    public ProgressStatusEvent(String msg) {
        // Status NULL_VALUE means a message-only update with no progress value.
        this(Log.PHASE, msg, NULL_VALUE);
    }

    /**
     * Equivalent to ProgressStatusEvent(Log.PHASE, msg, status).
     */
    public ProgressStatusEvent(String msg, int status) {
        this(Log.PHASE, msg, status);
    }

    /**
     * Initializes message, kind and status.
     *
     * @param message Message describing the progress.
     * @param kind    Type of process.
     * @param status  Progress value of the process.
     */
    public ProgressStatusEvent(int kind, String message, int status) {
        // Status is not checked against the start event's maxValue.
        super(kind, message);
        this.status = status;
    }

    /**
     * Returns the progress value.
     */
    public int getStatus() {
        return status;
    }

    protected int status;

}
