/*
 * Exports a local listener as an RMI object. Each remote log call runs the wrapped listener's log
 * on an RMI server thread.
 */
package dorvaza.util.log;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RemoteLogListenerImpl extends UnicastRemoteObject
  implements RemoteLogListener
{
  public RemoteLogListenerImpl(LogListener listener)
    throws RemoteException
  {
    this.logListener = listener;
  }

  public void log(LogEvent e)
    throws RemoteException
  {
    logListener.log(e);
  }

  protected LogListener logListener;
}
