package dorvaza.util.task;

import dorvaza.util.log.Log;

import java.io.Serializable;

/**
 * Represents the end of progress tracing.
 *
 */

public class ProgressEndEvent extends ProgressEvent
        implements Serializable {

    /**
     * Equivalent to ProgressEndEvent(Log.TRACE, null).
     */
    public ProgressEndEvent() {
        // TRACE is above Monitor's default verboseLevel of PHASE, so this event is not
        // forwarded to the task monitor.
        this(Log.TRACE, null);
    }

    /**
     * Equivalent to ProgressEndEvent(Log.TRACE, message).
     *
     * @param message Message that is displayed when the process ends.
     */
    public ProgressEndEvent(String message) {
        // Same TRACE default, with a caller-supplied message.
        this(Log.TRACE, message);
    }

    /**
     * Initializes member variables message and kind.
     *
     * @param message Message that is displayed when the process ends.
     * @param kind    Log message type.
     */
    public ProgressEndEvent(int kind, String message) {
        super(kind, message);
    }

}
