package dorvaza.util.storage;

import java.io.IOException;

/**
 * <br> Class StorageException
 * <br> signals that an operation is not supported by the repository.
 */

public class StorageException extends IOException {

 /** 
  * Constructor  <br> (String s)
  *
  */
  public StorageException(String s) {
    // Used for operations a repository does not support or could not carry out, such as a failed
    // delete. As an IOException it passes through existing I/O handlers.
    super(s);
  }
}
