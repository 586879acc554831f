package com.dorvaza.app;

import java.io.File;
import java.io.IOException;
import java.net.URL;

/**
 * The environment's home and files, answered from the same properties and home (the property
 * dorvaza.home) as ContextUtils.
 */
public class IEnvUtils {

	public boolean getBooleanProperty(String name, boolean defaultValue) {
		return ContextUtils.getBooleanProperty(name, defaultValue);
	}

	public String getHomePath() {
		// The same default "." as ContextUtils.getFullPath, so unset, relative names resolve
		// against the working directory.
		return Context.getProperty("dorvaza.home", ".");
	}

	public String getFullPath(String fileName) {
		return ContextUtils.getFullPath(fileName);
	}

	/**
	 * @return the URL of a file of the installation, on the file system or under a URL home
	 * (applets), or null when it is absent
	 */
	public URL getInstallResource(String fileName) {
		String path = getFullPath(fileName);
		File file = new File(path);
		try {
			if (file.exists()) {
				return file.toURI().toURL();
			}
			URL url = new URL(path);
			// Opening the stream proves the URL can be read. A malformed or unreachable URL gives
			// null.
			url.openStream().close();
			return url;
		} catch (IOException e) {
			return null;
		}
	}
}
