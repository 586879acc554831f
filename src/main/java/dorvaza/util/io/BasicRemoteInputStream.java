/*
 * Exports a local InputStream over RMI and forwards each remote read and close to it.
 */
package dorvaza.util.io;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Basic implementation of an RMI input stream.
 */
public class BasicRemoteInputStream extends UnicastRemoteObject implements RemoteInputStream
{
    private InputStream inputStream;

    public BasicRemoteInputStream(InputStream inputStream) throws RemoteException
    {
        super();
        this.inputStream = inputStream;
    }

    public int read() throws IOException, RemoteException
    {
        return inputStream.read();
    }

    public BoundedArray read(int len) throws IOException, RemoteException
    {
        // The buffer is sent whole, with the wrapped stream's count (-1 at end of stream), so the
        // client copies only the bytes read.
        byte b[] = new byte[len];
        int count = inputStream.read(b, 0, len);
        return new BoundedArray(b, count);
    }

    public void close() throws IOException, RemoteException
    {
        inputStream.close();
    }
}
