package dorvaza.util.env;

import com.dorvaza.app.ContextNet;
import com.dorvaza.app.ContextUtils;

import java.io.Serializable;

/**
 * EnviroAccessReq is class that gets the user login and password to connect to the server (logins).
 * This class and its descendants will be used in the init worker of the enviroments to
 * check the permissions.
 */

public class AccessReq implements Serializable{

	/**
	 * Constructor
	 */
	public AccessReq(String us, String pwd){
		this();
		login= us;
		password= pwd;
	}
	
	/**
	 * Tries the login using the loginRequestor
	 * @param loginReq the login requestor that sends the login and password to the Loginserver
	 * @return false if login is imposible
	 */	
	public boolean loginTo(LoginRequestor loginReq){
		AccessInfo info= null;
		
		// The requestor is asked again after each accepted setInfo and gets null the first time.
		// The loop stops when it returns null, which counts as success.
		while ((info= loginReq.login(info)) != null){
			// A null from setInfo ends the login with failure; in this class that happens on the
			// second try, once retry is set.
			if ((info= setInfo(info)) == null)
			 return false;
		}
		return true;
	}
	
	
	/**
	 * After the login process we can use the information obtained
	 * @return the source from which we have got the login
	 */
	public String getSource() {
		// Falls back to the local IP when the host name read in the constructor is null or empty.
		return (source!= null && source.length()>0) ? source : getIP();
	}
	
	/*  
	 *  After getting the login we can close the connection with 
	 *  user to ask for the password if necessary
	 */
	
	public void close(){ }
	
	/**
	 * Getting the login
	 */
	public String getLogin() {
		// With no explicit login, the user name of the current context is used.
		return (login != null) ? login : getUser();
	}
	
	/**
	 * Getting the user name to try autologin (IP and user name).
	 * The default user is the user name of the current context.
	 */
	public String getUser(){
		// Read once and then cached in user.
		return (user != null) ? user : (user= ContextUtils.getUser());
	}
	
	/**
	 * 
	 * @return the current IP address of the local machine. 
	 */
	public String getIP(){
		return (ip != null) ? ip : (ip= ContextNet.getLocalHostIP());
	}
	
	
	/**
	 * 
	 * @return the licence info to send with the login; null by default. 
	 */
	public Object getLicenceInfo(){
		return null;
	}

	/**
	 * Every public constructor runs this first, so source always starts as the local host name.
	 */
	protected AccessReq(){
		source= ContextNet.getLocalHostName();
	}
	
	/**
	 * The user name and password are set in the access info
	 * 
	 * @param info the access info object.
	 * @return the modified access info object
	 */
	public AccessInfo setInfo(AccessInfo info){
		// Only one try is allowed until reInit() clears retry. Without this check loginTo would
		// loop forever with the same credentials.
		if (retry)
			return null;
		
		info.user= login;
		info.password= password;
		retry= true;
		info.setLicenceInfo(getLicenceInfo());
		return info;
	}

	/**
	 * When a global try-login is used this method open the dialogs to ask for the user name and password.
	 * It does nothing for the default implementation.
	 * 
	 * @param subtitle the part of the user interface subtitle that will be shown in the dialog.
	 * normally will be used like "Connecting to hostname".
	 */	
	protected void showDialog(String subtitle){ }
	
	/**
	 * After a notification that the process is ok we must clear the dialogs and the resources used.
	 * 
	 * This method does nothing in the default implementation
	 */	
	protected void closeDialog(){ }
	

	/**
	 *  The default implementation of the EnviroAccesReq does not use a dialog so cancellation does not exists
	 * but we must give the retry status to avoid infinite loops of retrying
	 * @return true if we have finished the access.
	 */
	public boolean isCanceled(){
		// True after one attempt, so callers stop retrying.
		return retry;
	}
	
	/**
	 * This method is invoqued on the logincontroller to know if the login is the same.
	 * This must be permanent and not using a session ID, so only a user/password is compared here.
	 * @param ar 
	 * @return true if the user name and password are the same 
	 */
	public boolean checkPassword(AccessReq ar){
		// Throws NullPointerException if this login or password is null.
		return (login.equals(ar.login) && password.equals(ar.password));
	}
	
	/**
	 * If we want to retry a connection must be reinitialised.
	 */
	public void reInit(){
		retry=false;
	}

	protected boolean retry= false;
	protected String source;
	protected String title;
	protected String user;
	protected String login;
	protected String ip;
	protected String password;
	
	static final long serialVersionUID = 3301255049459346794L;


}
