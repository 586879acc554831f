package dorvaza.util.storage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;

/**
 * This class works as a wrapper to normal Java InputStream so as to be able
 * to conform the Repository interfaces and support resolution of urls
*/
public class FTPRepositoryIS
extends DefaultRepositoryIS {
	/**
	 * This field hides the parent's position, which is the one read() updates.
	 */
	protected long position;

	protected Socket socket;
	protected BufferedReader is;
    protected PrintWriter os;
	protected InputStream ftpIS;
	protected boolean advancedMode;

	public FTPRepositoryIS(Socket socket, BufferedReader is, PrintWriter os,InputStream ftpIS)
	throws IOException {
		super(ftpIS);
		this.socket = socket;
		this.is = is;
		this.os = os;
		this.ftpIS = ftpIS;
		position = 0l;
		advancedMode = true;
	}

	public FTPRepositoryIS(InputStream is) {
		super(is);
		advancedMode = false;
	}

	public boolean randomAccessSupported() { return false; }

	public void close() throws IOException {
		// Only the socket-based constructor sets the control connection; the simple constructor
		// leaves it null, so this branch would fail without it.
		if( advancedMode ) {
			// The data stream is closed first so the server can send its transfer-complete reply,
			// which is read before quit.
			try {
				ftpIS.close();
				/* Indicar fin de transferencia */
				FTP.getReply(is);
				os.println("quit");
				FTP.getReply(is);
			} finally {
				os.close();
				is.close();
				socket.close();
			}
		}
		else 
			super.close();
	}
}
