/*
 * Adapts an HTTP response stream that is already open to DefaultRepositoryIS, and reports that
 * random access is not supported.
 */
package dorvaza.util.storage;

import java.io.IOException;
import java.io.InputStream;

/**
*
* Class HttpRepositoryIS <br>
*/
public class HttpRepositoryIS extends DefaultRepositoryIS {
  /**
  * HttpRepositoryIS constructor. <br>
  *
  */
  public HttpRepositoryIS(InputStream httpIs) throws IOException {
    super(httpIs);
  }
  
  public boolean randomAccessSupported() {
    return false;
  }
}
