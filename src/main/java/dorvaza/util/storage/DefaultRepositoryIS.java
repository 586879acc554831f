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
		// A target at or behind the current position skips nothing, yet position is still set to
		// newpos and the negative diff is returned.
		long diff = newpos - position;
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
		// Position is counted even when read returns -1 at end of stream.
		position++;
		return rb;
	}
	
	public int read(byte[] buf) throws IOException {
		int n = this.input.read(buf);
		// At end of stream n is -1, which lowers the position by one.
		position += n;
		return n;
	}
	
	public int read(byte[] buf, int off, int len) throws IOException {
		int n = this.input.read(buf,off,len);
		position += n;
		return n;
	}

    public void close() throws IOException {
        this.input.close();
    }

}
