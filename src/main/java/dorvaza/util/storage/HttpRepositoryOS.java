/*
 * Adapts an HTTP request stream that is already open to DefaultRepositoryOS, and reports that
 * random access is not supported.
 */
package dorvaza.util.storage;

import java.io.IOException;
import java.io.OutputStream;

/**
*
* Class HttpRepositoryOS <br>
*/
public class HttpRepositoryOS extends DefaultRepositoryOS {
  /**
  * HttpRepositoryOS constructor. <br>
  *
  */
  public HttpRepositoryOS(OutputStream httpOS) throws IOException {
    super(httpOS);
  }
  
  public boolean randomAccessSupported() {
    return false;
  }
}
