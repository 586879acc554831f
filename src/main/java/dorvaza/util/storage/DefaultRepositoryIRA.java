package dorvaza.util.storage;

import java.io.IOException;

/**
 * This RepositoryIS serves to transform a RandomAccessRepository into
 * a standard InputStream, so it reads incrementally from it.
 * @see RepositoryRA
 * 
 * Although it is a RepositoryIS, the close() method of original stream 
 * is not called.
*/
public class DefaultRepositoryIRA
extends RepositoryIS {

	protected RepositoryRA random;
	
	DefaultRepositoryIRA(RepositoryRA random) {
		this.random = random;
	}

	public long getPosition() throws IOException {
		return random.getPosition();
	}

	/**
	 * Returns the signed distance moved, which is negative when seeking backwards.
	 */
	public long skipTo(long newPos) throws IOException {
		long n = newPos - random.getPosition();
		random.seek(newPos);
		return n;
	}

	/**
	 * Reports n moved without checking the result of the seek.
	 */
	public long skip(long n) throws IOException {
		random.seek(random.getPosition() + n);
		return n;
	}

	public int read() throws IOException {
		return random.read();
	}
	
	public int read(byte[] buf) throws IOException {
		return random.read(buf);
	}

	public int read(byte[] buf,int off, int len) throws IOException {
		return random.read(buf,off, len);
	}


	/**
	 * Does not close the underlying random access stream.
	*/
	public void close() throws IOException {}

}
