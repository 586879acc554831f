package dorvaza.util.task;

import dorvaza.util.log.LogListener;

/**
 * A task that can be followed through its log and finish listeners and cancelled.
 */
public interface RunnableTask {

    public void cancel();

    /**
     * A listener is removed by passing the same instance that was added.
     */
    public void addLogListener(LogListener logListener);

    public void removeLogListener(LogListener logListener);

    public void addTaskFinishListener(TaskFinishListener taskFinishListener);

    public void removeTaskFinishListener(TaskFinishListener taskFinishListener);
}
