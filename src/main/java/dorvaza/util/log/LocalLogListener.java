/*
 * Adapts a remote listener to the local listener interface, forwarding each event and discarding
 * any remote failure or a null target.
 */
package dorvaza.util.log;

import java.rmi.RemoteException;

public class LocalLogListener extends LogAdapter
{
  public LocalLogListener(RemoteLogListener remoteListener)
    throws RemoteException
  {
    this.remoteListener = remoteListener;
  }

  public void log(LogEvent e)
  {
    try
    {
      if (remoteListener != null)
        remoteListener.log(e);
    }
    catch (RemoteException r) {};
  }

  protected RemoteLogListener remoteListener;
}
