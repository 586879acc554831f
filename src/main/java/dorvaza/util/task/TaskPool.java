package dorvaza.util.task;

import dorvaza.util.Queue;
import dorvaza.util.log.Log;

/**
 * A TaskPool is a collection of limited threads reused to run tasks.
 * A task is a synchronized set of activities which run inside a
 * thread, which can be a limited resource. If you only want threads
 * (resources) not to be re-created, but don't want to limit them,
 * they are called ReusableThreads.
 */
public class TaskPool{
    
    /**
     * List which contains ReusableTask objects
     */
    protected Queue freeTasks;
    
    /**
     * Maximum number of tasks in the pool.
     */
    protected int maxLimit;
    
    /**
     * Minimum number of tasks in the pool.
     */
    protected int lowLimit;
    
    /**
     * Number of tasks currently assigned.
     */
    protected int assignedTasks;
    
    /**
     * The number of callers blocked in runOrWait; while it is above zero, released threads are
     * always kept for reuse.
     */
    protected int waitingCount;
    
    /**
     * Creates the task pool indicating the number of low limit and
     * the number of max limit.
     *
     * @param lowLimit number of minimum threads to store; when a task
     * finishes, it checks the number of assigned tasks. If not lower
     * than this value, the thread is not stored into the free threads
     * queue and so the thread finishes.
     * @param maxLimit when the number is reached, no more tasks will
     * be created or assigned.
     */
    public TaskPool(int lowLimit, int maxLimit){
        this.lowLimit=lowLimit;
        this.maxLimit=maxLimit;
        assignedTasks=waitingCount=0;
        freeTasks=new Queue();
    }
    
    /**
     * Creates a new TaskPool in which the maximum and the minimum
     * number of tasks are the same.
     */
    public TaskPool(int maxLimit){
        // With equal limits, a thread is kept after it finishes only while fewer than maxLimit
        // tasks are assigned.
        this(maxLimit, maxLimit);
    }
    
    /**
     * Creates a TaskPool with no limit.
     */
    public TaskPool(){
        // A limit of -1 never equals assignedTasks, so the pool is unbounded, and releaseTask
        // never closes threads.
        this(-1);
    }
    
    /**
     * Executes the runnable passed as parameter, or waits if no
     * tasks are available. The method <code>run</code> of the
     * <code>runnable</code> object is called. This method returns as
     * soon as a new thread can be available for the runnable passed
     * as parameter.
     */
    public void runOrWait(Runnable runnable){
        synchronized(this){
            // Both methods lock this same monitor, so while this caller is waiting, other callers
            // can run and releaseTask can notify.
            while(!runInmediately(runnable)){
                waitingCount++;
                try{ Log.debug("Waiting for available Thread");
                     wait(); }
                catch(InterruptedException ie){ }
                waitingCount--;
            }
        }
    }
    
    /**
     * Runs the runnable with a thread obtained inside this class. If a
     * thread can't be assigned, it returns false.
     */
    public boolean runInmediately(Runnable runnable){
        return runInmediately(runnable, null);
    }

    /**
     * This method is similar to
     * <code>runInmediately(Runnable)</code>, but a task name is
     * provided.
     *
     * @param taskName the new thread will get this name if possible
     */
    public boolean runInmediately(Runnable runnable, String taskName){
        ReusableTask task=getAvailableTask(taskName);
        if(task==null){
            Log.debug("Warning: Available Thread not found");
            return false;
        }
        task.setRunnableObject(runnable);
        return true;
    }
    
    protected ReusableTask createNewTask(String taskName){
        ReusableTask task=new ReusableTask();
        if(taskName!=null) task.setName(taskName);
        return task;
    }
    
    protected synchronized void releaseTask(ReusableTask task){
        assignedTasks--;
        // Waiters take priority over the low limit, so the thread goes back to the free queue for
        // them.
        if(waitingCount>0){
            freeTasks.addElement(task);
            notifyAll();
        }
        else if(lowLimit!=-1 && assignedTasks>=lowLimit){
            Log.debug("Low limit exceeded, "+
                      "Thread will be stopped");
            task.close();
        }
        else freeTasks.addElement(task);
    }
    
    protected synchronized ReusableTask getAvailableTask(String taskName){
        ReusableTask task;
        // Equality is the test, so with the default -1 this check never blocks creation.
        if(assignedTasks==maxLimit) return null;
        if(!freeTasks.isEmpty()){
            task=(ReusableTask)freeTasks.removeFront();
            if(taskName!=null){
                String assignedName=task.getName();
                // A reused thread keeps its old name; the requested name then only appears in the
                // log.
                if(assignedName!=null && !assignedName.equals(taskName))
                    Log.debug("Task \""+taskName+"\" assigned to thread "+
                              "\""+assignedName+"\"");
            }
        }
        else{
            task=createNewTask(taskName);
            task.setTaskPool(this);
            task.start();
        }
        // This counts every handout, whether the thread was reused or newly created; releaseTask
        // undoes it.
        assignedTasks++;
        return task;
    }
}
