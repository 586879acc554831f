package dorvaza.util.storage;

import com.dorvaza.app.ContextNet;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Internal class not intended for use outside FTPRepository
 * Has some interesting elements if functionality (public).
*/
public class FTP 
{

public static final int PRELIM = 1;
public static final int COMPLETE = 2;
public static final int CONTINUE = 3;
public static final int TRANSIENT= 4;
public static final int ERROR = 5;

/* Some FTP Codes of interest */
public static final int LOGIN_FAIL = 530;
public static final int FILE_NOT_FOUND = 550;


/**
 * Reads lines until one begins with three digits and a space; continuation lines such as "220-"
 * are skipped. A line shorter than 4 characters throws, and end of stream (null) throws
 * NullPointerException.
 */
public static String getReply(BufferedReader is)
		throws IOException {

		/* New reply basically will be composed of three digits, followed
		by a space or byte 4 of the reply, taken as digits 0,1 and 2 */
		String sockoutput;
		while( true ) {
			sockoutput = is.readLine();
			System.out.println(sockoutput);
			if( Character.isDigit(sockoutput.charAt(0)) &&
				Character.isDigit(sockoutput.charAt(1)) &&
				Character.isDigit(sockoutput.charAt(2)) &&
				sockoutput.charAt(3)==' ' )
			break;
		}
		return sockoutput;
	}

	/**
	 * The first digit is the reply class, compared with PRELIM through ERROR; for example "150
	 * ..." gives 1.
	 */
	public static int getReplyResult(String reply) {
		return Integer.parseInt(reply.substring(0,1));
	}

    /**
     * The full three-digit code; for example "550 ..." gives 550.
     */
    public static int getReplyCode(String reply) {
        return Integer.parseInt(reply.substring(0,3));
    }

	public static InputStream getFTPInputStream(String urls, 
		BufferedReader incontrolport, PrintWriter outcontrolport)
		throws IOException {

		ServerSocket serverSocket = null;
		try {
			// Port 0 lets the system pick a free port; the fixed port is only a fallback.
			serverSocket = new ServerSocket(0);
		}
		catch( Exception e ) { serverSocket = new ServerSocket(7231); }

		/* Set port and control sockets */
		port(serverSocket,incontrolport,outcontrolport);

		/* Set mode as binary image */
		outcontrolport.println("type i");
		getReply(incontrolport);
		
		/* Retrieve the file */
		outcontrolport.println("retr " + urls);
		
		String resultLine = getReply(incontrolport);

		/* Open the connection and get the data */
		int result = getReplyResult(resultLine);
		// A 1xx reply means the server is about to connect to the listening socket for the data.
		if( result == PRELIM){
			Socket clientSocket = serverSocket.accept();
			return clientSocket.getInputStream();
		}
		else {
			int code = getReplyCode( resultLine );
			// On 550 the server socket is left open before the exception is thrown.
			if( code == FILE_NOT_FOUND ) 
				throw new FileNotFoundException( urls );
			else {
				serverSocket.close();
				throw new StorageException( "Unable to download '" + urls + "'. Response from server: " + resultLine );
			}
	    }
    }

	
    public static OutputStream getFTPOutputStream(String urls, 
        BufferedReader incontrolport, PrintWriter outcontrolport)
        throws IOException {

        ServerSocket serverSocket = new ServerSocket(0);
        
        /* Set port and control sockets */
        port(serverSocket,incontrolport,outcontrolport);

        /* Set mode as binary image */
        outcontrolport.println("type i");
        getReply(incontrolport);
        
        /* Store the file */
        outcontrolport.println("stor " + urls);
        
        String resultLine = getReply(incontrolport);
   
        /* Open the connection and return an output stream */
        int result = getReplyResult(resultLine);
        if( result == PRELIM){
            Socket clientSocket = serverSocket.accept();
            return clientSocket.getOutputStream();
        }
        else {
            System.out.println("Error calling for download");
            serverSocket.close();
            return null;
        }
    }


    public static boolean port( ServerSocket serverSocket, 
			BufferedReader incontrolport, PrintWriter outcontrolport)
    		throws IOException{
	// Sent as the FTP PORT argument h1,h2,h3,h4,p1,p2; port 7231 becomes 28,63 because 28*256+63 =
	// 7231.
	int localport = serverSocket.getLocalPort();
	InetAddress localip;
	short[] addrshorts = new short[4];
	String localhostIP=ContextNet.getLocalHostIP();
	if(localhostIP==null){
		/* no configured IP: derive it from the local host address */
		try {
		    localip = InetAddress.getLocalHost();
		} catch( UnknownHostException e ) {
		    System.out.println( "can't get local host" );
			return false;
		}
		// we want it as a short array to process
	    byte[] addrbytes = localip.getAddress();
			
	    for (int i=0; i<=3; i++) {
	        // Java bytes are signed, so 256 is added to negative values; byte -64 becomes 192.
	        addrshorts[i] = (short)addrbytes[i];
	        if( addrshorts[i] < 0 ) addrshorts[i] += 256; 
	    }
        localhostIP = addrshorts[0]+ "."+addrshorts[1] + "."+addrshorts[2]+
              "."+addrshorts[3];
	
	}
		
	if( localhostIP == null )		
		return false;
    localhostIP = localhostIP.replace('.',',');
	outcontrolport.println("port " + localhostIP + "," + ((localport&0xFF00) >> 8)
		+ "," + (localport&0xFF));
	System.out.println("port " + localhostIP + "," + ((localport&0xFF00) >> 8)
		+ "," + (localport&0xFF));
 	// The PORT command succeeds only on a 2xx reply.
 	int result=getReplyResult(getReply(incontrolport));
	if(result!=COMPLETE)
		return false;
	return true;
    }

}
