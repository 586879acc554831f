package dorvaza.util.task;

import dorvaza.util.log.LogEvent;
import dorvaza.util.log.LogListener;
import dorvaza.util.log.LogListenerContainer;

/**
 * Container of TaskMonitorListeners.
 * <br><br> The methods <code>progressStart</code>,
 * <code>progressStatus</code> and <code>progressEnd</code> are
 * automaticaly called when a <code>ProgressStartEvent</code>,
 * <code>ProgressStatusEvent</code> or
 * <code>ProgressEndEvent</code> is received and if the listener is a
 * <code>TaskMonitorListener</code>.
 */
public class TaskMonitorListenerContainer extends LogListenerContainer{

    /**
     * Manages specially the particular events of a TaskMonitor. It can
     * be overridden, but remember to call sometime
     * <code>super.log(e)</code>
     */
    public void log(LogEvent e){
        LogListener[] listeners;
        // The listeners are copied under the lock, then called outside it, so a slow or re-entrant
        // listener cannot block or change the list mid-dispatch.
        synchronized(myListeners){
            int size=myListeners.size();
            listeners=new LogListener[size];
            for(int i=0; i<size; i++)
                listeners[i]=(LogListener)myListeners.elementAt(i);
        }
        for(int i=0, size=listeners.length; i<size; i++){
            LogListener l=listeners[i];
            // Only listeners that implement TaskMonitorListener get the typed progress callbacks;
            // any other ProgressEvent subtype goes to progressEnd.
            if(e instanceof ProgressEvent &&
               l instanceof TaskMonitorListener){
                if(e instanceof ProgressStartEvent)
                    ((TaskMonitorListener)l).
                        progressStart((ProgressStartEvent)e);
                else if(e instanceof ProgressStatusEvent)
                    ((TaskMonitorListener)l).
                        progressStatus((ProgressStatusEvent)e);
                else
                    ((TaskMonitorListener)l).
                        progressEnd((ProgressEndEvent)e);
            }
            else
                l.log(e);
        }
    }
}
