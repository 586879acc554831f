package dorvaza.util.task;

import dorvaza.util.log.LogEvent;

import java.io.Serializable;

/**
 * Base class of the progress events.
 *
 */

public class ProgressEvent extends LogEvent
        implements Serializable {

    /**
     * Marker for "no value"; the start and status constructors use it.
     */
    public static final int NULL_VALUE = -1;


    /**
     * Initializes member variables message and kind.
     *
     * @param message Message of the event.
     * @param kind    Type of process.
     */
    public ProgressEvent(int kind, String message) {
        super(kind, message);
    }

}
