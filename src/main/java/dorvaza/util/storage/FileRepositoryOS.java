/*
 * Opens a local file for writing and wraps the FileOutputStream in DefaultRepositoryOS. Opening
 * creates the file or truncates it, and any failure surfaces from the constructor.
 */
package dorvaza.util.storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
*
* Class FileRepositoryOS <br>
*/
public class FileRepositoryOS extends DefaultRepositoryOS {
  /**
  * FileRepositoryOS constructor. <br>
  *
  */
  public FileRepositoryOS(File file) throws IOException {
    super(new FileOutputStream(file));
  }
  
  /**
  * FileRepositoryOS constructor. <br>
  *
  */
  public FileRepositoryOS(String fileName) throws IOException {
    this(new File(fileName));
  }
}
