package dorvaza.util.task;

import dorvaza.util.log.LogAdapter;
import dorvaza.util.log.LogEvent;

import java.util.Vector;

/**
 * Can be used if a task wants to notify the finishment of a
 * <code>Task</code> without (or in addition of) the
 * <code>TaskMonitor</code>-<code>Task</code> link.
 *
 * @see Task
 */
public class TaskFinishListenerContainer extends LogAdapter{

    protected Vector myListeners;
    
    public TaskFinishListenerContainer(){
        myListeners=new Vector();
    }
    
    public void addTaskFinishListener(TaskFinishListener l){
        if(l==null) return;
        myListeners.addElement(l);
    }
    
    public void removeTaskFinishListener(TaskFinishListener l){
        if(l==null) return;
        myListeners.removeElement(l);
    }
    
    public void log(LogEvent e){
        if(myListeners==null) return;
        // A copy is iterated so listeners can add or remove listeners during the callback without
        // disturbing the loop.
        Vector v=(Vector)myListeners.clone();
        // Events that are not TaskFinishEvents are ignored; the type test repeats for each
        // listener without changing the outcome.
        for(int i=0; i<v.size(); i++)
            if(e instanceof TaskFinishEvent)
                ((TaskFinishListener)v.elementAt(i)).
                    finished((TaskFinishEvent)e);
    }
}
