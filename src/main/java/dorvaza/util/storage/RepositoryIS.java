package dorvaza.util.storage;

import java.io.IOException;
import java.io.InputStream;

/**
 * <br>Class RepositoryIS
 * <br>Provide a InputStream and a RandomAccess.
 */
public abstract class RepositoryIS extends InputStream {
  
  /**
   * A positioned input stream; skipTo moves to an absolute offset, unlike skip.
   */
  public abstract long getPosition()	throws IOException;
  
  public abstract long skipTo(long pos)	throws IOException;
  
  public abstract void close() throws IOException;
  
  /** 
   * re-initializes an InputStream. <br>
   *   Calling this method will make the stream be compatible <br>
   * with marks again.  
   */
  public void reInit() throws IOException { }
}
