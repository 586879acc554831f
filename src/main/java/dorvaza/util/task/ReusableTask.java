/*
 * A Task whose run loops over successive jobs on one thread. setRunnableObject hands it a job and
 * wakes it; after each job it reports to its pool, clears the job and waits in ST_FREE for the
 * next one, until close sets ST_CLOSED. All state changes happen under the object's monitor, and
 * wait releases it while idle.
 */
package dorvaza.util.task;

import dorvaza.util.log.Log;

/**
 * Pooled task with a worker loop. States: ST_FREE waiting for work, ST_RUNNING, ST_CLOSED.
 */
public class ReusableTask extends Task
{

  public ReusableTask(Runnable runnable, long timeOut)
  {
    super(runnable);
    setTimeOut(timeOut);
  }

  public ReusableTask(Runnable runnable)
  {
    this(runnable, -1L);
  }

  public ReusableTask()
  {
    // Thread mode; state starts at ST_FREE by default initialization, so run waits for the first
    // job.
    super(true);
    runnable = true;
  }

  public void setTaskPool(TaskPool pool)
  {
    this.pool = pool;
  }

  public synchronized void run()
  {
    // Waits for the first setRunnableObject or close; a spurious wakeup in ST_FREE waits again.
    while(state == ST_FREE)
      try
      {
        wait();
      }
      catch(InterruptedException e) { }
    while(state == ST_RUNNING)
    {
      if(runnableObject != null)
        super.run();
      // releaseTask runs while this object's monitor is held.
      if(pool != null && runnableObject != null)
        pool.releaseTask(this);
      runnableObject = null;
      // A close during the job has already set ST_CLOSED, so the loop exits instead of waiting
      // again.
      if(state == ST_RUNNING)
      {
        state = ST_FREE;
        while(state == ST_FREE)
          try
          {
            wait();
          }
          catch(InterruptedException e) { }
      }
    }

    Log.debug("Reusable Task finished");
  }

  public synchronized void setRunnableObject(Runnable runnable)
  {
    // Only a free task accepts a job; a call while one is running, or after close, throws.
    if(state != ST_FREE)
      throw new IllegalStateException("Reusable task closed or used, state: " + state);
    this.runnable = true;
    runnableObject = runnable;
    state = ST_RUNNING;
    notify();
  }

  public synchronized void close()
  {
    state = ST_CLOSED;
    Log.debug("Closing ReusableTask ...");
    notify();
  }

  protected TaskPool pool;
  protected byte state;
  protected static final byte ST_FREE = 0;
  protected static final byte ST_RUNNING = 1;
  protected static final byte ST_CLOSED = 2;
}
