package dorvaza.util.task;

import dorvaza.util.log.LogEvent;
import dorvaza.util.log.LogListener;
import dorvaza.util.log.LogListenerContainer;

/**
 * Monitor for the task execution result. It is used as intermediary
 * between a Task and the final client. The TaskMonitor itself must be
 * created, and then it has be asssociated with a <code>Task</code>.
 * <p>
 * The basic TaskMonitor is a container of {@link
 * dorvaza.util.log.LogListener}s. If a <code>TaskFinishEvent</code>
 * is logged while the associated task is running, the task is
 * finished.
 *
 */
public class TaskMonitor implements TaskMonitorListener{
    
    protected LogListenerContainer logListeners;
    protected Task task;
    
    public TaskMonitor(){
        this.logListeners=new TaskMonitorListenerContainer();
    }
    
    /**
     * The received container must be synchronized.
     *
     * @see dorvaza.util.log.SynchronizedLogListenerContainer
     */
    public TaskMonitor(LogListenerContainer container){
        this.logListeners=container;
    }
    
    /**
     * Associates this monitor with the <code>Task</code>. It can be
     * null.
     */
    public void setTask(Task task){
        this.task=task;
    }
    
    /**
     * Cleanup the data associated with the monitor; this method can be
     * overridden.
     */
    public void terminate(){ }
    
    /**
     * Notifies the log listeners. In case the logging is TaskFinish,
     * the task notifies termination and then it calls the method
     * <code>terminate</code>. This method can be overridden, but it
     * should call <code>super.log(e)</code> somewhere. Probably it is
     * better to override the method <code>terminate</code>, which is
     * called only when a TaskFinishEvent is received.
     */
    public void log(LogEvent e){
        // With no task attached, every event goes straight to the listeners.
        if(task!=null){
            // Once the task has stopped running, every later event is dropped, including progress
            // events, and listeners get nothing.
            if(!task.isRunning()) return;
            // The task is finished before the listeners are notified, so by the time they hear the
            // finish event the task is no longer running.
            if(e instanceof TaskFinishEvent)
                task.finish(this);
        }
        logListeners.log(e);
    }
    
    ////////// Methods from TaskMonitorListener //////////
    
    /**
     * Internally calls the log method.
     */
    public void progressStart(ProgressStartEvent e){
        log(e);
    }
    
    /**
     * Internally calls the log method.
     */
    public void progressStatus(ProgressStatusEvent e){
        log(e);
    }
    
    /**
     * Internally calls the log method.
     */
    public void progressEnd(ProgressEndEvent e){
        log(e);
    }
    
    ////////////////////////////////////////////////////

    /**
     * Add the received monitor listener to the container of log
     * listeners.
     */
    public void addLogListener(LogListener l){
        logListeners.addLogListener(l);
    }
    
    /**
     * Remove the received listener from the container of log
     * listeners.
     */
    public void removeLogListener(LogListener l){
        logListeners.removeLogListener(l);
    }
    
    /**
     * Disassociates the listeners from the monitor. It can be
     * overriden, but the terminate method is called through the
     * log->task->finish->terminate method chain.
     */
    public void close(){
        logListeners.close();
    }
}
