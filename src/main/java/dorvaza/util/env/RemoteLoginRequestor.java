package dorvaza.util.env;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI form of a LoginRequestor.
 */
public interface RemoteLoginRequestor extends Remote {

	/**
	 * The AccessInfo crosses as a serialised copy, so changes on the other side don't reach the
	 * caller's object.
	 */
	public AccessInfo login(AccessInfo info) throws RemoteException;
}
