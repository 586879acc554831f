package dorvaza.util.storage;

import java.io.ByteArrayInputStream;

/** 
 * Internal use only. This class is used as support 
 * only.
 *<p>
 * Exterds a byte array input stream adding "setArray" capability.
 * This allows for reuse of an existing ByteArrayInputStream by
 * just setting new contents for the stream.
*/
public class ByteArrayIS extends ByteArrayInputStream
{
	public ByteArrayIS(byte[] buf) { 
        super(buf);
    }

	public ByteArrayIS(byte[] buf, int offset, int length) {
		super(buf, offset, length);
	}

	/** Indicate a new data array for the input stream. */
	public void setArray(byte[] buf) {
		// The stream restarts at the first byte and ends at the array length; any mark from the
		// previous array is left as it was.
		this.buf = buf;	
		this.pos = 0;
		this.count = buf.length;	
	}

	/** 
	 * Indicate a new data array for the input stream. The count of bytes
	 * to read is given by "count" and permits data to start at a given 
	 * offset in the array.
	 */
	public void setArray(byte[] buf, int pos, int count) {
		this.buf = buf;
		this.pos = pos;
		// The parent's count is an end index, not a length, so it is stored as pos + count; for
		// example pos 4, count 10 gives an end of 14.
		this.count = pos + count;
	}

}
