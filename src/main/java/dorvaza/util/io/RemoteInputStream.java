/*
 * Remote read and close calls. Because a remote call cannot fill the caller's array, read(len)
 * returns the bytes together with their count.
 */
package dorvaza.util.io;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * stream-like remote equivalent.
 */
public interface RemoteInputStream extends Remote
{
    public int read() throws IOException, RemoteException;
    public BoundedArray read(int len) 
        throws IOException, RemoteException;
    public void close() throws IOException, RemoteException;
}
