package dorvaza.util.log;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI form of a LogListener.
 */
public interface RemoteLogListener extends Remote
{
  /**
   * The event is passed by value, so LogEvent must be serialisable.
   */
  public void log(LogEvent e)
    throws RemoteException;
}
