package dorvaza.util.storage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * This class works as a wrapper to normal Java OutputStream so as to be able
 * to conform the Repository interfaces. The position follows what is written;
 * it can only move forward, by writing zeros.
*/
public class DefaultRepositoryOS
extends RepositoryOS {

	protected long position;
	protected OutputStream output;

	public DefaultRepositoryOS(OutputStream output) {
		this.output = output;
		// Counts from 0, whatever was written to the stream before.
		position = 0l;
	}

	public boolean randomAccessSupported() { return false; }

	public long getPosition() throws IOException {
		return position;
	}

	public long skip(long n) throws IOException {
		return skipTo(position + n);
	}

	public long skipTo(long newpos) throws IOException {
		long diff = newpos - position;
		// Moving back throws. Skipping to the current position writes nothing and returns 0.
		if( diff < 0 ) throw new IOException("Unable to skip back to the position: " + newpos);
		while( position < newpos ) write(0);
		return diff;
	}

	public void write(int b) throws IOException {
		output.write(b);
		position++;
	}

	public void write(byte[] buf, int off, int len) throws IOException {
		output.write(buf, off, len);
		// Counts len as written, whatever the stream does with it.
		position += len;
	}

	public void flush() throws IOException {
		output.flush();
	}

	public void close() throws IOException {
		output.close();
	}
}
