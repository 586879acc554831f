/*
 * Wraps a RemoteInputStream stub as an ordinary InputStream. Each array read is one remote call
 * that returns a BoundedArray, whose bytes are copied into the caller's array.
 */
package dorvaza.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;

/**
 * InputStream that reads from an RMI RemoteInputStream.
 */
public class LocalInputStream extends InputStream
{
    private RemoteInputStream remoteInputStream;
    
    public LocalInputStream(RemoteInputStream remoteInputStream)
    {
        this.remoteInputStream = remoteInputStream;
    }

    /* (non-Javadoc)
     * @see java.io.InputStream#read()
     */
    @Override
    public int read() throws IOException, RemoteException
    {
        return remoteInputStream.read();
    }
    
    /* (non-Javadoc)
     * @see java.io.InputStream#read(byte[])
     */
    @Override
    public int read(byte[] b) throws IOException, RemoteException
    {
        // The request asks for b.length bytes, so a server that returns at most that many cannot
        // overflow b.
        BoundedArray arr = remoteInputStream.read(b.length);
        // A length of -1 means end of stream: nothing is copied and -1 is returned, as InputStream
        // expects.
        if(arr.length() != -1)
        {
            System.arraycopy(arr.getArray(), 0, b, 0, arr.length());
            // Once the bytes are copied, the received buffer is no longer needed.
            arr.clear();
        }
        return arr.length();
    }
    
    /* (non-Javadoc)
     * @see java.io.InputStream#read(byte[], int, int)
     */
    @Override
    public int read(byte[] b, int off, int len) throws IOException, RemoteException
    {
        BoundedArray arr = remoteInputStream.read(len);
        if(arr.length() != -1)
        {
            // Bytes are copied starting at off. With off 10 and len 5, at most b[10] to b[14] are
            // filled.
            System.arraycopy(arr.getArray(), 0, b, off, arr.length());
            arr.clear();
        }
        return arr.length();
    }
    
    /* (non-Javadoc)
     * @see java.io.InputStream#close()
     */
    @Override
    public void close() throws IOException, RemoteException
    {
        remoteInputStream.close();
    }
}
