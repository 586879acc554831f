package dorvaza.util.storage;

import dorvaza.util.env.AccessInfo;
import dorvaza.util.env.LoginRequestor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Internal use only.
 *
 * This class serves as an aide to the usage of dorvaza.util.env.AccessReq
 * interface, which assist in authentication activites.
 *<p>
 * It is an extension of the common Loginrequestor
*/
public class FTPLoginRequestor
implements LoginRequestor {

	String user;
	String pass;
	String host;

	BufferedReader is;
	PrintWriter os;

	/** 
	 * returns the same data if the login wasn't a success. Otherwise
	 * null value is to be used. When no data is given, a new AccessInfo
	 * describing the ftp host is returned.
	*/
	public AccessInfo login(AccessInfo data) {
		// A null argument is a request for a description of the host, not a login attempt.
		if( data == null ) {
			data = new AccessInfo();
			data.setService("ftp");
            data.setHost(host);
			return data;
		}

		user = data.getUser();
		pass = data.getPassword();

		if( user != null && pass != null ) {
			try {
				// A successful login is signalled by returning null; a failure returns the same
				// data.
				if( FTPRepository.login(is,os,user,pass ) ) {
					/* Login ok */
					data = null;
				}
			}
			catch( IOException e ) { 
				System.out.println("ERROR trying to perform the login: " + e);
                if( FTPRepository.DEBUG ) e.printStackTrace();
            }
		}
		return data;
	}

	FTPLoginRequestor(BufferedReader is, PrintWriter os, String host) {
		this.is = is;
		this.os = os;
		pass = null;
		user = null;

		this.host = host;
	}

	String getUser() { return user; }

	String getPassword() { return pass; }

}
