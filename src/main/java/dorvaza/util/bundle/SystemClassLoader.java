package dorvaza.util.bundle;

import java.io.InputStream;
import java.net.URL;

/**
 * Load files, objects and classes using the default parent
 * ClassLoader from the Java Virtual Machine.
 */
class SystemClassLoader extends ClassLoader {

	/** 
	 * Load a class from the default parent ClassLoader.
	 * @param className The name of the class to be loaded.
	 * @param resolve If <code>true</code> then resolve the class.
	 * @return The resulting <code>Class</code> object.
	 * @exception ClassNotFoundException If the class could not be found.
	 */
	protected Class loadClass(String className, boolean resolve)
		throws ClassNotFoundException {

		// The resolve flag is ignored and the parent chain is bypassed, so every class name is
		// looked up through the system class loader only.
		return findSystemClass(className);
	}

	/**
	 * Finds the resource with the given name using the Java
	 * runtime's method to obtain a system resource. 
	 * @return An <code>InputStream</code> object for reading the resource,
	 * or <code>null</code> if the resource could not be found.
	 */
	public InputStream getResourceAsStream(String name) {
		// Resource lookups also go straight to the system loader rather than through this loader's
		// parent.
		return ClassLoader.getSystemResourceAsStream(name);
	}

	/**
	 * Finds the resource with the given name using the Java
	 * runtime's method to obtain a system resource. 
	 * @return A <code>URL</code> object for reading the resource,
	 * or <code>null</code> if the resource could not be found.
	 */
	public URL getResource(String name) {
		return ClassLoader.getSystemResource(name);
	}
}
