package dorvaza.util.storage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * <br>Class RepositoryOS
 * <br>A copy of java.io.OutputStream with random access.
 */
public abstract class RepositoryOS extends OutputStream {
  
  /**
   * skip is relative to the current position, while skipTo takes an absolute offset.
   */
  public abstract long getPosition() throws IOException;	
  
  public abstract long skip(long n) throws IOException;	
  
  public abstract long skipTo(long pos) throws IOException;
  
  public abstract void close() throws IOException;
  
}
