/*
 * A demo task that sleeps one second per step and reports progress through Monitor, ending with a
 * progress end event and a finish event. main attaches listeners to the global Log and to the
 * task, then starts it on its own thread.
 */
package dorvaza.util.task;

import dorvaza.util.log.Log;
import dorvaza.util.log.StreamLog;

public class SleepTask extends Task
{

  public SleepTask(int seconds)
  {
    super(true);
    delay = seconds;
  }

  public void run()
  {
    Monitor.log(new ProgressStartEvent("Sleep Task", delay));
    for(int i = 0; i < delay; i++)
    {
      try
      {
        Thread.sleep(1000L);
      }
      catch(InterruptedException e) { }
      // Status i is sent after step i, so for delay 10 the values run 0 to 9 against a maximum of
      // 10.
      Monitor.log(new ProgressStatusEvent(i));
    }

    Monitor.log(new ProgressEndEvent());
    Monitor.log(new TaskFinishEvent(true, "All Ok"));
  }

  public static void main(String args[])
  {
    StreamLog sl = new StreamLog();
    sl.setPrefix("Log -> ");
    Log.addLogListener(sl);
    Log.trace("Start main");
    // SleepTask is in thread mode, so start returns at once and "End main" can appear before the
    // task's output.
    Task t = new SleepTask(10);
    StreamTaskMonitorListener sm = new StreamTaskMonitorListener();
    sm.setPrefix("TaskMonitor -> ");
    t.addLogListener(sm);
    StreamTaskFinishListener sf = new StreamTaskFinishListener();
    sf.setPrefix("TaskFinish -> ");
    t.addTaskFinishListener(sf);
    t.start();
    Log.trace("End main");
  }

  protected int delay;
}
