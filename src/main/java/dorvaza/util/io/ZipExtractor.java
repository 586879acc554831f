package dorvaza.util.io;

import dorvaza.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utilities for extracting an unzipping zip files.
 */
public class ZipExtractor
{
    /**
     * Extracts files from a given zip to the destinationFolder 
     * @param zipPath
     * @param destinationFolder
     * @throws IOException
     */
    public static void openZip(String zipPath, String destinationFolder)
	    throws IOException
	{
	    openZip(zipPath, null, null, destinationFolder);
	}
    
    /**
     * Extracts files from a given zip url to the destinationFolder 
     * @param urlPath
     * @param destinationFolder
     * @throws IOException
     */
    public static void openZipURLPath(String urlPath, String destinationFolder)
	    throws IOException
	{
	    openZip(null, urlPath, null, destinationFolder);
	}
    
    /**
     * Extracts files from a given input stream zip to the destinationFolder 
     * 
     * @param stream
     * @param destinationFolder
     * @throws IOException
     */
    public static void openZipInputStream(InputStream stream, String destinationFolder)
		throws IOException
	{
	    openZip(null, null, stream, destinationFolder);
	}

    private static void openZip(String zipPath, String urlPath, InputStream stream, String destinationFolder)
		throws IOException
	{
        ZipInputStream zipInputStream = null;
        InputStream inputStream = null;
        
        // Adds '/' at the end of the destinationFolder
        if(destinationFolder != null)
        {
            // An empty destinationFolder makes charAt(-1) throw.
            char endChar = destinationFolder.charAt(destinationFolder.length()-1);
            if(endChar != '/' && endChar != '\\')
                destinationFolder = destinationFolder + "/";
        }
        else
        {
        	// A null folder is only logged; the entry names then get "null" prepended and are not
        	// checked for containment.
        	Log.warning("ZipExtractor: destinationFolder null");
        }
        
        if(urlPath != null)
        {
	        URL urlStream = new URL(urlPath);
	        inputStream = urlStream.openStream();
	        zipInputStream = new ZipInputStream(inputStream);
        }
        else if(zipPath != null)
        {
	        inputStream = new FileInputStream(zipPath);
	        zipInputStream = new ZipInputStream(inputStream);
        }
        else if(stream != null)
        {
	        // A caller-supplied stream is closed by closing zipInputStream below.
	        zipInputStream = new ZipInputStream(stream);
        }
        else
        {
        	Log.warning("ZipExtractor: zipPath, urlPath and inputStream can not be simultaneously null");
        }
       
        if(zipInputStream != null)
        {
	        ZipEntry zipEntry;
	        // The streams are closed even when an entry is refused or a read or write fails.
	        try
	        {
	            for(zipEntry = zipInputStream.getNextEntry(); zipEntry != null;
	            	zipEntry = zipInputStream.getNextEntry())
	            {
	                // The containment check runs before any directory or file is created.
	                if(zipEntry.isDirectory())
	                {// Folder
	                    File directory = new File(destinationFolder + zipEntry.getName());
	                    checkInside(destinationFolder, directory, zipEntry);
	                    if(!directory.exists())
	                    {
	                        directory.mkdirs();
	                    }    
	                }
	                else
	                {        // Files
	                    String filePath = destinationFolder + zipEntry.getName();
	         
	                    File file = new File(filePath);
	                    checkInside(destinationFolder, file, zipEntry);
	                    File parentDir = file.getParentFile();
	                    // A file entry can appear before its directory entry, so parent directories
	                    // are created as needed.
	                    if(!parentDir.exists())
	                        parentDir.mkdirs();
	                    FileOutputStream outFile = new FileOutputStream(filePath);
	         
	                    byte[] b = new byte[512];
	                    int len;
	                    // The read stops at the end of the current entry and not at the end of the
	                    // archive.
	                    while((len = zipInputStream.read(b)) != -1)
	                    {
	                        // Write contents of file
	                        outFile.write(b, 0, len);
	                    }
	         
	                    outFile.close();
	               }
	            }
	        }
	        finally
	        {
	            zipInputStream.close();
	            // This closes the underlying stream again after zipInputStream has already closed it.
	            if(inputStream != null)
	                inputStream.close();
	        }
        }
	}

    /**
     * Rejects zip entries that would be extracted outside the destination folder.
     */
    private static void checkInside(String destinationFolder, File file, ZipEntry zipEntry)
        throws IOException
    {
        if(destinationFolder == null)
            return;
        // A separator is appended to both paths so that an entry equal to the folder itself
        // passes, while a sibling with the same prefix fails.
        String base = new File(destinationFolder).getCanonicalPath() + File.separator;
        String path = file.getCanonicalPath() + File.separator;
        if(!path.startsWith(base))
            throw new IOException("Zip entry outside destination folder: " + zipEntry.getName());
    }
}
