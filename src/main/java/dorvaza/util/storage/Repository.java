package dorvaza.util.storage;

import dorvaza.util.env.AccessReq;

import java.io.IOException;

/**
 * Class Repository offer access to the data.<br>
 * They offer methods for getting input and output streams to <br>
 * the data. Each implementation supports a specific type<br> 
 * of repository.
 */
public abstract class Repository {
  protected String type;
  
  /**
   * Repository constructor. Takes a type as parameter.
   *
   */
  public Repository(String type)  {
    this.type=type;
  }

  public abstract boolean exists(AccessReq req, String url);
  
  public abstract RepositoryIS getInputStream(AccessReq req, String url)
                                 throws IOException;
  
  public abstract RepositoryOS getOutputStream(AccessReq req, String url)
                                 throws IOException;
  
  public abstract void remove(AccessReq req, String url)	throws IOException;
  
  /**
   * Default for repositories without random access. Callers must check randomAccessSupported or
   * handle null.
   */
  public RepositoryRA getRandomAccess(AccessReq req, String url, String mode)
	  throws IOException {
    return null;
  }  
  
  public RepositoryRA getRandomAccess(AccessReq req, String url)
	  throws IOException {
    // The default mode "rw" both reads and writes.
    return getRandomAccess(req, url, "rw");
  }
  
  public String getType() {
    return type;
  }
  
  public boolean randomAccessSupported() {
    return false;
  }
}
