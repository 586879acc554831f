/*
 * A Thread that carries its own TaskMonitor, so Monitor can find the monitor for code running on
 * it without the thread-local. Each constructor mirrors a Thread constructor and stores the
 * monitor; run drops it when the body ends.
 */
package dorvaza.util.task;

public class MonitorableThread extends Thread
        implements Monitorable {

    public MonitorableThread(TaskMonitor taskMonitor) {
        super();
        this.taskMonitor = taskMonitor;
    }

    public MonitorableThread(String name, TaskMonitor taskMonitor) {
        super(name);
        this.taskMonitor = taskMonitor;
    }

    public MonitorableThread(Runnable target, TaskMonitor taskMonitor) {
        super(target);
        this.taskMonitor = taskMonitor;
    }

    public MonitorableThread(Runnable target, String name, TaskMonitor taskMonitor) {
        super(target, name);
        this.taskMonitor = taskMonitor;
    }

    public MonitorableThread(ThreadGroup group, Runnable target, TaskMonitor taskMonitor) {
        super(group, target);
        this.taskMonitor = taskMonitor;
    }

    public MonitorableThread(ThreadGroup group, String name, TaskMonitor taskMonitor) {
        super(group, name);
        this.taskMonitor = taskMonitor;
    }

    public MonitorableThread(ThreadGroup group, Runnable target, String name, TaskMonitor taskMonitor) {
        super(group, target, name);
        this.taskMonitor = taskMonitor;
    }

    public TaskMonitor getTaskMonitor() {
        return taskMonitor;
    }

    public void run() {
        try {
            super.run();
        } finally {
            // Cleared in finally, so even after an exception the finished thread no longer refers
            // to the monitor and getTaskMonitor returns null.
            taskMonitor = null;
        }
    }

    /**
     * Set at construction and read by Monitor from code running on this thread.
     */
    protected TaskMonitor taskMonitor;
}
