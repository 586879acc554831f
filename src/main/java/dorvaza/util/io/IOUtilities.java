package dorvaza.util.io;

import dorvaza.util.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class IOUtilities
{
    public static void streamcopy(InputStream input, OutputStream output) throws IOException
    {
        byte[] b = new byte[2048];
        int count;
        do
        {
            // The loop stops only at -1; a read of 0 bytes writes nothing and loops again.
            count = input.read(b);
            if (count != -1)
                output.write(b, 0, count);            
        }
        while (count != -1);
    }

    public static void streamcopy(Reader input, Writer output) throws IOException
    {
        char[] b = new char[2048];
        int count;
        do
        {
            count = input.read(b);
            if (count != -1)
                output.write(b, 0, count);            
        }
        while (count != -1);
    }
    
    public static byte[] getByteArray(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        streamcopy(in, out);
        return out.toByteArray();
    }

    public static int readBytes(byte[] bytes, InputStream in) throws IOException
    {
        return readBytes(bytes, in, bytes.length);
    }
    
    public static int readBytes(byte[] bytes, InputStream in, int len) throws IOException
    {
        int total = 0;
        for (; total < len; )
        {
            // This keeps reading until len bytes are read or a read returns 0 or -1, because a
            // single read may return fewer bytes.
            int readCount = in.read(bytes, total, len - total);
            if(readCount <= 0)
                break;
            total += readCount;
        }
        // When nothing at all was read the result is -1, which follows the end-of-stream
        // convention, so callers never receive 0.
        return total == 0 ? -1 : total;
    }
    
    /**
     * Removes a directory and all its child files. It returns true if all files where removed.
     * 
     * @param parentFile
     * @return boolean True of all files and directories could be removed.
     */
    public static boolean removeDirectory(File parentFile)
    {
        // listFiles returns null for a plain file, and also for a directory that cannot be listed.
        File[] childs = parentFile.listFiles();
        if(childs == null)
        {
            // It is not a directory...it IS a file...so remove it (directly by calling parentFile.delete())!
            boolean deleteOK = parentFile.delete();
            if(!deleteOK)
            {
                Log.debug("Failed to remove file: " + parentFile);
            }
            return deleteOK;
        }
        boolean deleteOK = true;
        // The loop stops at the first failure, so later children are left in place.
        for (int f = 0; f < childs.length && deleteOK; f++)
        {
            // Delete all files and then the directory.
            deleteOK = deleteOK && removeDirectory(childs[f]);
        }
        if(deleteOK)
        {
            // Only remove directory if all files could be removed.
            deleteOK = parentFile.delete();
            if(!deleteOK)
            {
                Log.debug("Failed to remove directory: " + parentFile);
            }
        }
        return deleteOK;
    }
    
    /**
     * Copies all the files matching the given filter is sourceDir to targetDir.
     * 
     * @param sourceDir
     * @param targetDir
     * @param fileFilter
     * @throws IOException
     */
    public static void copyFiles(String sourceDir, final String targetDir, FileFilter fileFilter) throws IOException
    {
        CopyHandler handler = new CopyHandler()
        {
            public void copyFile(File file) throws IOException
            {
                IOUtilities.copyFile(file, targetDir);
            }
        };
        copyFiles(sourceDir, fileFilter, handler);
    }
    
    /**
     * Passes all the readable files matching the given filter in sourceDir to the given handler.
     * 
     * @param sourceDir
     * @param fileFilter
     * @param handler
     * @throws IOException
     */
    public static void copyFiles(String sourceDir, FileFilter fileFilter, CopyHandler handler) throws IOException
    {
        File file;
        File src = new File(sourceDir);        
        if(!src.exists())
            return;
        File[] files = src.listFiles(fileFilter);
        
        // listFiles can return null on an I/O error, and that case is treated as an empty
        // directory.
        int len = files == null ? 0 : files.length;
        for (int f = 0; f < len; f++)
        {
            file = files[f];
            // Subdirectories are skipped, so this copy is not recursive.
            if(!file.isDirectory() && file.canRead())
            {
                handler.copyFile(file);
            }
        }        
    }

    /**
     * Copies all files from sourceDir to targetDir traversing the hierarchy of directories.
     * 
     * @param sourceDir
     * @param targetDir
     * @throws IOException
     */
    public static void recursiveCopyFiles(String sourceDir, String targetDir) throws IOException
    {
        File file;
        File src = new File(sourceDir);        
        if(!src.exists())
            return;
        File[] files = src.listFiles();
        int len = files == null ? 0 : files.length;
        for (int f = 0; f < len; f++)
        {
            file = files[f];
            if(file.canRead())
            {
                if(file.isDirectory())
                {
                    String newTargetDir = targetDir + File.separator + file.getName();
                    File newTarget = new File(newTargetDir);
                    // Missing target subdirectories are created before recursing into them.
                    if(!newTarget.exists())
                        newTarget.mkdirs();
                    recursiveCopyFiles(file.getAbsolutePath(), newTargetDir);
                }
                else
                {
                    copyFile(file, targetDir);
                }
            }
        }        
    }
    
    /**
     * Copies an individual file to targetDir.
     * 
     * @param file
     * @param targetDir
     * @throws IOException
     */
    public static void copyFile(File file, String targetDir) throws IOException
    {
        copyFile(file, targetDir, file.getName());
    }
    
    /**
     * Copies an individual file to targetDir.
     * 
     * @param file
     * @param targetDir
     * @param targetFileName
     * @throws IOException
     */
    public static void copyFile(File file, String targetDir, String targetFileName) throws IOException
    {
        FileInputStream in = new FileInputStream(file);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(targetDir + "/" + targetFileName);
            streamcopy(in, out);
        } finally {
            in.close();
            if (out != null)
                out.close();
        }
    }
    
    
    /**
     * Deletes the oldest files in a directory if there are more than count of them.
     * @param dir
     * @param filter
     * @param count
     */
    public static void keepLastFiles(String dir, FilenameFilter filter, int count)
    {
        File[] files = new File(dir).listFiles(filter);
        if(files != null && files.length > count)
        {
            List list = getTimeSortedFiles(files);
            // The list is sorted oldest first, so the first diff entries are the ones deleted; for
            // example, 7 files with count 5 deletes the 2 oldest.
            int diff = list.size() - count;
            for (int i = 0; i < diff; i++)
            {
                File file = (File) list.get(i);
                if (file.isDirectory())
                {
                    // Only one level of directory content is deleted; if a directory still has
                    // nested subdirectories, its delete fails silently.
                    File[] subFiles = file.listFiles();
                    int subCount = subFiles == null ? 0 : subFiles.length;
                    for (int s = 0; s < subCount; s++)
                        subFiles[s].delete();
                }
                file.delete();
            }
        }
    }

    /**
     * Returns the given files in a sorted list according to the last modification time.
     * @param files
     * @return
     */
    public static List getTimeSortedFiles(File[] files)
    {
        // The list is backed by the array, so sorting it also reorders the caller's array.
        List list = Arrays.asList(files);
        Collections.sort(list, new Comparator()
        {
            public int compare(Object o1, Object o2)
            {
                long l1 = ((File) o1).lastModified();
                long l2 = ((File) o2).lastModified();
                return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
            }
        });
        return list;
    }

    /**
     * Zips directory contents to a .zip file.
     * @param directory
     * @param zipFile
     * @throws IOException 
     */
    public static void zipDirectory(String directory, String zipFile) throws IOException
    {
        FileOutputStream out = new FileOutputStream(zipFile);
        ZipOutputStream zipOut = new ZipOutputStream(out);
        File dir = new File(directory);
        zipDirectory(dir, "", zipOut);
        zipOut.close();
    }

    /**
     * Unzips a .zip file into a given directory.
     * @param zipFile
     * @param targetDir
     * @throws IOException
     */
    public static void unzip(String zipFile, String targetDir) throws IOException
    {
        FileInputStream in = new FileInputStream(zipFile);
        ZipInputStream zipIn = new ZipInputStream(in);
        // The canonical form of the target is used so that the prefix check below compares like
        // with like.
        File dir = new File(targetDir).getCanonicalFile();
        dir.mkdirs();
        ZipEntry entry;
        while ((entry = zipIn.getNextEntry()) != null)
        {
            String file = targetDir + "/" + entry.getName();
            // Directory entries are skipped because parent directories are created for each file
            // as it is written.
            if (!entry.isDirectory())
            {
                // Reject entries that would be written outside the target directory
                if (!new File(file).getCanonicalPath().startsWith(dir.getPath() + File.separator))
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                new File(file).getParentFile().getCanonicalFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                // The zip stream reads only up to the end of the current entry.
                streamcopy(zipIn, out);
                out.close();
            }
        }
        zipIn.close();
    }
    
    private static void zipDirectory(File dir, String prefix, ZipOutputStream zipOut) throws IOException
    {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory, which would throw a
        // NullPointerException here.
        int len = files.length;
        for (int i = 0; i < len; i++)
        {
            // Entry names use "/" as the separator regardless of the platform, as the zip format
            // requires.
            String entryName = prefix + files[i].getName();
            if (files[i].isDirectory())
                zipDirectory(files[i], entryName + "/", zipOut);

            else
            {
                ZipEntry entry = new ZipEntry(entryName);
                zipOut.putNextEntry(entry);
                FileInputStream fileIn = new FileInputStream(files[i]);
                streamcopy(fileIn, zipOut);
                fileIn.close();
                zipOut.closeEntry();
            }
        }
    }
}
