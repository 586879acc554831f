package dorvaza.util.env;

import dorvaza.util.log.Log;

import java.rmi.RemoteException;

/**
 * Local login requestor:
 * 
 * forwards the login and password 
 * of a user or anonymous to the remote login requestor of the server.
 */


 public class LocalLoginRequestor
 implements LoginRequestor{

	/**
	 * Constructor
	 */
	 
	public LocalLoginRequestor(RemoteLoginRequestor remoteLogin){
		remoteLoginReq= remoteLogin;
		// The field is assigned before this check, but the exception still stops the object from
		// being used.
		if (remoteLogin == null)
			throw new NullPointerException("The RemoteLoginRequestor can't be null");
	}
	
	
	/**
	 * Tries to connect with the corresponding login requestor.
	 * @param info session info containing the error info of the previous try or null if this is the first time.
	 * @return ancestor class type containing the user name and password and access form the client.
	 */
	public AccessInfo login(AccessInfo info){
		try{
			// Any other exception is passed on to the caller unchanged.
			return remoteLoginReq.login(info);
		}catch (RemoteException e){
			Log.debug(e);
			Log.error("Unable to connect to the server for a login");
		}
		// After a RemoteException a non-null info is returned, so the loop in AccessReq.loginTo
		// goes on to setInfo rather than ending in success.
		if (info==null)
			info= new AccessInfo();
		return info;
		
	}
	
	protected RemoteLoginRequestor remoteLoginReq;

}
