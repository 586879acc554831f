package dorvaza.util.io;

import java.io.File;
import java.io.IOException;

/**
 * The interface that implements how to copy a file.
 */
public interface CopyHandler
{
    /**
     * Each call receives one readable, non-directory file.
     */
    public void copyFile(File file) throws IOException;
}
