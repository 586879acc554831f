package dorvaza.util;

import dorvaza.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.PropertyResourceBundle;
import java.util.Vector;

/*
 * Checks a group of properties files for missing keys.
 * The argument is the path of the base name of the group; every file
 * named {name}.properties or {name}_*.properties in that directory is
 * loaded, and the keys not defined by some file are written to the log
 * file {name}_Log.txt.
*/
public class I18NOK
{
	protected static final String PROP = ".properties";
	protected static final String LOG_NAME_POSTFIX = "_Log.txt";
   
	public static void main( String[] argv ) {
      
		Enumeration[] keys;
		Hashtable[] hashes;
      
		// The absolute form gives a bare base name its current directory as parent.
		File path = new File(argv[0]).getAbsoluteFile();
		String file = path.getName();
		// The directory ends in the platform's separator.
		String directory = (path.getParent() + File.separator);
		path = new File(directory);
      
		// directory always ends in the separator and is never null here; the check that matters is
		// isDirectory.
		if (directory != null && path.isDirectory()) {
			String[] list = path.list();
         
			/* Generating Log File. */
			PrintWriter pw = null;
			try { pw = new PrintWriter(new FileOutputStream(
				 directory + file + LOG_NAME_POSTFIX), true ); }
			catch (IOException e) {
				System.out.println("Error al intentar crear o acceder: " + file + LOG_NAME_POSTFIX);
				// Without the log file the tool cannot report, so it exits with status 1.
				System.exit(1);
			}
			pw.print(new Date() + Constants.LINE_SEPARATOR
						+ Constants.LINE_SEPARATOR);
			pw.print("Directorio de trabajo: " + directory
						+ Constants.LINE_SEPARATOR);
			System.out.println("\nDirectorio de trabajo: " + directory + "\n");      
         
			/* Getting files that uses the following format: {file}_... 
			 *  {sub_locale}.properties
			 * or {file}.properties.
			 */
			Vector prop = new Vector();
			for (int i = 0; i < list.length; i++) {
				// && binds tighter than ||, so this keeps {file}_*.properties or exactly
				// {file}.properties.
				if (list[i].startsWith(file + "_") 
					 && list[i].endsWith(PROP)
					 || list[i].equals(file + PROP))
					prop.addElement(list[i]);
			}
         
			// Getting keys in propertygroup's files.
			keys = new Enumeration[prop.size()];		 
			for (int i = 0; i < prop.size(); i++) {
				keys[i] = getBundle(new File(directory 
					 + (String)prop.elementAt(i))).getKeys();
			}

			int count  = 0;
         
			hashes = new Hashtable[keys.length];
			// master collects every key of every file, so a key missing from any one file is
			// reported against it.
			Hashtable master = new Hashtable();            
            
			// Complete data structures...
			for (int i = 0; i < keys.length; i++) {
				count = 0;
				// Filling an array of hashes for a fast search.  
				hashes[i] = new Hashtable();
               
				while (keys[i].hasMoreElements()) {
					++count;
					String key = (String)keys[i].nextElement();
					hashes[i].put(key, key);
					master.put(key, key);
				}
				pw.print(Constants.LINE_SEPARATOR + "El archivo " + prop.elementAt(i)
							+ " define " + count + " claves.");
				System.out.println("El archivo " + prop.elementAt(i)
							+ " define " + count + " claves.");
			}

			// Now to find the missing keys.
			pw.print(Constants.LINE_SEPARATOR + Constants.LINE_SEPARATOR
						+ "ERRORES: ");
			int error  = 0;
			for (Enumeration e = master.keys(); e.hasMoreElements();) {
				String masterKey = (String)e.nextElement();
               
				// One error is counted per file per missing key, so a key present in only one of
				// three files counts twice.
				for (int i = 0; i < hashes.length; i++) {
					// search for key.
					if (!hashes[i].containsKey(masterKey)) {
						pw.print(Constants.LINE_SEPARATOR + "El archivo "
							+ prop.elementAt(i) + " no define la clave: " + masterKey);
						error++;
					}
				}
			}
            
			if (error > 0) {
				System.out.println("\nSe detectaron " + error
					+ " errores, se recomienda mirar el log por detalles.");
				pw.print(Constants.LINE_SEPARATOR + Constants.LINE_SEPARATOR
						+ "TOTAL: " + error + " errores.");
			}
			else {
				pw.print(Constants.LINE_SEPARATOR + 
					"Sin errores: archivos de propiedades OK.");
				System.out.println("\nSin errores: archivos de propiedades OK.");
			}
            
			System.out.println("\nSe genero con exito " + file + LOG_NAME_POSTFIX);
			pw.close();
		}
		else System.out.println("You must specify a directory.");
      
		// Press enter to exit.
		byte[] b = new byte[1];
		try {			
			System.out.print("\n\nOprima enter para finalizar...");
			// Reading one byte blocks until input is available, which keeps the console window
			// open.
			System.in.read(b);
		}
		catch (IOException ioe) { System.exit(0); }
	}

	protected static PropertyResourceBundle getBundle(File path) {
		PropertyResourceBundle bundle = null;
		// PropertyResourceBundle reads the stream as ISO-8859-1, so other characters need escapes
		// in the files.
		try { bundle = new PropertyResourceBundle(new FileInputStream(path)); }
		catch (IOException ioe) {
			Log.panic("Error procesing: " + path);
			System.exit(1);
		}
      
		return bundle;
	}
} // end of I18NOK
