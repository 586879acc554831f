package com.dorvaza.app;

import dorvaza.util.log.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;

/**
 * Helpers over the Context: options, typed properties, the user and the property files, which are
 * resolved against the property dorvaza.home.
 */
public class ContextUtils {

	/**
	 * An option given on the command line (AppMain keeps them in the global properties).
	 */
	public static String getOption(String name) {
		return Context.getProperty(name);
	}

	public static boolean getBooleanProperty(String name, boolean defaultValue) {
		String value = Context.getProperty(name);
		// Only "true", in any case and ignoring surrounding blanks, is true. Any other present
		// value, such as "yes" or "1", gives false, not the default.
		return (value == null) ? defaultValue : value.trim().equalsIgnoreCase("true");
	}

	public static int getIntegerProperty(String name, int defaultValue) {
		String value = Context.getProperty(name);
		try {
			// Surrounding blanks are trimmed, so " 42 " gives 42. A value like "4.2", or one
			// outside the int range, logs a warning and gives the default.
			return (value == null) ? defaultValue : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			Log.warning("The property " + name + " is not an integer: " + value);
			return defaultValue;
		}
	}

	/**
	 * The user of the context: the property "user".
	 */
	public static String getUser() {
		return Context.getProperty("user");
	}

	public static boolean isUserNull() {
		return getUser() == null;
	}

	/**
	 * The file name resolved against dorvaza.home; an absolute name is kept.
	 */
	public static String getFullPath(String fileName) {
		if (new File(fileName).isAbsolute()) {
			return fileName;
		}
		String home = Context.getProperty("dorvaza.home", ".");
		// Joins with "/" unless home already ends in a separator: "/opt/d" and "a.properties" give
		// "/opt/d/a.properties". The "/" also suits a URL home.
		return (home.endsWith("/") || home.endsWith(File.separator)) ? home + fileName : home + "/" + fileName;
	}

	/**
	 * Loads a property file; an empty set when it can't be read.
	 */
	public static Properties loadProperties(String description, String fileName) {
		Properties p = loadUserProperties(fileName);
		if (p == null) {
			Log.debug(description + " properties not loaded: " + getFullPath(fileName));
			p = new Properties();
		}
		return p;
	}

	/**
	 * Loads a property file, from the file system or from a URL home (applets).
	 * @return null when the file can't be read
	 */
	public static Properties loadUserProperties(String fileName) {
		String path = getFullPath(fileName);
		Properties p = new Properties();
		try {
			// A path that exists as a file is read from disk, anything else as a URL. A string
			// that is no URL throws MalformedURLException, an IOException, so null is returned.
			InputStream in = new File(path).exists() ? new FileInputStream(path) : new URL(path).openStream();
			try {
				p.load(in);
			} finally {
				// Closed even when load fails.
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return p;
	}

	public static void saveGlobalProperties(String fileName)
		throws IOException {
		// Overwrites the file. With a null header, store writes only its timestamp comment before
		// the properties.
		OutputStream out = new FileOutputStream(getFullPath(fileName));
		try {
			Context.getGlobalProperties().store(out, null);
		} finally {
			out.close();
		}
	}
}
