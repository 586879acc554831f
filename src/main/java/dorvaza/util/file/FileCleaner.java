package dorvaza.util.file;

import dorvaza.util.date.DateUtilities;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

/**
 * Borra los archivos de un directorio cuya antiguedad sea igual o mayor
 * a una cantidad de dias.
 *
 * Propiedades de sistema usadas:
 *
 * dorvaza.filecleaner.basedir=directorio_de_los_archivos
 * dorvaza.filecleaner.days=cantidad_de_dias
 *
 */

public class FileCleaner
{
		public FileCleaner()
		{
			init();
		}

		private void init()
		{
			// Both properties must be set: a missing days value makes parseInt throw, and the
			// folder is checked right after.
			String baseDir = System.getProperty("dorvaza.filecleaner.basedir");

			days = Integer.parseInt(System.getProperty("dorvaza.filecleaner.days"));

			fileFolder = new File(baseDir);

			// The null test never fires, since a File was just built; the isDirectory test is what
			// rejects a wrong or missing folder.
			if ((fileFolder == null) || (!fileFolder.isDirectory())) throw new RuntimeException("<FileCleaner> Error: base dir is not a directory: "+baseDir);
		}

		public void setFileFilter(FileFilter fFilter){this.fFilter = fFilter;}

		public int clean()
		{
			// si el filtro es nulo cargar uno por defecto
			if (fFilter == null) createDefaultFileFilter();

			// A null filter would list every entry, subfolders included; clean() always installs a
			// default first, which accepts everything.
			File[] filesAll = fileFolder.listFiles(fFilter);
			int count = 0;
			for(int i=0; i < filesAll.length; i++)
			{
				File file = filesAll[i];
				// Age is measured from the last modification time against the moment this cleaner
				// was built, not the moment clean() runs.
				Date fileDate = new Date(file.lastModified());
				int difDays = DateUtilities.diferenceInDays(today, fileDate);
				// Files exactly days old are removed too; with days set to 1, a file one day old
				// is deleted.
				if (difDays >= days)
				{
					// borrar el archivo
					if (file.delete())
						count++;
				}
			}
			return(count);
		}

		private void createDefaultFileFilter()
		{
			fFilter = new FileFilter(){public boolean accept(File file){return(true);}};
		}

		private File fileFolder = null;
		private FileFilter fFilter = null;
		private Date today = new Date();
		private int days = 1;

	public static void main(String args[])
	{
		System.out.println("<FileCleaner> Strating clening...");
		FileCleaner cleaner = new FileCleaner();
		int count = cleaner.clean();
		System.out.println("<FileCleaner> "+count+" files removed.");
	}
}
