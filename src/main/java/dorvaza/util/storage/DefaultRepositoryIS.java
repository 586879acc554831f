package dorvaza.util.storage;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class works as a wrapper to normal Java InputStream so as to be able
 * to conform the Repository interfaces and support resolution of urls.
 *<p>
 * Used when the repository only supports incremental and non random access
 * inputs (as InputStreams).
*/
public class DefaultRepositoryIS
extends RepositoryIS {

	protected long position;
	protected InputStream input;

	public DefaultRepositoryIS(InputStream input) {
		this.input = input;
		position = 0l;
	}

	public long getPosition() throws IOException {
		return position;
	}

	/**
	 * It corresponds underneath to a skip(newPos - currentPosition)
	 * on the wrapped stream. Returns the requested distance.
	*/
	public long skipTo(long newpos) throws IOException {
		// A target behind the current position cannot be reached, as in DefaultRepositoryOS.
		long diff = newpos - position;
		if( diff < 0 ) throw new IOException("Unable to skip back to the position: " + newpos);
		long n = diff;
		while( n > 0 ) {
			long rskip = input.skip( n );
			// A skip that returns zero or less is treated as a failure, so a stream that ends
			// early cannot loop forever.
			if( rskip <= 0 ) throw new IOException("Unable to skip to the position: " + newpos);
			n -= rskip;
		}
		this.position = newpos;	
		return diff;	
	}


	public int read() throws IOException {
		int rb = this.input.read();
		// Nothing is counted at end of stream.
		if( rb != -1 ) position++;
		return rb;
	}
	
	public int read(byte[] buf) throws IOException {
		int n = this.input.read(buf);
		// At end of stream n is -1, which is not counted.
		if( n > 0 ) position += n;
		return n;
	}
	
	public int read(byte[] buf, int off, int len) throws IOException {
		int n = this.input.read(buf,off,len);
		if( n > 0 ) position += n;
		return n;
	}

    public void close() throws IOException {
        this.input.close();
    }

}
