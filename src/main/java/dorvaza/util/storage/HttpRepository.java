/*
 * Reads resources over URLs. Input comes from URLConnection, while output and removal always throw
 * StorageException. exists probes by opening and closing a stream, so each call costs a
 * connection. Inside an applet, URLs are resolved against the applet's code base.
 */
package dorvaza.util.storage;

import com.dorvaza.app.Context;

import dorvaza.util.env.AccessReq;

import java.applet.Applet;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
*
* Class HttpRepository <br>
*/
public class HttpRepository extends Repository {
  /**
  * HttpRepository constructor. <br>
  *
  */
  public HttpRepository() {
    // The type name "http" is what getType reports.
    super("http");
  }

  public boolean exists(AccessReq req, String urlString) {
    try {
      RepositoryIS is = getInputStream(req, urlString);
      if (is == null) return false;
      is.close();
      return true;
    } catch (Throwable e) { }
    return false;
  }
  
  public RepositoryIS getInputStream(AccessReq req, String urlString)
                      throws IOException, FileNotFoundException {
    URL url = getHttpURL(urlString);
    // The connection opens here, and failures from the network or the server surface as
    // IOException.
    return    new HttpRepositoryIS(url.openConnection().getInputStream());
  }
  
  public RepositoryOS getOutputStream(AccessReq req, String urlString)
          throws IOException {
    throw new StorageException("Output not supported for HTTP protocol");
  }
  
  public void remove(AccessReq req, String url) throws IOException {
    throw new StorageException("Remove not supported for HTTP protocol");
  }
  
  /**
  * Resolves the URL; inside an applet it is taken relative to the code base. <br>
  *
  */
  private static URL getHttpURL(String urlString) throws IOException {
    try {
      URL url;
      if (Context.isApplet()) {
        Applet applet = Context.getApplet();
        // Only the file part of urlString is kept and resolved against the code base, so the given
        // host is not used.
        url = new URL(applet.getCodeBase(), RepositoryResolver.getFile(urlString));
      } else {
        url = new URL(urlString);
      }
      return url;
    } catch (MalformedURLException e) {
      // Both parse steps above, including getFile, report MalformedURLException, which is rethrown
      // here as a plain IOException.
      throw new IOException("Malformed URL: "+urlString);
    }
  }
}
