package dorvaza.util.task;

/**
 * A thread that carries its own task monitor.
 */
public interface Monitorable {

    /**
     * The monitor this thread carries for its task.
     */
    public TaskMonitor getTaskMonitor();
}
