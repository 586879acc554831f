package dorvaza.util;

import java.lang.reflect.Method;

/**
 * Class to manage the info about Java version running
 * the jvm in the current execution.
 */
public class JavaVersion {
	
	/**
	 * Returns the minor Java version (1 to 4), detected by the presence of
	 * classes and methods introduced in each version.
	 */
	public static int getJavaVersion() {
		// The result is cached after the first call; the flag is set before detection and the
		// fields are not synchronized.
		if (!knownVersion) {
			knownVersion = true;
			try {
				// getProtectionDomain exists from 1.2 on, so its absence means version 1.
				Method m = Class.class.getMethod("getProtectionDomain", null);
				is1dot2 = m != null;
			}
			catch (NoSuchMethodException e1) {
				is1dot2 = false;
				javaVersion = 1;
			}
			if (is1dot2) {
				try {
					// Class.forName throws instead of returning null, so the != null tests always
					// hold; a missing class leads to a catch.
					Class c = Class.forName("java.lang.reflect.Proxy");
					javaVersion = (c != null) ? 3 : 2;
					try {
						Class c1 = Class.forName("java.util.logging.Logger");
						javaVersion = (c1 != null) ? 4 :  3;
					}
					catch (Exception e) {
						// Without java.util.logging but with Proxy the version is 3.
						javaVersion = (c != null) ? 3 : 2;
					}
				}
				catch (Exception e) {
					javaVersion = 2;
				}
			}
		}
		return javaVersion;
	}
	
	// Flag that shows if the Java version has been evaluated.
	private static boolean knownVersion = false;
	// Flag that shows if the jvm is version 1.2 or later.
	private static boolean is1dot2 = true;
	// Holds the jvm version constant.
	private static int javaVersion = 0;
}
