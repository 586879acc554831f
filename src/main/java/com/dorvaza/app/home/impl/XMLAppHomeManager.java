/*
 * Looks up home paths and user folders by identifier in an AppHome configuration, which it reads
 * from and writes to a UTF-8 XML file through Castor. load() must run before getHome,
 * getUserFolder, identifiersIterator or save, because each of them dereferences config, which
 * starts as null. Every lookup goes through get(), which tries the named Home first, then the
 * configured default, then a fixed fallback, and expands property references against the context's
 * global properties. The four setters only throw UnsupportedOperationException.
 */
package com.dorvaza.app.home.impl;

import com.dorvaza.app.Context;
import com.dorvaza.app.IEnvUtils;
import com.dorvaza.app.PropertiesUtilities;
import com.dorvaza.app.home.IAppHomeManager;
import com.dorvaza.app.home.config.AppHome;
import com.dorvaza.app.home.config.Home;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Implementación del administrador de Homes de la aplicación leyendo su configuración de un archivo XML
 * {@link SimpleAppHomeManager}.
 * 
 */
public class XMLAppHomeManager implements IAppHomeManager {

	private static final String APP_HOME_NAME_PROP_NAME = "appHomeCfg.name";
	/**
	 * The file name is read from the context once, when the class is initialized, so later changes
	 * to this property do not change APP_HOME_RELATIVE_PATH.
	 */
	private static final String APP_HOME_FILE_NAME = Context.getProperty(APP_HOME_NAME_PROP_NAME, "homeSpec.xml");
	private static final String APP_HOME_PATH_PROP_NAME = "appHomeCfg.path";
	private static final String APP_HOME_RELATIVE_PATH = "config/" + APP_HOME_FILE_NAME;

	/**
	 * Holds null until load() runs; once load() returns it is never null.
	 */
	private AppHome config = null;
	private IEnvUtils iEnvUtils;

	public XMLAppHomeManager(IEnvUtils iEnvUtils) {
		this.iEnvUtils = iEnvUtils;
	}

	public String getHome(String homeIdentifier) {
		return get(homeIdentifier, HOME_PATH);
	}

	public String getUserFolder(String homeIdentifier) {
		return get(homeIdentifier, USER_FOLDER);
	}

	public void save() {
		OutputStreamWriter osw = null;
		String path = null;

		// Verifica si se indicó en una propiedad de usuario una ruta particular para
		// el archivo de configuración. Si no se indica lo guarda en la carpeta config/
		String appHomePathProperty = Context.getProperty(APP_HOME_PATH_PROP_NAME, null);
		// A path given in the context property takes precedence; otherwise the file is resolved
		// under the install folder. Every failure is printed and swallowed, so callers cannot tell
		// whether the save worked.
		try {
			if (appHomePathProperty != null) {
				path = appHomePathProperty;
			} else {
				path = iEnvUtils.getFullPath(APP_HOME_RELATIVE_PATH);
			}
			System.out.println("Saving home's configuration to '" + path + "'...");

			osw = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
			config.marshal(osw);
			System.out.println("Configuration saved OK");

		} catch (IOException exc) {
			System.out.println("Can't save the home's configuration. Error: " + exc.getMessage());
		} catch (MarshalException exc) {
			System.out.println("Can't save the home's configuration. Error: " + exc.getMessage());
		} catch (ValidationException exc) {
			System.out.println("Can't save the home's configuration. Error: " + exc.getMessage());
		} finally {
			// Flushing before close pushes buffered characters out to the file. This step runs
			// even when marshalling has failed.
			if (osw != null) {
				try {
					osw.flush();
					osw.close();
				} catch (IOException e1) {
					System.out.println("Can't close output streams. Error: " + e1.getMessage());
				}
			}
		}
	}

	public void load() {
		InputStream input = null;
		InputStreamReader reader = null;
		String path = null;

		// Verifica si se indicó en una propiedad de usuario una ruta particular para
		// el archivo de configuración. Si no se indica lo carga desde la carpeta config/
		try {
		String appHomePathProperty = Context.getProperty(APP_HOME_PATH_PROP_NAME, null);
		if (appHomePathProperty != null) {
			// An explicit path is opened directly, so a missing file raises FileNotFoundException,
			// which the IOException handler prints. The install-resource branch instead treats a
			// null URL as meaning there is no file.
			input = new FileInputStream(appHomePathProperty);
			path = appHomePathProperty;
		} else {
			URL url = iEnvUtils.getInstallResource(APP_HOME_RELATIVE_PATH);
			if (url != null) {
				input = url.openStream(); // si la ubicación del archivo no existe, la carga es opcional
				path = url.getFile();
			} else {
				input = null;
			}
		}
		
			if (input != null) {
				System.out.println("Loading home's configuration from '" + path + "'...");
				reader = new InputStreamReader(input, "UTF-8");
				// unmarshal returns Object, so the cast is needed. A parse or validation failure
				// leaves the earlier config untouched.
				config = (AppHome) AppHome.unmarshal(reader);
				System.out.println("Configuration loaded OK");

			} else {
				System.out.println("Loading home's configuration fail");
			}

		} catch (IOException exc) {
			System.out.println("Can't load the home's configuration. Error: " + exc.getMessage());
		} catch (MarshalException exc) {
			System.out.println("Can't load the home's configuration. Error: " + exc.getMessage());
		} catch (ValidationException exc) {
			System.out.println("Can't load the home's configuration. Error: " + exc.getMessage());
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// This guarantees a usable, empty AppHome when nothing was loaded. On a reload that
			// fails, a configuration loaded earlier is kept rather than replaced.
			if (config == null) {
				config = new AppHome();
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e1) {
					System.out.println("Can't close input streams. Error: " + e1.getMessage());
				}
			}
		}
	}

	public Iterator identifiersIterator() {
		ArrayList identifiers = new ArrayList();
		// Names are collected in list order, with duplicates and null names kept as they are.
		for (Iterator it = config.iteratorHome(); it.hasNext();) {
			Home home = (Home) it.next();
			identifiers.add(home.getName());
		}
		return identifiers.iterator();
	}

	public void setHome(String homeIdentifier, String homePath) {
		throw new UnsupportedOperationException(getClass().getName() + ": setHome() method not implemented yet");
	}

	public void setDefaultHome(String homePath) {
		throw new UnsupportedOperationException(getClass().getName() + ": setDefaultHome() method not implemented yet");
	}

	public void setUserFolder(String homeIdentifier, String userFolder) {
		throw new UnsupportedOperationException(getClass().getName() + ": setUserFolder() method not implemented yet");
	}

	public void setDefaultUserFolder(String userFolder) {
		throw new UnsupportedOperationException(getClass().getName() + ": setDefaultUserFolder() method not implemented yet");
	}

	/**
	 * The first Home whose name equals the identifier wins. For example, if no Home is named "x"
	 * and defaultHomePath is "", get("x", HOME_PATH) returns iEnvUtils.getHomePath(), and get("x",
	 * USER_FOLDER) with an empty default returns "".
	 */
	private String get(String homeIdentifier, int type) {
		Home home = null;
		if (homeIdentifier != null) {
			for (Iterator it = config.iteratorHome(); it.hasNext();) {
				Home candidate = (Home) it.next();
				if (candidate.getName().equals(homeIdentifier)) {
					home = candidate;
					break;
				}
			}
		}
		// A matched Home's attribute is used even when that attribute is null or empty. The
		// defaults apply only when no Home matches or the identifier is null.
		if (home != null) {
			return PropertiesUtilities.replaceProperties(getAttrValue(home, type), Context.getGlobalProperties());
		} else if (hasAttrDefault(type)) {
			return PropertiesUtilities.replaceProperties(getAttrDefault(type), Context.getGlobalProperties());
		} else {
			return type == HOME_PATH ? iEnvUtils.getHomePath() : "";
		}
	}

	/**
	 * An empty default counts the same as a missing one. Any type other than HOME_PATH falls
	 * through to the user-folder branch, here and in the two helpers below.
	 */
	private boolean hasAttrDefault(int type) {
		switch (type) {
			case HOME_PATH :
				return config.getDefaultHomePath() != null && !config.getDefaultHomePath().equals("");
			case USER_FOLDER :
			default :
				return config.getDefaultUserFolder() != null && !config.getDefaultUserFolder().equals("");
		}
	}

	private String getAttrDefault(int type) {
		switch (type) {
			case HOME_PATH :
				return config.getDefaultHomePath();
			case USER_FOLDER :
			default :
				return config.getDefaultUserFolder();
		}
	}

	private String getAttrValue(Home home, int type) {
		switch (type) {
			case HOME_PATH :
				return home.getHomePath();
			case USER_FOLDER :
			default :
				return home.getUserFolder();
		}
	}

	/**
	 * These are the selectors that getHome and getUserFolder pass to get().
	 */
	private static final int HOME_PATH = 0;
	private static final int USER_FOLDER = 1;
}
