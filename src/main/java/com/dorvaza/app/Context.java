package com.dorvaza.app;

import java.applet.Applet;
import java.util.Hashtable;
import java.util.Properties;

/**
 * The global context of the applications: their properties, the running applications and the
 * applet that hosts them, if any.
 */
public class Context {

	public static Properties globalProperties = new Properties();

	/**
	 * The running applications by class name.
	 */
	public static Hashtable runningApps = new Hashtable();

	public static Properties getGlobalProperties() {
		return globalProperties;
	}

	/**
	 * Registers the application, initialises it and runs it when init says so.
	 * @return the application's exit code
	 */
	public static int execute(Application app) {
		// Keyed by class name, so a second instance of the same class replaces the first.
		// Finishing either instance removes the entry.
		runningApps.put(app.getClass().getName(), app);
		if (app.init()) {
			app.run();
		}
		// Read even when init returned false and run was skipped.
		return app.getExitCode();
	}

	public static void appFinished(Application app) {
		runningApps.remove(app.getClass().getName());
	}

	public static void externFinalize(Application app) {
		// The application ends its work before it is unregistered.
		app.externFinalize();
		appFinished(app);
	}

	/**
	 * In applet mode the applet's parameters come first; then the global properties, then the
	 * system properties.
	 */
	public static String getProperty(String name) {
		String value = null;
		if (applet != null) {
			value = applet.getParameter(name);
		}
		if (value == null) {
			value = globalProperties.getProperty(name);
		}
		return (value != null) ? value : System.getProperty(name);
	}

	public static String getProperty(String name, String defaultValue) {
		String value = getProperty(name);
		return (value != null) ? value : defaultValue;
	}

	public static void setProperty(String name, String value) {
		// Properties is a Hashtable, so a null name or value throws NullPointerException.
		globalProperties.put(name, value);
	}

	/**
	 * Adds the source properties over the target ones; a null source adds nothing.
	 */
	public static void addProperties(Properties target, Properties source) {
		if (source != null) {
			// Keys already in the target are overwritten by the source values.
			target.putAll(source);
		}
	}

	/**
	 * The number of positional arguments, read back as the properties arg0 to arg(count-1).
	 */
	public static void setParametersCount(int count) {
		parametersCount = count;
	}

	public static int getParametersCount() {
		return parametersCount;
	}

	public static boolean isApplet() {
		return applet != null;
	}

	public static Applet getApplet() {
		return applet;
	}

	public static void setApplet(Applet anApplet) {
		applet = anApplet;
	}

	public static IEnv getIEnv() {
		return iEnv;
	}

	private static int parametersCount = 0;
	private static Applet applet = null;
	/**
	 * One shared instance. It holds no state and reads through to the Context.
	 */
	private static IEnv iEnv = new IEnv();
}
