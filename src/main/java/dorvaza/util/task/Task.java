/*
 * Runs a Runnable either inline on the caller's thread or on a new MonitorableThread, and reports
 * its outcome as a TaskFinishEvent through a TaskMonitor. start creates a default monitor if none
 * was set, marks the task running, registers it with any container, then runs it. Finish events go
 * only through the monitor, and the package-private finish(TaskMonitor) clears running and
 * detaches the container when given the task's own monitor. Log listeners are kept by the monitor
 * and finish listeners by a TaskFinishListenerContainer, each created on demand.
 */
package dorvaza.util.task;

import com.dorvaza.app.ContextUtils;

import dorvaza.util.log.Log;
import dorvaza.util.log.LogListener;

public class Task implements RunnableTask, Runnable {

    /**
     * A timeOut of -1 is what the other constructors pass; here the value is only stored or handed
     * on to the container.
     */
    public Task(long timeOut, boolean newThread) {
        this.timeOut = timeOut;
        this.newThread = newThread;
        thread = null;
        container = null;
    }

    public Task(boolean newThread) {
        this(-1L, newThread);
    }

    public Task() {
        this(-1L, false);
    }

    /**
     * Leaves timeOut at 0 and newThread false, so start runs the Runnable inline.
     */
    public Task(Runnable runnableObject) {
        setRunnableObject(runnableObject);
    }

    /**
     * While running inside a container the new value goes to the container and this field keeps
     * its old value.
     */
    public void setTimeOut(long timeOut) {
        if (running && container != null)
            container.setTimeOut(this, timeOut);
        else
            this.timeOut = timeOut;
    }

    public void setRunnableObject(Runnable runnableObject) {
        runnable = true;
        this.runnableObject = runnableObject;
    }

    public void setNewThread(boolean newThread) {
        this.newThread = newThread;
    }

    public void setTaskFinishListenerContainer(TaskFinishListenerContainer taskFinish) {
        this.taskFinish = taskFinish;
    }

    public void setDefaultTaskMonitor() {
        setTaskMonitor(new TaskMonitor());
    }

    /**
     * Makes sure a monitor exists, then registers the finish container as one of its log
     * listeners, which is how finish events logged to the monitor reach finish listeners; any
     * earlier container is replaced.
     */
    public void setDefaultTaskFinish() {
        if (taskMonitor == null)
            setDefaultTaskMonitor();
        taskFinish = new TaskFinishListenerContainer();
        taskMonitor.addLogListener(taskFinish);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        // An explicit name wins, else the thread's name, else null; in inline mode before
        // setContainer, thread is null, so an unnamed task gives null.
        return name == null ? thread == null ? null : thread.getName() : name;
    }

    public void start() {
        if (taskMonitor == null)
            setDefaultTaskMonitor();
        running = true;
        if (container != null) container.addTask(this);
        if (newThread) {
            if (name != null)
                thread = new MonitorableThread(this, name, taskMonitor);
            else
                thread = new MonitorableThread(this, taskMonitor);
            // The dorvaza.TaskPriority property, read through ContextUtils with threadPriority as
            // default, is clamped to MIN_PRIORITY..MAX_PRIORITY: 15 becomes 10 and 0 becomes 1.
            int property = ContextUtils.getIntegerProperty("dorvaza.TaskPriority", threadPriority);
            thread.setPriority((property > Thread.MAX_PRIORITY) ? Thread.MAX_PRIORITY : (property < Thread.MIN_PRIORITY) ? Thread.MIN_PRIORITY : property);
            thread.start();
        } else {
            // Inline mode runs on the caller's thread, so start returns only after the task has
            // finished.
            thread = null;
            run();
        }
    }

    public void run() {
        // With no Runnable set, runnable is false and nothing happens, not even a finish event.
        if (runnable)
            try {
                runnableObject.run();
                finish(true);
            } catch (Throwable exc) {
                Log.error("Exception on task execution: " + exc);
                Log.debug(exc);
                finish(false, String.valueOf(exc));
            }
    }  // No proporciona soporte para timeout campo de runnable.

    /**
     * Has an effect only in thread mode. Thread.stop forcibly ends the thread and no finish event
     * is sent; where the runtime no longer supports it, the thread is interrupted instead.
     */
    public void cancel()  // Solo si newThread.
    {
        if (newThread) {
            try {
                thread.stop();
            } catch (UnsupportedOperationException e) {
                thread.interrupt();
            }
            running = false;
        }
    }

    /**
     * In inline mode no thread was created, so the calling thread is recorded as the task's
     * thread.
     */
    public void setContainer(TaskContainer container) {
        this.container = container;
        if (thread == null)
            thread = Thread.currentThread();
    }

    public boolean isRunning() {
        return running;
    }

    public void addLogListener(LogListener logListener) {
        if (taskMonitor == null)
            setDefaultTaskMonitor();
        taskMonitor.addLogListener(logListener);
    }

    public void join() throws InterruptedException {
        // In inline mode this returns at once, since start already ran the task to completion.
        if (newThread)
            thread.join();
    }

    public void join(long millis) throws InterruptedException {
        if (newThread)
            thread.join(millis);
    }

    public void setPriority(int priority) {
        threadPriority = priority;
        if (thread != null) thread.setPriority(priority);
    }

    public void setTaskMonitor(TaskMonitor taskMonitor) {
        this.taskMonitor = taskMonitor;
        // Links the monitor back to this task; a null monitor throws here.
        taskMonitor.setTask(this);
    }

    public void removeLogListener(LogListener logListener) {
        if (taskMonitor != null)
            taskMonitor.removeLogListener(logListener);
    }

    public void addTaskFinishListener(TaskFinishListener taskFinishListener) {
        if (taskFinish == null)
            setDefaultTaskFinish();
        taskFinish.addTaskFinishListener(taskFinishListener);
    }

    public void removeTaskFinishListener(TaskFinishListener taskFinishListener) {
        if (taskFinish != null)
            taskFinish.removeTaskFinishListener(taskFinishListener);
    }

    protected void finish(TaskFinishEvent event) {
        // Once running is false the event is dropped, so a cancelled task or one already marked
        // finished emits nothing more.
        if (running)
            taskMonitor.log(event);
    }

    protected void finish(boolean completed) {
        if (running)
            taskMonitor.log(new TaskFinishEvent(completed));
    }

    protected void finish(boolean completed, String msg) {
        if (running)
            taskMonitor.log(new TaskFinishEvent(completed, msg));
    }

    final void finish(TaskMonitor taskMonitorIn)
    {
        // Calls with any other monitor, such as one replaced by setTaskMonitor, are ignored.
        if (taskMonitorIn == taskMonitor) {
            running = false;
            if (container != null) {
                container.removeTask(this);
                container = null;
            }
        }
    }

    protected boolean newThread;
    protected Thread thread;
    protected long timeOut;
    protected TaskContainer container;
    protected boolean runnable;
    protected Runnable runnableObject;
    protected TaskMonitor taskMonitor;
    protected TaskFinishListenerContainer taskFinish;
    protected boolean running;
    protected String name;
    /**
     * Default for the priority property read at start.
     */
    protected int threadPriority = Thread.NORM_PRIORITY;
}
