/*
 * Holds files as byte arrays in a HashMap owned by each instance, keyed by the path resolved
 * through RepositoryResolver.getFile. Writes collect in a MemoryByteOS and enter the map only when
 * that stream closes, replacing earlier contents. Until then, exists and getInputStream do not see
 * them. Reads wrap the stored array in a ByteArrayIS. Malformed URLs raise an unchecked Error in
 * every operation.
 */
package dorvaza.util.storage;

import dorvaza.util.ExtendedURL;
import dorvaza.util.env.AccessReq;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;

/**
* Class MemoryRepository <br>
*
*/
public class MemoryRepository extends Repository {
  
  /**
  * MemoryRepository constructor. <br>
  *
  */
  public MemoryRepository() {
    super("memory");
  }

  public boolean exists(AccessReq req, String urlString) {
    try {
      ExtendedURL url = new ExtendedURL(urlString);
      String realFile = RepositoryResolver.getFile(url);
      // Existence means only that the resolved path is a key in the map.
      return memory.containsKey(realFile);
    } catch (MalformedURLException e) {
      throw new Error("Incorrect URL: "+urlString);
    }
  }

  public RepositoryIS getInputStream(AccessReq req, String urlString) throws IOException {
    try {
      ExtendedURL url = new ExtendedURL(urlString);
      String realFile = RepositoryResolver.getFile(url);
      byte[] file = (byte[])memory.get(realFile);
      // A name that was never written, or whose stream is still open, throws
      // FileNotFoundException.
      if (file == null) throw new FileNotFoundException(realFile);
      return new DefaultRepositoryIS(new ByteArrayIS(file));
    } catch (MalformedURLException e) {
      throw new Error("Incorrect URL: "+urlString);
    }
  }

  public RepositoryOS getOutputStream(AccessReq req, String urlString) throws IOException {
    try {
      ExtendedURL url = new ExtendedURL(urlString);
      String realFile = RepositoryResolver.getFile(url);
      // the contents are stored when the stream is closed
      return new DefaultRepositoryOS(new MemoryByteOS(realFile));
    } catch (MalformedURLException e) {
      throw new Error("Incorrect URL: "+urlString);
    }
  }

  public void remove(AccessReq req, String urlString) throws IOException {
    try {
      ExtendedURL url = new ExtendedURL(urlString);
      String realFile = RepositoryResolver.getFile(url);
      byte[] file = (byte[])memory.get(realFile);
      // The key is checked first, so removing an unknown name fails instead of doing nothing
      // silently.
      if (file == null) throw new FileNotFoundException(realFile);
      memory.remove(realFile);
    } catch (MalformedURLException e) {
      throw new Error("Incorrect URL: "+urlString);
    }
  }

  private void setFileContents(String name, byte[] data) {
    // put replaces any earlier contents stored under the same name.
    memory.put(name, data);
  }

  private Map memory=new HashMap();

  /**
   * Class MemoryByteOS
   */
  public class MemoryByteOS extends ByteArrayOS {
    private String name;

    /**
     * MemoryByteOS constructor.
     *
     */
    public MemoryByteOS(String name) {
      this.name=name;
    }

    public void close() throws IOException {
      super.close();
      // Contents are stored only after super.close, so a stream that is never closed leaves the
      // map unchanged.
      setFileContents(name, toByteArray());
    }
  }
}
