package dorvaza.util.storage;

import java.io.ByteArrayOutputStream;

/**
 * Internal use only. This class is used as support 
 * only.
 * <p>  
 * Exterds a byte array output stream adding access to internals
 * of parent class
*/
public class ByteArrayOS
extends ByteArrayOutputStream
{
	public ByteArrayOS(int size) { super(size); }

	/**
	 * This is the live internal array, not a copy, and it may be longer than getCount().
	 */
	public byte[] getByteArray() {
		return buf;
	}

	public int getCount() {
		return count;
	}

	/**
	 * Moves the write position without clearing bytes; a smaller count truncates and a larger
	 * count exposes whatever the array already holds.
	 */
	public void reset(int newCount) {
		count = newCount;
	}

	public void reset(byte[] newBuf, int newCount) {
		// Swaps in a caller-owned array, and later writes go into it directly.
		buf  = newBuf;
		count = newCount;
	}

	protected ByteArrayOS() { super(); }

}
