package dorvaza.util.task;

import java.util.EventListener;

/**
 * Called when a task finishes.
 */
public interface TaskFinishListener extends EventListener {

    /**
     * The event tells how the task ended; a time-out is one kind.
     */
    public void finished(TaskFinishEvent event);
}
