package dorvaza.util.env;

import dorvaza.util.I18N;
import dorvaza.util.log.Log;

import java.awt.Frame;

import javax.swing.SwingUtilities;

/**
 * The AccessReqGUI shows a graphical interface dialog to interact with the user 
 * to get the login and password.
 * 
 * If no user name exists a dialog is opened containing a style field to enter the name
 * and a submit button.
 * 
 * If no password exists and the user name is introduced a dialog to get the password is opened.
 */

public class AccessReqGUI extends AccessReq{
	/**
	 * Constructor
	 */
	
	public AccessReqGUI(Frame fr){
		this.frame= fr;
		this.dialog= null;		
		title= i18n.getString("title");
		gui=true;
	}
	
	public AccessReqGUI(String us, String pwd,Frame fr){
		this(fr);
		this.login= us;
		this.password= pwd;
		gui=false;
	}
	
	public AccessReqGUI(String us, String pwd){
		super(us, pwd);
		gui=false;
	}
		
	/**
	 * After the login process the dialog is closed on the Swing event thread.
	 */	
	
	public void close(){		
		// The dialog is always disposed on the event thread; invokeAndWait blocks until that has
		// run.
		boolean inSwing = javax.swing.SwingUtilities.isEventDispatchThread();
		
		if (!inSwing){
			try{
				SwingUtilities.invokeAndWait(new Runnable(){
					public void run(){
						closeDialog();
					}
				});
			}catch(Exception e){
				Log.debug(e);
			}
		}else
			closeDialog();
	}
	/**
	 * The user name and password are set in the access info session
	 * @param info the accesss info object.
	 * @return the modified access info object
	 * 
	 */	
	public AccessInfo setInfo(final AccessInfo info){
		if (gui){
			// The subtitle reads like "host (service)". A null host becomes an empty string.
			String subtitle= (info.host != null ? info.host : "") + " (" + info.service + ")";
			boolean inSwing = javax.swing.SwingUtilities.isEventDispatchThread();
			// A single dialog is kept and reused across retries until close() disposes it.
			if (dialog == null)
				dialog= new LoginDialog(frame,title, subtitle);
			if ((login == null || login.length()==0) &&
					info.getUser() != null)
				login= info.getUser();
			
			// showDialog runs on the event thread. invokeAndWait keeps this thread waiting until
			// the dialog returns, so the status checks below see its final state.
			if (!inSwing){
				try{
					SwingUtilities.invokeAndWait(new Runnable(){
						public void run(){
							showDialog(subtitle);
						}
					});
				}catch(Exception e){
					Log.debug(e);
				}
			}else
				showDialog(subtitle);

			// The values the user typed become the login and password for any later retry.
			if (dialog.getLoginStatus()){
				info.user= dialog.getLogin();
				info.password=dialog.getPassword();
				login= info.user;
				password= info.password;
				info.setLicenceInfo(getLicenceInfo());
				cancelStatus= false;
				return info;
			}else if (dialog.isCancelPressed()){
				cancelStatus = true;
				return null;
			}
			// If the dialog ended without OK or Cancel, null is returned and cancelStatus keeps
			// its last value.
			return null;
		}else{
			// Without the GUI, the given credentials are tried once. Any further try switches to
			// the dialog.
			if (retry){
				retry= false;
				gui= true;
				return setInfo(info);
			}
			info.user= login;
			info.password= password;
			retry= true;
			info.setLicenceInfo(getLicenceInfo());
			return info;
		}	
			
	}

	/**
	 * When a global try-login is used this method opens the dialog to ask for the user name and password.
	 * 
	 * @param subtitle the part of the user interface subtitle that will be shown in the dialog.
	 * normally will be used like "Connecting to hostname".
	 */	
	protected void showDialog(String subtitle){
		dialog.setSubtitle(subtitle);
		dialog.setLogin((login != null) ? (login) : "");
		dialog.setVisible(true);
		
	}
	
	/**
	 * After a notification that the process is ok we can clear the dialogs and the resources used.
	 */	
	protected void closeDialog(){
		if (dialog != null){
			dialog.dispose();
			dialog= null;
		}
	}
	
	/**
	 * 
	 * @return true if the cancel button has been pressed
	 */
	public boolean isCanceled(){
		return cancelStatus;
	}
	
	public void reInit(){
		super.reInit();
		// The dialog is skipped on the next retry only when a password is already known.
		gui=(password==null);
	}

	protected boolean cancelStatus= false;
	protected transient LoginDialog dialog;
	protected transient Frame frame= null;
	protected String title;
	protected boolean gui;
	static I18N i18n= new I18N("dorvaza.util.env.msg.logindialog");
}
