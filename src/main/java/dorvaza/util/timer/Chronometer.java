/*
 * Counts down a fixed number of seconds on its own thread, handing listeners the time left as an
 * hh:mm:ss string once per second. run owns remaining and a once-only timeout flag, while
 * startClock, stopClock and resetClock steer it through the shared stopped and restart flags and
 * by suspending or resuming the thread. Listeners get notifyTimeout when remaining first falls to
 * advice or below, and notifyEnd when it reaches zero.
 */
package dorvaza.util.timer;

import java.sql.Time;
import java.util.TimeZone;
import java.util.Vector;

public class Chronometer extends Thread
{
	private Time time;
	private long lapse;
	private long advice;
	private boolean bell;
	private Vector listeners;
	private long remaining;
	private volatile boolean stopped;
	private boolean restart;

	public static final int RUNNING = 0;
	public static final int END = 1;
	public static final int TIMEOUT = 2;
	public static final int STOPPED = 3;
    
	public Chronometer(long seconds)
	{
		this(seconds, seconds * 1000L);
	}
	
	/**
	 * advice is in milliseconds but seconds is not; the one-argument form passes the full lapse,
	 * so with Chronometer(15) the first tick leaves 14000 <= 15000 and the timeout fires at once.
	 */
	public Chronometer(long seconds, long change)
	{
		time = toTime(seconds * 1000L);
		lapse = seconds * 1000L;
		advice = change;
		bell = false;
		listeners = new Vector();
		stopped = false;
	}
	
	public void run()
	{
		boolean notified = false;
		
		remaining = lapse;
		for(;;)
		{
			if(!(remaining < 0 || stopped))
			{
				time = toTime(remaining);
				updateListeners();
				// Each run from the full lapse gives its timeout notice again.
				if(remaining == lapse)
					notified = false;
				if(restart)
					restart = false;
				else
					remaining -= 1000;
				
				if(remaining <= advice && !notified)
				{
					notifyListeners(TIMEOUT);
					notified = true;
				}
				// Trace from 15 s: ticks show 15 down to 1, and END fires right after the
				// decrement to 0; the next tick shows 00:00:00 and drops to -1000, so the check
				// below puts remaining back to lapse and stops the run.
				if(remaining == 0)
				{
					notifyListeners(END);
					notified = true;
				}


				try
				{
					sleep(1000);
				}
				catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				
				if(remaining < 0)
				{
					remaining = lapse;
					stopped = true;
				}
			}
			    
		}
	}
    
	public void startClock()
	{
		// Stopped before it ever started, the thread still has to be started.
		if(stopped && isAlive())
			resume();
		else
			start();
		stopped = false;
		restart = false;
	}

	public void resetClock()
	{
		if(stopped && isAlive())
			resume();
		else
		{
			stopClock();
			startClock();
		}
		stopped = false;
		restart = false;
	}
  
	/**
	 * Suspends first, so the loop cannot tick while remaining goes back to the full lapse; while
	 * restart is still set, a tick leaves remaining unchanged.
	 */
	public void stopClock()
	{
		suspend();
		remaining = lapse;
		stopped = true;
		restart = true;
	}
  
	public void addListeners(ChronometerListener listener)
	{
		listeners.addElement(listener);
	}
    
	public void removeListeners(ChronometerListener listener)
	{
		listeners.removeElement(listener);
	}
    
	public void notifyListeners(int status)
	{
		switch(status)
		{
			case END:
				for(int i = 0; i < listeners.size(); i++)
					((ChronometerListener) listeners.elementAt(i)).notifyEnd();
            
				break;
			case TIMEOUT:
				for(int i = 0; i < listeners.size(); i++)
					((ChronometerListener) listeners.elementAt(i)).notifyTimeout();

				break;
			case RUNNING:
			case STOPPED:
			default:
				break;
		}
	}
  
	/**
	 * Time prints in the default time zone, so its offset is taken off to show the remainder.
	 */
	private static Time toTime(long millis)
	{
		return new Time(millis - TimeZone.getDefault().getOffset(millis));
	}

	public void updateListeners()
	{
		for(int i = 0; i < listeners.size(); i++)
			((ChronometerListener) listeners.elementAt(i)).update(time.toString());
	}
  
	public String toString()
	{
		if(time != null)
			return time.toString();
        
		return "";
	}
  
	public void setBellEnabled(boolean activate)
	{
		bell = activate;
	}
}
