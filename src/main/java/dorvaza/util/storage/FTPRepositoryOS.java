package dorvaza.util.storage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * This class works as a wrapper to normal Java OutputStream so as to be able
 * to conform the Repository interfaces and support resolution of urls
*/
public class FTPRepositoryOS
extends DefaultRepositoryOS {
	/**
	 * This field hides any position field in the parent class.
	 */
	protected long position;

	protected Socket socket;
	protected BufferedReader is;
    protected PrintWriter os;
	protected OutputStream ftpOS;
	protected boolean advancedMode;

	public FTPRepositoryOS(Socket socket, BufferedReader is, PrintWriter os,OutputStream ftpOS)
	throws IOException {
		super(ftpOS);
		this.socket = socket;
		this.is = is;
		this.os = os;
		this.ftpOS = ftpOS;
		position = 0l;
		advancedMode = true;
	}

	public FTPRepositoryOS(OutputStream out) {
		super(out);
		advancedMode = false;
	}

	public boolean randomAccessSupported() { return false; }

	public void close() throws IOException {
		// Only the socket-based constructor sets advancedMode, and the other constructor leaves
		// socket and the control streams null.
		if( advancedMode ) {
			// Closing the data stream first signals end of file to the server; its completion
			// reply is read before quit is sent.
			ftpOS.close();
			/* Indicar fin de transferencia */
			FTP.getReply(is);
			os.println("quit");
			FTP.getReply(is);
			os.close();
			is.close();
			socket.close();
		}
		else 
			super.close();
	}
}
