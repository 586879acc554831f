/*
 * Gives random access to one local file through a single RandomAccessFile. The constructor decodes
 * a mode string, resolves the URL to a path, checks whether the file must exist, and opens it.
 * Reads, writes, seeks and position all delegate to randomFile. setMode closes and reopens the
 * same file, so randomFile and readOnly can change after construction. getTemporalRepositoryRA
 * builds numbered sibling files from urlString.
 */
package dorvaza.util.storage;

import dorvaza.util.ExtendedURL;
import dorvaza.util.log.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.MalformedURLException;

/**
*
* Class FileRepositoryRA <br>
*/
public class FileRepositoryRA extends RepositoryRA {
  protected RandomAccessFile randomFile;
  protected RepositoryIS is;
  /**
   * True only when the mode has 'r' and no 'w'. outputSupported and getOS depend on it.
   */
  protected boolean readOnly;
  /**
   * Kept so getTemporalRepositoryRA can derive sibling file names.
   */
  protected String urlString;
  /**
   * Kept so setMode can reopen the same path.
   */
  protected java.io.File file;
  
  /**
  * FileRepositoryRA constructor. <br>
  *
  */
  public FileRepositoryRA(String urlString, String mode, boolean deleteOnExit)
              throws IOException {
    this.urlString = urlString;
    
    // Examples: "r" is read-only; "rw" and "w" write and create, erasing any existing file; "rw+"
    // and "w+" write but require an existing file.
    boolean write    = mode.indexOf('w') != -1;
    // This local shadows the field, which is set only once the file has opened.
    boolean readOnly = (mode.indexOf('r') != -1) && !write;
    boolean create   = write && (mode.indexOf('+') == -1);
    
    // checks
    if (!readOnly && !write)
      throw new IllegalArgumentException("Invalid RandomAccess mode: "+mode);
    
    // get the file name
    String fileName;
    if (urlString.startsWith("file:")) {
      ExtendedURL url;
      try {
        url = new ExtendedURL(urlString);
      } catch (MalformedURLException e) {
        throw new Error("Incorrect URL: "+urlString);
      }      
      fileName = RepositoryResolver.getFile(url);
    } else {
      fileName = urlString;
    }
    
    boolean exists = (file = new File(fileName)).exists();
                                  
    // A missing file is allowed only when the mode creates it. For example, "w+" on an absent file
    // throws FileNotFoundException.
    if (!exists && (readOnly || !create)) throw new FileNotFoundException(fileName);
    
    // erase the existing file when the mode asks for creation
    if (create && exists) {
      // The existing file is deleted so that the "rw" open below starts from an empty file.
      file.delete();
      file = new java.io.File(fileName);
      Log.debug("File "+fileName+" erased");
    }

    // RandomAccessFile accepts only its own modes, so the decoded flags are reduced to "r" or
    // "rw".
    mode       = (readOnly ? "r" : "rw");

    // If the platform supports it, delete the 
    // file when the application terminates
    if (deleteOnExit) invokeDeleteOnExit(file);

    randomFile = new RandomAccessFile(file, mode);
    this.readOnly = readOnly;
  }
  
  /**
  * FileRepositoryRA constructor. <br>
  *
  */
  public FileRepositoryRA(String urlString, String mode) throws IOException {
    this(urlString, mode, false);
  }
  
  /**
  * FileRepositoryRA constructor. <br>
  *
  */
  public FileRepositoryRA(String urlString) throws IOException {
    this(urlString, "rw");
  }

  public RepositoryIS getIS() {
    // The stream is created on first use and cached, so later calls return the same instance.
    if (is == null) is = new BufferedRepositoryIRA(this);
    return is;
  }
  
  public RepositoryOS getOS() {
    // Each call builds a new adapter. A read-only file gets null.
    if (outputSupported()) return new DefaultRepositoryORA(this);
    else return null;
  }
  
  public long getPosition() throws IOException {
    return randomFile.getFilePointer();
  }
  
  public int read() throws IOException {
    return randomFile.read();
  }
  
  public int read(byte[] b) throws IOException {
    return randomFile.read(b);
  }
  
  public int read(byte[] b, int off, int len) throws IOException {
    return randomFile.read(b, off, len);
  }
  
  public long seek(long pos) throws IOException {
    randomFile.seek(pos);
    // The requested position is returned as given, not as read back from the file.
    return pos;
  }
  
  public void write(int b) throws IOException {
    randomFile.write(b);
  }
  
  public void write(byte b[]) throws IOException {
    randomFile.write(b);
  }

  public void write(byte b[], int off, int len) throws IOException {
    randomFile.write(b, off, len);
  }
  
  public void close() throws IOException {
    randomFile.close();
  }
  
  public boolean outputSupported() {
    return !readOnly;
  }
  
  public RepositoryRA getTemporalRepositoryRA(boolean overwrite,
                                              boolean eraseOnExit) 
                                              throws IOException {
    String url;
    java.io.File file;
    
    // Numbering starts at 1. "file:/tmp/data.bin" gives "file:/tmp/data.001", then ".002" and so
    // on while a file with that name exists, unless overwrite is set.
    int i = 1;
    
    do {
      url = RepositoryRA.getTemporalURL(urlString, i++);
      ExtendedURL eurl;

      try {
        eurl = new ExtendedURL(url);
      } catch (MalformedURLException e) {
        throw new IOException("Incorrect URL: "+url);
      }

      // url now holds the resolved path rather than the URL.
      url  = RepositoryResolver.getFile(eurl);
      file = new java.io.File(url);
    } while (!overwrite && file.exists());
    
    // "rw" without '+' is create mode, so any file already at the chosen name is erased. This
    // matters when overwrite is true.
    return new FileRepositoryRA("file:"+url, "rw", eraseOnExit);
  }
  
  public RandomAccessFile getRandomAccessFile() {
    return randomFile;
  }
  
  /**
  * Reopens the file with the given RandomAccessFile mode,
  * keeping the current position. <br>
  *
  */
  public void setMode(String mode) throws IOException {
    // The position must be read before close, because a reopened file starts at 0.
    long pos = getPosition();

    randomFile.close();

    // The mode goes straight to RandomAccessFile, so it must be one of that class's modes. The
    // constructor's '+' form is not accepted here.
    boolean write = mode.indexOf('w') != -1;
    readOnly = (mode.indexOf('r') != -1) && !write;

    randomFile = new RandomAccessFile(file, mode);

    // The position is restored through the cached input stream's skipTo when one exists. Otherwise
    // the new file is seeked directly.
    if (is != null) is.skipTo(pos);
    else randomFile.seek(pos);
  }

  /**
  * Calls File.deleteOnExit through reflection;
  * platforms without it are ignored silently <br>
  *
  */
  private static void invokeDeleteOnExit(File file) {
    Class fileClass = file.getClass();
    try {
      // Any exception, including a missing method, is swallowed, so deletion on exit is simply not
      // registered.
      Method method = fileClass.getMethod("deleteOnExit", null);
      if (method != null) method.invoke(file, null);
    } catch (Exception e) {}
  }
}
