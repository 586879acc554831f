/*
 * Writes primitive values into the inherited byte array in big-endian order, moving the inherited
 * count past each byte stored. The array is never grown; it keeps its construction size unless
 * replaced through the reset methods, so a write that runs past its end throws
 * ArrayIndexOutOfBoundsException.
 */
package dorvaza.util.storage;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Internal class not intended for public use.
 * This class serves as a memory output buffer implementing DataOutput,
 * writing directly into the internal array without growing it.
 *
 * The "reset" functions allow reusing or filling up an existing array.
*/
public class DataOutputBuffer
extends ByteArrayOS
implements DataOutput
{
	/**
	 * len is the array capacity, and it caps the total bytes that can be written before a reset.
	 */
	public DataOutputBuffer(int len) { 
		super(len);
	}

	public void writeBoolean( boolean v ) throws IOException {
		throw new IOException("Not implemented yet");
	}
	
	public void writeByte( int v ) throws IOException {
		buf[count++] = (byte)v;	
	}
	
	public void writeShort( int v ) throws IOException {
		// High byte first, and only the low 16 bits are kept: 0x12345 writes 0x23 then 0x45.
		buf[count++] = (byte)((v >>> 8) & 255);
		buf[count++] = (byte)((v >>> 0) & 255);
	}

	public void writeChar( int v ) throws IOException {
		throw new IOException("Not implemented yet");
	}
	
	public void writeInt( int v ) throws IOException {
		// Most significant byte first: 258 writes 0, 0, 1, 2.
		buf[count++] = (byte)((v >>> 24) & 255);
		buf[count++] = (byte)((v >>> 16) & 255);
		buf[count++] = (byte)((v >>>  8) & 255);
		buf[count++] = (byte)((v >>>  0) & 255);
	}
	
	public void writeLong( long v ) throws IOException {
		buf[count++] = (byte)((v >>> 56) & 255);
		buf[count++] = (byte)((v >>> 48) & 255);
		buf[count++] = (byte)((v >>> 40) & 255);
		buf[count++] = (byte)((v >>> 32) & 255);
		buf[count++] = (byte)((v >>> 24) & 255);
		buf[count++] = (byte)((v >>> 16) & 255);
		buf[count++] = (byte)((v >>> 8)  & 255);
		buf[count++] = (byte)((v >>> 0)  & 255);	
	}
	
	public void writeFloat( float v ) throws IOException {
		throw new IOException("Not implemented yet");
	}

	public void writeDouble( double d) throws IOException {
		// doubleToLongBits collapses every NaN to one canonical pattern, so output matches
		// DataOutputStream.writeDouble byte for byte.
		long v = Double.doubleToLongBits(d);
		buf[count++] = (byte)((v >>> 56) & 255);
		buf[count++] = (byte)((v >>> 48) & 255);
		buf[count++] = (byte)((v >>> 40) & 255);
		buf[count++] = (byte)((v >>> 32) & 255);
		buf[count++] = (byte)((v >>> 24) & 255);
		buf[count++] = (byte)((v >>> 16) & 255);
		buf[count++] = (byte)((v >>> 8)  & 255);
		buf[count++] = (byte)((v >>> 0)  & 255);	

	}
	
	public void writeBytes( String s ) throws IOException {
		throw new IOException("Not implemented yet");
	}

	public void writeChars( String s) throws IOException {
		throw new IOException("Not implemented yet");
	}

	public void writeUTF( String str ) throws IOException {
		throw new IOException("Not implemented yet");
	}

}
