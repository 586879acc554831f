package dorvaza.util.storage;

import com.dorvaza.app.Context;

import dorvaza.util.ExtendedURL;
import dorvaza.util.env.AccessReq;
import dorvaza.util.env.Environ;
import dorvaza.util.log.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.Socket;
import java.util.Vector;

import org.apache.commons.net.ftp.FTPClient;

public class FTPRepository extends Repository {

	protected Environ env;

	protected Socket echoSocket;

	protected BufferedReader is;
    protected PrintWriter os;

	public FTPRepository(Environ env) {
		super("ftp");
		this.env = env;
	}

	public FTPRepository() {
		this(null);
	}
	
	public boolean exists(AccessReq req, String args) {
		try {
			// Any failure, including an I/O or runtime error, is reported as the resource not
			// existing.
			RepositoryIS is = getInputStream(req, args);
			if( is == null ) return false;
			is.close();
		}
		catch(Throwable e) { return false; }
		return true;
	}


	/**
     * This method provides the ability of reading remote objects, 
	 * reading from a FTP server.
	 * @param urlString can have a few forms, as showed in the next lines. ftp://[user[:password]@]host/file
	*/
	public RepositoryIS getInputStream(AccessReq req, String urlString)
	throws IOException, FileNotFoundException {


		// FTP sockets are not available when running as an applet.
		if( Context.isApplet() ) 
			throw new StorageException( "FTP protocol is not supported running as applet" );

		ExtendedURL url = null;
		try {
			url = RepositoryResolver.getURL(urlString);
		}
		catch( MalformedURLException e ) { throw new Error("Incorrect URL: " + urlString ); }
		
		String args = RepositoryResolver.getArgs( urlString );

        String user = getUser(url,args);
        String pass = getPass(url,args);

		Log.debug("Opening In FTP connection, host: " + url.getHost() + (url.getPort() > 0 ? ", port: " + url.getPort() : "") + ", user: " + user );
		
		final FTPClient client = new FTPClient();
		if( url.getPort() > 0 )
			client.connect( url.getHost(), url.getPort() );
		else
			client.connect( url.getHost() );
		// When login fails the result is null rather than an exception, and the client is
		// disconnected.
		if( !client.login( user, pass ) ) {
			Log.warning("Login failed to " + url.getHost());
			client.disconnect();
			return null;
		}
		client.setFileType( FTPClient.BINARY_FILE_TYPE );

		Log.debug("Requesting Binary FTP Input Stream for: " + url.getFile() );
		// retrieveFileStream can return null if the transfer does not start, and that null is
		// wrapped as is. Closing the stream completes the transfer and ends the connection.
		return new DefaultRepositoryIS( client.retrieveFileStream( url.getFile()) ) {
			public void close() throws IOException {
				endTransfer(input, client);
			}
		};
	}

	/**
     * This method provides the ability to send remote objects, 
	 * sending them to FTP
	*/
	public RepositoryOS getOutputStream(AccessReq req, String urlString)
		throws IOException {

		if( Context.isApplet() ) 
			throw new StorageException( "Output not supported for FTP protocol as Applet" );
		
		ExtendedURL url = null;
		try {
			url = RepositoryResolver.getURL(urlString);
		}
		catch( MalformedURLException e ) { throw new Error("Incorrect URL: " + urlString ); }
		
		String args = RepositoryResolver.getArgs( urlString );

        String user = getUser(url,args);
        String pass = getPass(url,args);

		Log.debug("Opening Out FTP connection, host: " + url.getHost() + (url.getPort() > 0 ? ", port: " + url.getPort() : "") + ", user: " + user );
		
		final FTPClient client = new FTPClient();
		if( url.getPort() > 0 )
			client.connect( url.getHost(), url.getPort() );
		else
			client.connect( url.getHost() );
		if( !client.login( user, pass ) ) {
			Log.warning("Login failed to " + url.getHost());
			client.disconnect();
			return null;
		}
		client.setFileType( FTPClient.BINARY_FILE_TYPE );

		Log.debug("Requesting Binary FTP Output Stream for: " + url.getFile() );
		// Closing the stream completes the transfer with completePendingCommand and ends the
		// connection.
		return new DefaultRepositoryOS( client.storeFileStream( url.getFile()) ) {
			public void close() throws IOException {
				endTransfer(output, client);
			}
		};
	}


	
	public void remove(AccessReq req, String urlString) throws IOException 
	{
		ExtendedURL url = null;
		try {
			url = RepositoryResolver.getURL(urlString);
		}
		catch( MalformedURLException e ) { throw new Error("Incorrect URL: " + urlString ); }
		
		String args = RepositoryResolver.getArgs( urlString );

        String user = getUser(url,args);
        String pass = getPass(url,args);

		Log.debug("Opening Remove FTP connection, host: " + url.getHost() + (url.getPort() > 0 ? ", port: " + url.getPort() : "") + ", user: " + user );
		
		FTPClient client = new FTPClient();
		if( url.getPort() > 0 )
			client.connect( url.getHost(), url.getPort() );
		else
			client.connect( url.getHost() );
		try {
			if( !client.login( user, pass ) ) {
				Log.warning("Login failed to " + url.getHost());
				return;
			}

			Log.debug("Deleting FTP file: " + url.getFile() );

			boolean ok = client.deleteFile( url.getFile() );
			Log.debug("Delete FTP Ok?: " + ok );
			client.logout();
		} finally {
			client.disconnect();
		}
	}

	/**
	 * Closes the data stream of a transfer, confirms the transfer and logs out; the client is
	 * disconnected whatever fails.
	 */
	private static void endTransfer(java.io.Closeable data, FTPClient client) throws IOException {
		try {
			data.close();
			client.completePendingCommand();
			client.logout();
		} finally {
			client.disconnect();
		}
	}

	/**
	 * Returns the part of args before the '@' sign, looking only before
	 * the first ':' if present. This assumes this string is formated as
	 * for getLocation(), not as a complete url.
	 * It returns null if no '@' is found there.
	*/
	public static String getHost(String args) {
		// Only the part before the first ':' is searched for '@'; a colon at position 0 counts as
		// no colon.
		int e = args.indexOf(':');
		if( e < 1 ) e = args.length();
		int s = args.substring(0,e).indexOf('@');
		// An '@' at position 0 means an empty host, so null is returned.
		if( s < 1 ) return null;
		return args.substring(0,s);
	}

	/**
	 * These three vectors are kept in step by index and filled by connectTo. They are static, so
	 * credentials are shared across instances, grow without limit, and duplicates are allowed;
	 * indexOf finds the first match.
	 */
	protected static Vector urls = new Vector();
	protected static Vector users = new Vector();
	protected static Vector passwords = new Vector();


	public static String getUser(ExtendedURL url,String args) {
		// Cached credentials from an earlier connectTo take priority over those in args.
		int i = urls.indexOf(url);
		if( i != -1 ) {
			return (String)users.elementAt(i);
		}
		return getUser(args);
	}
	
	public static String getPass(ExtendedURL url,String args) {
		int i = urls.indexOf(url);
		if( i != -1 ) {
			return (String)passwords.elementAt(i);
		}
		return getPass(args);
	}


    /**
     * Returns the user field based on a given string args. This assumes 
	 * this string is formated as for getLocation(), not as a complete url.
     * isolates the user out of a URL of the style: args = user[:pass]@host 
    */
    public static String getUser(String args) {
        // "bob:pw@host" gives "bob" here. With no ':' the part before '@' is not stripped, so
        // "bob@host" gives "host".
        int e = args.indexOf(':');
        if( e < 1 ) e = args.length();
        int s = args.substring(0,e).indexOf('@');
        if( s < 1 ) s = -1;
        return args.substring(s+1,e);
    }

    public static String getPass(String args) {
        int e = args.indexOf(':');
        // A '*' password means ask for it, so null is returned. A ':' at the end of the string
        // makes charAt throw.
        if( e == -1 || args.charAt(e+1) == '*' ) return null;
        return args.substring(e+1,args.length());
    }


	static boolean DEBUG = true;

	/**
	 * Anything other than a 530 reply to the password counts as success.
	 */
	static boolean login(BufferedReader is, PrintWriter os, String user, String pass) throws IOException {
		
		if( DEBUG ) System.out.println( "Sending user..." );
		os.println( "user " + user );
		FTP.getReply( is );

		os.println( "pass " + pass );
		int code = FTP.getReplyCode( FTP.getReply(is) );
		if( DEBUG ) System.out.println( "Reply code: " + code );
		
		if( code == FTP.LOGIN_FAIL )
			return false;

		return true;
	}

	private boolean connectTo(AccessReq req, ExtendedURL url, String args) throws IOException {

		echoSocket = null;
		os = null;
		is = null;
		
		String host = url.getHost();
		// The standard FTP control port 21 is used, and the port in the URL is ignored.
		echoSocket = new Socket( host, 21 );
		os = new PrintWriter(echoSocket.getOutputStream(),true);
		is = new BufferedReader( new InputStreamReader( echoSocket.getInputStream() ) );   	

		if( echoSocket != null && os != null && is != null ) {
			// The server greeting has to be read before any command is sent.
			FTP.getReply(is);

            String user = getUser(url,args);
            String pass = getPass(url,args);

			boolean loginOk = false;

			// Missing credentials are asked for through the requestor, which logs in on this same
			// control connection.
			if( user == null || pass == null ) {											
				FTPLoginRequestor loginReq = new FTPLoginRequestor(is,os,host);
				if( loginOk = req.loginTo(loginReq) ) {
					user = loginReq.getUser();
					pass = loginReq.getPassword();
				}
			}
			else {
				loginOk = login( is, os, user, pass );
			}
			
			if( loginOk ) {
				// The credentials are cached only after a successful login.
				urls.addElement( url );
				users.addElement( user );
				passwords.addElement( pass );
				return true;
			}
							
			return false;
		}
		return false;
	}

}
