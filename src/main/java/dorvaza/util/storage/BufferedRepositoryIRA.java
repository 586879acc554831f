package dorvaza.util.storage;

import java.io.IOException;

/**
 * The buffered form of DefaultRepositoryIRA: reads a RepositoryRA as an InputStream
 * through a buffer. The buffer is dropped whenever the file pointer is moved by
 * another user of the RepositoryRA, and skipTo always seeks the file, so it lands
 * on the right byte after the file is reopened.
 * 
 * The close() method of original stream is not called.
*/
public class BufferedRepositoryIRA
extends RepositoryIS {

	public static final int BUFFER_SIZE = 4096;

	protected RepositoryRA random;
	protected byte[] buffer = new byte[BUFFER_SIZE];
	/** Bytes in the buffer, and the next one to read. */
	protected int count;
	protected int next;
	/** The file position just after the buffer. */
	protected long bufferEnd = -1;

	BufferedRepositoryIRA(RepositoryRA random) {
		this.random = random;
	}

	public long getPosition() throws IOException {
		// The file position less the unread bytes: bufferEnd 8192, count 4096 and next 100 give
		// 4196.
		return isValid() ? bufferEnd - (count - next) : random.getPosition();
	}

	public long skipTo(long newPos) throws IOException {
		// Negative for a backward move.
		long n = newPos - getPosition();
		// Drops the buffer even when newPos falls inside it; the next read refills from newPos.
		count = next = 0;
		random.seek(newPos);
		return n;
	}

	public long skip(long n) throws IOException {
		// Returns n as asked, even past the end of the file.
		skipTo(getPosition() + n);
		return n;
	}

	public int read() throws IOException {
		if (!fill()) return -1;
		// The mask turns byte 0xFF into 255, so it is not taken for end of file.
		return buffer[next++] & 0xff;
	}

	public int read(byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

	public int read(byte[] buf, int off, int len) throws IOException {
		// A zero length returns 0 without reading, even at the end of the file.
		if (len == 0) return 0;
		if (!fill()) return -1;
		// At most what is buffered; one call never reads the file twice.
		int n = Math.min(len, count - next);
		System.arraycopy(buffer, next, buf, off, n);
		next += n;
		return n;
	}

	public int available() throws IOException {
		return isValid() ? count - next : 0;
	}

	/**
	 * Does not close the underlying random access stream.
	*/
	public void close() throws IOException {}

	/**
	 * The buffer stands while the file pointer is where the buffer left it.
	 */
	protected boolean isValid() throws IOException {
		// Another reader that seeks or reads moves the pointer away from bufferEnd, which drops
		// the buffer.
		return count > 0 && random.getPosition() == bufferEnd;
	}

	/**
	 * Makes sure there is a byte to read; false at the end of the file.
	 */
	protected boolean fill() throws IOException {
		if (isValid() && next < count) return true;
		// Reset before reading so a failed read leaves no stale bytes.
		count = next = 0;
		int n = random.read(buffer, 0, BUFFER_SIZE);
		if (n <= 0) return false;
		count = n;
		// Taken after the read, when the pointer sits just past the buffer.
		bufferEnd = random.getPosition();
		return true;
	}
}
