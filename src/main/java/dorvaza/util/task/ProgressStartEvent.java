package dorvaza.util.task;

import dorvaza.util.log.Log;

import java.io.Serializable;

/**
 * This class represents the beginning of a task, process, which degree of
 * progress will be followed. It is possible to know the value of final progress
 * and the progress value through the ProgressStatusEvent.
 *
 */

public class ProgressStartEvent extends ProgressEvent implements Serializable {

    /**
     * Equivalent to ProgressStartEvent(Log.PHASE, "", NULL_VALUE).
     */
    public ProgressStartEvent() {
        // A maxValue of NULL_VALUE means the final progress value is unknown.
        this(Log.PHASE, "", NULL_VALUE);
    }

    /**
     * Equivalent to ProgressStartEvent(Log.PHASE, "", maxValue).
     */
    public ProgressStartEvent(int maxValue) {
        // PHASE passes Monitor's default verboseLevel.
        this(Log.PHASE, "", maxValue);
    }

    /**
     * Equivalent to ProgressStartEvent(Log.PHASE, msg, maxValue).
     */
    public ProgressStartEvent(String msg, int maxValue) {
        this(Log.PHASE, msg, maxValue);
    }

    /**
     * Equivalent to ProgressStartEvent(kind, msg, NULL_VALUE).
     */
    public ProgressStartEvent(int kind, String msg) {
        this(kind, msg, NULL_VALUE);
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
