package dorvaza.util.storage;

import java.io.IOException;

/**
 * <br>Class RepositoryRA
 * <br>Class RA is an abstraction for a random access object.
 */
public abstract class RepositoryRA {
  /**
   * number of digits of the temporal suffix
   *
   */
  public static final int TEMPORAL_SUFFIX_LENGTH = 3;
  
  public abstract RepositoryIS getIS();
  
  public abstract RepositoryOS getOS();
  
  public abstract long getPosition() throws IOException;
  
  public abstract int read() throws IOException;
  
  public abstract int read(byte b[]) throws IOException;
  
  public abstract int read(byte b[], int off, int len) throws IOException;

  public abstract long seek(long pos) throws IOException;
  
  public abstract void write(int data) throws IOException;
  
  public abstract void write(byte data[]) throws IOException;
  
  public abstract void write(byte data[], int off, int len) throws IOException;
  
  public abstract void close() throws IOException;
  
  public abstract boolean outputSupported();
  
  public abstract RepositoryRA getTemporalRepositoryRA(boolean overwrite,
                           boolean eraseOnExit) throws IOException;
  
  /**
   * Only implementations that can reopen their resource override this.
   */
  public void setMode(String newMode) throws IOException {
    throw new IOException("Not implemented");
  }
  
  /**
   * Replaces the extension of the URL by a zero-padded
   * numeric suffix built from the iteration number.
   *
   */
  public static final String getTemporalURL(String originalURL, int i)
  {
    String stem;
    // Example: "a/data.bin" with i=7 becomes "a/data.007", and "a/data" becomes "a/data.007".
    int pos		= originalURL.lastIndexOf('.');
    // A dot in a directory name is no extension.
    if (pos < originalURL.lastIndexOf('/'))
      pos = -1;

    stem	= (pos == -1 ?	
               		originalURL+"." :
               		originalURL.substring(0, pos+1));

    // zero-padded decimal digits of the iteration number
    char sufijoNumerico[] = new char[TEMPORAL_SUFFIX_LENGTH];

    // Only the low three digits are kept: i=1234 gives "234".
    for (int pos2 = TEMPORAL_SUFFIX_LENGTH; --pos2 >= 0; i/=10)
			sufijoNumerico[pos2] = (char) ('0' + i%10);

    return stem + String.valueOf(sufijoNumerico);
  }
}
