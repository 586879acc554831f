package com.dorvaza.app;

import java.io.File;
import java.net.MalformedURLException;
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
		return Context.getProperty("dorvaza.home", ".");
	}

	public String getFullPath(String fileName) {
		return ContextUtils.getFullPath(fileName);
	}

	/**
	 * @return the URL of a file of the installation, or null when it is absent
	 */
	public URL getInstallResource(String fileName) {
		File file = new File(getFullPath(fileName));
		try {
			return file.exists() ? file.toURI().toURL() : null;
		} catch (MalformedURLException e) {
			return null;
		}
	}
}
