package dorvaza.util.task;

import dorvaza.util.log.Log;
import dorvaza.util.log.LogEvent;

import java.io.Serializable;

/**
 * Used in the <code>Task.finish</code> method.
 * 
 */
public class TaskFinishEvent
    extends LogEvent implements Serializable{

    protected boolean completed;
    protected Exception nestedException;

    public TaskFinishEvent(boolean completed){
        // PHASE is used for normal finishes and ERROR for exception finishes, as passed to
        // LogEvent.
        this(completed, Log.PHASE, "");
    }
    
    public TaskFinishEvent(boolean completed, String msg){
        this(completed, Log.PHASE, msg);
    }

    /**
     * A finish caused by an exception is always marked not completed.
     */
    public TaskFinishEvent(Exception nestedException, String msg){
        this(false, Log.ERROR, msg);
        this.nestedException=nestedException;
    }
    
    public TaskFinishEvent(Exception nestedException){
        // The message is taken from the exception, so a null exception throws here.
        this(nestedException, nestedException.getMessage());
    }
    
    public TaskFinishEvent(boolean completed, int kind, String msg){
        super(kind, msg);
        this.completed=completed;
    }

    public boolean getCompleted(){
        return completed;
    }
    
    /**
     * Returns not null value if the finished task had thrown an
     * exception. If this method returns an exception, the completed
     * value will be false.
     */
    public Exception getNestedException(){
        return nestedException;
    }
}
