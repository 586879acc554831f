package dorvaza.util.task;

import dorvaza.util.PriorityObject;
import dorvaza.util.PriorityQueue;
import dorvaza.util.log.Log;

import java.util.Vector;

/**
 * This class contains a set of Tasks. It also can terminate the tasks
 * which have reached their limit of time to finish. 
 */
public class TaskContainer{
    
    /**
     * When creating a new TaskContainer it's possible to set as a
     * parameter the initial capacity of the PriorityQueue where the
     * tasks are stored. If not, this default value is used.
     */
    public static final int DEFAULT_SIZE = 100;
    
    /**
     * Vector which actually contains the tasks.
     */
    protected Vector tasks;
    
    /**
     * If any task of this container has been queued using the
     * <code>setTimeOut</code> method, it would be located inside this
     * priority queue. It is ordered as per the time until the timeout
     * finishes for each task.
     */
    protected PriorityQueue timeOutTasks;
    
    /**
     * Number of tasks inside the timeOutTasks queue.
     */
    protected int timeOutSize;
    
    /**
     * Thread which finishes the tasks whose timeout has expired.
     */
    private Finisher taskFinisher;
    
    /**
     * If the parameter has a true value, the finisher thread finishes
     * after the first task reaches its timeout. If it has a false
     * value, the finisher keeps running until it is closed.
     *
     * @see Finisher
     */
    private boolean runOnlyOnce;
    
    /**
     * The name of this container. It is appended to the name of the
     * finisher thread. The default name is null.
     */
    private String name;
        
    /**
     * Creates a TaskContainer. The size parameter sets the initial
     * capacity of the PriorityQueue in which the tasks are stored.
     */
    public TaskContainer(int size){
        // The vector holds every task once; only tasks with a timeout other than -1 also enter
        // timeOutTasks, so timeOutSize can be smaller than numTasks().
        tasks=new Vector();
        timeOutTasks=new PriorityQueue(size);
        timeOutSize=0;
    }
    
    public TaskContainer(){
        this(DEFAULT_SIZE);
    }
    
    /**
     * Initialize the finisher thread.
     */
    public void start(){
        // A second call creates a new Finisher and thread; taskFinisher keeps only the latest, so
        // close() reaches only that one.
        taskFinisher=new Finisher();
        Thread finisherThread=new Thread
            (taskFinisher, "TaskFinisher"+(name==null?"":"-"+name));
        finisherThread.start();
    }
    
    /**
     * Via this method you can set the name.
     *
     * @see #name
     */
    public void setName(String name){
        this.name=name;
    }
    
    /**
     * Returns false if the finisher has not been started or has
     * finished.
     */
    public boolean isAlive(){
        // Null until start() is called, so a container that was never started reports false.
        if(taskFinisher==null) return false;
        return taskFinisher.isAlive();
    }
    
    /**
     * Add the Task to the vector of tasks.
     */
    public void addTask(Task task){
        // The container is reset before the duplicate check, so a task that is already present
        // still gets its container set again.
        if(task.container!=this) task.setContainer(this);
        // No repeated Tasks:
        synchronized(tasks){
            if(tasks.contains(task)) return;
            tasks.addElement(task);
        }
        // A timeout of -1 means no timeout; such a task is kept in the vector but never queued for
        // the finisher.
        if(task.timeOut!=-1) insertTask(task);
    }
    
    /**
     * Performs the inverse operation of addTask
     */
    public void removeTask(Task task){
        synchronized(tasks){
            // Removing from both collections under separate locks lets the finisher see the task
            // in the queue for a moment after it has left the vector.
            tasks.remove(task);
            // It is OK if it doesn't exists
        }
        synchronized(timeOutTasks){
            timeOutTasks.remove(task);
            // Taken from the queue count instead of decremented, so removing a task that was never
            // queued leaves the size unchanged.
            timeOutSize=timeOutTasks.getCount();
        }
    }
    
    /**
     * The task will be finished if no response is received before the
     * specified time limit (in milliseconds). In case the task was
     * already in the timeOutTasks queue, it will be replaced with the
     * new timeOut parameter and the new timeout will be initialized
     * at that moment.  If the timeOut parameter is -1, the task is
     * removed from the queue. It is possible to replace the timeOut
     * of any Task, even if it hadn't been included in the queue: in
     * that case it is necessary that the Task is inside the vector of
     * tasks.
     *
     * @param timeOut value in milliseconds
     */
    public void setTimeOut(Task task, long timeOut){
        task.timeOut=timeOut;
        // The deadline is computed now, so a refresh restarts the full timeout from this call
        // rather than from when the task was added.
        PriorityTask prior=new PriorityTask
            (task, System.currentTimeMillis()+timeOut);
        synchronized(timeOutTasks){
            if(timeOutTasks.contains(task)){
                // Waking the finisher lets it recompute its sleep, because the front deadline may
                // have moved earlier or later.
                if(timeOut!=-1) timeOutTasks.refresh(prior);
                else{
                    timeOutTasks.remove(prior);
                    timeOutSize=timeOutTasks.getCount();
                }
                timeOutTasks.notifyAll();
            }
            else{ // Only if the task is in the vector of tasks, we
                 // put it in the timeOut queue vector if necessary
                if(tasks.indexOf(task)==-1) return;
                // insertTask takes the timeOutTasks lock again; Java monitors are reentrant, so
                // the nested lock does not block.
                if(timeOut==-1) return;
                // In the insertTask method the synchronizations to the
                // timeOutTasks object are repeated, but there
                // shouldn't be any trouble about it.
                insertTask(task);
            }
        }
    }
    
    /**
     * Returns the number of Tasks which compose this container.
     */
    public int numTasks(){
        return tasks.size();
    }
    
    /**
     * Returns the numberOfTask task of this container.
     */
    public Task getTask(int numberOfTask){
        return (Task)tasks.elementAt(numberOfTask);
    }
    
    /**
     * When this parameter is true, the finisher thread ends as soon as
     * any task (in this container) reaches its timeout. If not, the
     * finisher thread keeps waiting for the next timeouts.
     */
    public void setRunOnlyOnce(boolean onlyOnce){
        runOnlyOnce=onlyOnce;
    }
    
    /**
     * Kills the finisher thread (and through it, all the child threads of
     * the running tasks).
     */
    public void close(){
        // Before start there is no finisher and no task runs.
        if(taskFinisher != null)
            taskFinisher.close();
    }
    
    private void insertTask(Task task){
        synchronized(timeOutTasks){
            long deadTime=System.currentTimeMillis()+task.timeOut;
            PriorityTask prior=new PriorityTask(task, deadTime);
            timeOutTasks.addElement(prior);
            timeOutSize++;
            // The finisher only needs waking when the new deadline is the earliest one; otherwise
            // its current sleep still ends on time.
            if(prior==timeOutTasks.front()) timeOutTasks.notifyAll();
        }
    }
    
    public class PriorityTask implements PriorityObject{
        Task task;
        long deadTime;
        
        public PriorityTask(Task task, long deadTime){
            this.task=task;
            this.deadTime=deadTime;
        }
        
        /**
         * Returns 1 if this element is greater than second; 0 if same
         * priority; -1 it's smaller.
         */
        public int compare(Object o){
            PriorityTask pt=(PriorityTask)o;
            // Earlier deadlines compare smaller, e.g. 1000 against 2000 gives -1, so the task due
            // soonest sits at the front.
            return deadTime<pt.deadTime?-1:deadTime==pt.deadTime?0:1;
        }
        
        /**
         * Equality covers both PriorityTask and Task so that contains, remove and refresh can
         * match queue entries by the bare task.
         */
        public boolean equals(Object o){
            if(o instanceof PriorityTask)
                return task.equals(((PriorityTask)o).task);
            if(o instanceof Task) return task.equals(o);
            return false;
        }
    }  
    
    public class Finisher implements Runnable{
        
        private boolean closed;
        
        public Finisher(){
        }
        
        public void run(){
            PriorityTask p;
            // A sleepTime of -1 means wait with no limit until a task is queued; 0 or less means a
            // deadline has already passed, so the loop checks again without waiting.
            long sleepTime=-1;
          finisherLoop:
            while(!closed){
                synchronized(timeOutTasks){
                    try{
                        if(sleepTime==-1){
                            while(timeOutSize==0){
                                if(closed) break finisherLoop;
                                timeOutTasks.wait();
                            }
                        }
                        else if(sleepTime>0)
                            timeOutTasks.wait(sleepTime);
                    }
                    catch(InterruptedException ie){ Log.trace("Interrupted"); }
                    // Checked again after waking, because close() sets closed and calls notifyAll
                    // under the same lock.
                    if(closed) break finisherLoop;
                    p=(PriorityTask)timeOutTasks.front();
                    // The strict comparison means a task is finished only once its deadline has
                    // passed, not at the exact millisecond.
                    if(p!=null && p.deadTime<System.currentTimeMillis()){
                        timeOutTasks.removeFront();
                        timeOutSize--;
                        // A task that already ended is only dequeued. A running one gets a timeout
                        // event, and then its thread is stopped in any case.
                        if(p.task.isRunning()){
                            p.task.finish(new TaskTimeOutEvent());
                            p.task.thread.stop();
                            Log.trace("Killing task");
                        }
                        // With runOnlyOnce, the first expired deadline ends the finisher even if
                        // other tasks are still queued.
                        if(runOnlyOnce){
                            Log.notice
                                ("Finished TaskContainer with runOnlyOnce enabled");
                            closed=true;
                            break finisherLoop;
                        }
                    }
                    // E.g. with the front deadline 1500 ms ahead, the next wait lasts 1500 ms
                    // unless a notify cuts it short.
                    if(timeOutSize>0)
                        sleepTime=
                            ((PriorityTask)timeOutTasks.front()).deadTime
                            -System.currentTimeMillis();
                    else sleepTime=-1;
                }
            }
            Log.debug("TaskFinisher Thread finished");
        }
        
        public void close(){
            Task toFinish;
            Object[] all;
            try{
                // A copy, since finishing a task removes it from tasks at once.
                all=tasks.toArray();
                
                for(int i=0; i<all.length; i++){
                    toFinish=(Task)all[i];
                    if(toFinish.isRunning()){
                        toFinish.finish(false, "Killed");
                        if(toFinish.thread.isAlive()) toFinish.thread.stop();
                    }
                }
            }finally{
                synchronized(timeOutTasks){
                    // Set under the queue lock and followed by notifyAll so a finisher blocked in
                    // wait wakes up and sees the flag.
                    closed=true;
                    timeOutTasks.notifyAll();
                }
            }
        }
        
        public boolean isAlive(){
            return !closed;
        }
    }
}
