package dorvaza.util.io;

import java.io.Serializable;

/**
 * An array buffer of specified length.
 */
public class BoundedArray implements Serializable
{
    private byte[] b;
    /**
     * The length may be -1 to signal end of stream, and it may be smaller than the array.
     */
    private int length;
    
    BoundedArray(byte b[], int length)
    {
        this.b = b;
        this.length = length;
    }
    
    /**
     * Returns the length of the bounded array.
     * @return
     */
    public int length()
    {
        return length;
    }

    /**
     * Returns the byte[] array.  The array may be bigger than the needed length.
     * @return
     */
    public byte[] getArray()
    {
        return b;
    }
    
    public void clear()
    {
        // This drops only the array; length() still reports the old count.
        b = null;
    }
}
