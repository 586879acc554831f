/*
 * Opens a local file for reading and wraps the FileInputStream in DefaultRepositoryIS. A missing
 * file fails in the constructor with FileNotFoundException.
 */
package dorvaza.util.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
*
* Class FileRepositoryIS <br>
*/
public class FileRepositoryIS extends DefaultRepositoryIS {
  /**
  * FileRepositoryIS constructor. <br>
  *
  */
  public FileRepositoryIS(File file) throws IOException {
    super(new FileInputStream(file));
  }
  
  /**
  * FileRepositoryIS constructor. <br>
  *
  */
  public FileRepositoryIS(String fileName) throws IOException {
    this(new File(fileName));
  }
}
