package dorvaza.util.task;

public class Semaphore
{

  public Semaphore(int initialValue)
  {
    value = initialValue;
    waitingCount = 0;
  }

  /**
   * P (acquire): blocks while value is 0. Interrupts are ignored, but the thread is no longer
   * counted as waiting while it is not.
   */
  public synchronized void p()
  {
    while(value == 0)
      try
      {
        waitingCount++;
        wait();
        waitingCount--;
      }
      catch(InterruptedException e) { waitingCount--; }
    value--;
  }

  public synchronized boolean tryP()
  {
    // Refuses when any thread is waiting, so a non-blocking caller cannot jump ahead of blocked
    // ones.
    if(value == 0 || waitingCount > 0)
    {
      return false;
    } else
    {
      value--;
      return true;
    }
  }

  /**
   * V (release). There is no upper bound on value.
   */
  public synchronized void v()
  {
    value++;
    if(waitingCount > 0)
      notify();
  }

  private int value;
  private int waitingCount;
}
