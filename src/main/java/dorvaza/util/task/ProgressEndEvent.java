package dorvaza.util.task;

import java.io.Serializable;

/**
 * Represents the end of progress tracing.
 *
 */

public class ProgressEndEvent extends ProgressEvent
        implements Serializable {

    /**
     * Equivalent to ProgressEndEvent(5, null).
     */
    public ProgressEndEvent() {
        // Kind 5 is the trace level, so with Monitor's default verboseLevel of 4 this event is not
        // forwarded to the task monitor.
        this(5, null);
    }

    /**
     * Equivalent to ProgressEndEvent(5, message).
     *
     * @param message Message that is displayed when the process ends.
     */
    public ProgressEndEvent(String message) {
        // Same kind 5 default, with a caller-supplied message.
        this(5, message);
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
