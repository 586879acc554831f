/*
 * Runs submitted Runnables one after another on a single named thread that consumes a SyncQueue.
 * execute only enqueues, so nothing runs until start is called; close closes the queue.
 */
package dorvaza.util.task;

import dorvaza.util.log.ILog;
import dorvaza.util.log.ILogFactory;
import dorvaza.util.queue.SyncQueue;
import dorvaza.util.queue.SyncQueueConsumer;

public class RunnableExecutor extends SyncQueueConsumer
{
  public RunnableExecutor(String name)
{
  super(new SyncQueue());
  this.name = name;
}

public void execute(Runnable r)
{
  queue.addElement(r);
}

public void start()
{
  thread = new Thread(this, name);
  thread.start();
}

public Thread getThread()
{
  return thread;
}

/**
 * Exceptions are logged so a failing Runnable does not end the consumer thread; Errors are not
 * caught here.
 */
protected void consume(Object o)
{
  try
  {
    ((Runnable)o).run();
  }
  catch(Exception exc)
  {
    log.debug(exc);
    log.error("Execution of runnable failed, runnable: " + o + ". Exception: " + exc);
  }
}

public void close()
{
  queue.close();
}

private String name;
private Thread thread;
/**
 * One logger shared by all executors.
 */
private static ILog log;

static
{
  log = ILogFactory.getILog(dorvaza.util.task.RunnableExecutor.class);
}
}
