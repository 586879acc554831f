package dorvaza.util.task;

import java.io.Serializable;

/**
 * This class represents the beginning of a task, process, which degree of
 * progress will be followed. It is possible to know the value of final progress
 * and the progress value through the ProgressStatusEvent.
 *
 */

public class ProgressStartEvent extends ProgressEvent implements Serializable {

    /**
     * Equivalent to ProgressStartEvent(4, "", -1).
     */
    public ProgressStartEvent() {
        // A maxValue of -1 means the final progress value is unknown.
        this(4, "", -1);
    }

    /**
     * Equivalent to ProgressStartEvent(4, "", maxValue).
     */
    public ProgressStartEvent(int maxValue) {
        // Kind 4 is the phase level, which passes Monitor's default verboseLevel.
        this(4, "", maxValue);
    }

    /**
     * Equivalent to ProgressStartEvent(4, msg, maxValue).
     */
    public ProgressStartEvent(String msg, int maxValue) {
        this(4, msg, maxValue);
    }

    /**
     * Equivalent to ProgressStartEvent(kind, msg, -1).
     */
    public ProgressStartEvent(int kind, String msg) {
        this(kind, msg, -1);
    }

    /**
     * Initializes member variables message, kind, and maxValue.
     *
     * @param message  Message that is displayed when you process begin.
     * @param kind     Type of process.
     * @param maxValue Final progress value of the process (max progress value).
     */
    public ProgressStartEvent(int kind, String message, int maxValue) {
        // No check is made that maxValue is positive or at least -1.
        super(kind, message);
        this.maxValue = maxValue;
    }

    /**
     * It returns the final progress value.
     */
    public int getMaxValue() {
        return maxValue;
    }

    protected int maxValue;
}
