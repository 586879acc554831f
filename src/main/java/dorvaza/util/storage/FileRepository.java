/*
 * Maps URL strings onto local files. Each operation parses the URL with ExtendedURL and turns it
 * into a path through RepositoryResolver.getFile, then acts on a java.io.File or opens a stream
 * over that path. Reading, writing and random access are handed to FileRepositoryIS,
 * FileRepositoryOS and FileRepositoryRA.
 */
package dorvaza.util.storage;

import com.dorvaza.app.Context;

import dorvaza.util.ExtendedURL;
import dorvaza.util.env.AccessReq;
import dorvaza.util.env.Environ;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
* Class FileRepository <br>
*
*/
public class FileRepository extends Repository {
  protected Environ env;
  
  /**
  * FileRepository constructor. <br>
  *
  */
  public FileRepository(Environ env) {
    // The type name "file" is what getType reports for this repository.
    super("file");
    this.env = env;
  }
  
  /**
  * FileRepository constructor. <br>
  *
  */
  public FileRepository() {
    this(null);
  }
  
  public boolean exists(AccessReq req, String urlString) {
    try {
      ExtendedURL url = new ExtendedURL(urlString);
      String realFile = RepositoryResolver.getFile(url);
      File file = new File(realFile);
      
      // The URL is parsed before this check, so a malformed URL still raises an Error inside an
      // applet. A valid one there reports false without touching the file system.
      if (Context.isApplet()) return false;      // applets can not access the file system
      return file.exists();
    } catch (MalformedURLException e) {
      // A bad URL is raised as an unchecked Error here and in getInputStream, while
      // getOutputStream reports it as an IOException.
      throw new Error("Incorrect URL: "+urlString);
    }
  }
  
  public RepositoryIS getInputStream(AccessReq req, String urlString)
        throws IOException, FileNotFoundException {
    ExtendedURL url;
    
    try {
      url = new ExtendedURL(urlString);
    } catch (MalformedURLException e) {
      throw new Error("Incorrect URL: "+urlString);
    }
    return getInputStream(url);
  }
  
  RepositoryIS getInputStream(ExtendedURL url) throws IOException {
    String realFile = RepositoryResolver.getFile(url);
    // FileInputStream raises FileNotFoundException when the path is missing or cannot be read.
    return new FileRepositoryIS(realFile);
  }
  
  public RepositoryOS getOutputStream(AccessReq req, String urlString)
              throws IOException {
    ExtendedURL url;
    
    try {
      url = new ExtendedURL(urlString);
    } catch (MalformedURLException e) {
      throw new IOException("Incorrect URL: "+urlString);
    }
    return getOutputStream(url);
  }

  RepositoryOS getOutputStream(ExtendedURL url) throws IOException {
    // FileOutputStream creates the file or truncates an existing one.
    return new FileRepositoryOS(RepositoryResolver.getFile(url));
  }
  
  public void remove(AccessReq req, String url) throws IOException {
    // The String overload of getFile reports a malformed URL as MalformedURLException, which is an
    // IOException.
    String file = RepositoryResolver.getFile(url);
    File f = new File(file);
    
    if (!f.exists()) throw new FileNotFoundException(file);
    boolean ok = f.delete();
    // delete can also fail on an existing path, for example a non-empty directory, and that case
    // is reported as StorageException.
    if (!ok) throw new StorageException("Unable to delete the file: "+file);
  }
  
  public boolean randomAccessSupported() {
    return true;
  }
  
  public RepositoryRA getRandomAccess(AccessReq req, 
                      String urlString, String mode)
                      throws IOException {
    // The raw string is passed on unresolved. FileRepositoryRA parses it only when it starts with
    // "file:", and otherwise uses it as a plain path.
    return new FileRepositoryRA(urlString, mode);
  }

  public boolean outputSupported() {
    return true;
  }
}
