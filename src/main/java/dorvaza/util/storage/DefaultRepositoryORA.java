package dorvaza.util.storage;

import java.io.IOException;

/**
 * This RepositoryOS serves to transform a RandomAccessOS into
 * a RepositoryOS 
*/
public class DefaultRepositoryORA
extends RepositoryOS {

protected RepositoryRA random;

public DefaultRepositoryORA(RepositoryRA random) {
    this.random = random;
}

	public long getPosition() throws IOException {
		return random.getPosition();
	}

	/**
	 * Moves the random access stream forward by the given number of bytes.
	*/
	public long skip(long newpos) throws IOException {
		// The argument is a relative byte count, not an absolute position.
		random.seek( random.getPosition() + newpos );
		return newpos;	
	}

	public long skipTo(long newpos) throws IOException {
		long n = newpos - random.getPosition();
		random.seek(newpos);
		return n;	
	}


	public void write(int v) throws IOException {
		random.write(v);
	}
	
	public void write(byte[] buf) throws IOException {
		random.write(buf);
	}
	
	public void write(byte[] buf, int off, int len) throws IOException {
		random.write(buf,off,len);
	}

    /**
     * Closing leaves the underlying random access stream open.
     */
    public void close() throws IOException {}

}
