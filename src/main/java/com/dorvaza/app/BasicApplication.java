/*
 * Abstract Application whose init assembles the global configuration. It adds property sets to
 * Context's global set in a fixed order: subclass defaults, <AppName>.properties,
 * <AppName>_custom.properties and, when a user is set, <AppName>.<user>.properties. init then
 * installs log listeners from the -log, -logfile, -logtype and -debug options. Unless
 * dorvaza.util.configReloader.enabled is false, it also starts a background thread that re-adds
 * the custom file whenever its modification time advances. Subclasses supply run and may extend
 * getParameterInfo through concatParameters.
 */
package com.dorvaza.app;

import dorvaza.util.log.Log;
import dorvaza.util.log.StreamLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public abstract class BasicApplication
    implements Application {

	/**
	 * Stays null until resolveAppName fills it with the simple class name.
	 */
	protected String appName;
	protected String user;
	protected int exitCode;

	private boolean configReloaderEnabled = false;
	/**
	 * Sleep interval in milliseconds read by the reloader thread; startConfigReloader replaces
	 * this default from configuration before the thread starts.
	 */
	private long configReloaderCheckingTime = 10000;


	public boolean init() {
		return init(true);
	}

	/**
	 * With processArgs false, both the -help check and log installation are skipped, leaving only
	 * the property layering and the reloader. Returns false when -help was given and the help was
	 * shown.
	 */
	public boolean init(boolean processArgs) {

		boolean hasToRun = true;

		if (processArgs) {
			hasToRun = processArgs();
		}

		// The base getName returns appName, so this assignment leaves it unchanged unless a
		// subclass overrides getName.
		appName = getName();

		Properties globalProperties = Context.getGlobalProperties();


		Context.addProperties(globalProperties, getDefaultProperties());

		Context.addProperties(globalProperties, getAppProperties());

		Context.addProperties(globalProperties, getCustomProperties());

		// The user file is added only when a user is set, and getUsrProperties falls back to the
		// application file when no user file loads.
		if (!ContextUtils.isUserNull()) {
			Context.addProperties(globalProperties, getUsrProperties(ContextUtils.getUser()));
		}
		user = ContextUtils.getUser();

		if (processArgs) {
			installLog();
		}

		// Enabled by default, so only an explicit false disables it. A failure to start is logged
		// without stopping init.
		configReloaderEnabled = ContextUtils.getBooleanProperty("dorvaza.util.configReloader.enabled", true);
		if (configReloaderEnabled) {
			try {
				startConfigReloader();
			} catch (Throwable t) {
				Log.error("The Configuration Reloader could not be started. " + t);
				Log.debug(t);
			}
		}
		return hasToRun;
	}

	public abstract void run();

	public boolean acceptMsg(Object msg) {
		return (false);
	}

	public String getName() {
		return (appName);
	}

	public IEnv getIEnv() {
		return (Context.getIEnv());
	}


	protected boolean processArgs() {

		boolean hasToRun = true;

		if (ContextUtils.getOption("help") != null) {
			showHelp();
			hasToRun = false;
		}

		return hasToRun;
	}

	/**
	 * -log adds a console StreamLog at PHASE level. -logfile adds a timestamped file log that
	 * appends unless -logtype is something other than "append"; "clear", for example, rewrites the
	 * file. -debug is handled last so its DEBUG level wins over PHASE, and it adds a console log
	 * only when -log has not already done so.
	 */
	protected void installLog() {

		Context.getProperty("log.printer", "dorvaza.util.log.StreamLog");

		if (ContextUtils.getOption("log") != null) {

			StreamLog streamLog = StreamLog.newInstance();
			streamLog.start();

			Log.addLogListener(streamLog);
			Log.setVerboseLevel(Log.PHASE);

			System.out.println("Log enabled");
		}

		String fileName;
		if ( ( fileName = ContextUtils.getOption("logfile") ) != null) {

			StreamLog streamLog = StreamLog.newInstance();

			String logtype = ContextUtils.getOption("logtype");
			String mode = null;
			boolean append;

			if ( (logtype == null) || ("append".equals(logtype)) ) {
				mode = "Append mode";
				append = true;
			}
			else {
				mode = "Re-write file";
				append = false;
			}

			streamLog.setLogFileName(fileName);
			streamLog.setDisplayTime(true);
			streamLog.setAppendToLogFile(append);
			streamLog.start();

			Log.addLogListener(streamLog);
			Log.setVerboseLevel(Log.PHASE);

			System.out.println("Logfile enabled. " + mode);
		}

		if (ContextUtils.getOption("debug") != null) {

			if (ContextUtils.getOption("log") == null) {

				StreamLog streamLog = StreamLog.newInstance();
				streamLog.start();

				Log.addLogListener(streamLog);
				System.out.println("Log enabled");
			}

			Log.setVerboseLevel(Log.DEBUG);
			System.out.println("Debug level set");
		}
	}

	/**
	 * Writes the global properties to <name>.<user>.properties, or to <name>.properties when no
	 * user is set; for example MyApp.u1.properties or MyApp.properties.
	 */
	public void saveProperties()
		throws IOException {

		String name = resolveAppName();
		String fileName = ( (user == null) ? (name) : (name + "." + user) );

		ContextUtils.saveGlobalProperties(fileName + ".properties");
	}


	public void finished() {
		Context.appFinished(this);
	}

	public void externFinalize() {
	}

	/**
	 * Prints one line per entry of getParameterInfo. A description beginning with '=' is joined
	 * straight to the option, as in "  -logfile=< file> Specifies the log file". Other
	 * descriptions get a space, as in "  -help Show this message".
	 */
	public void showHelp() {

		String[][] params = getParameterInfo();

		System.out.println();
		System.out.println("Available options: ");
		System.out.println();

		for (int i = 0; i < params.length; i++) {

			String description = params[i][2];

			if (!description.startsWith("=")) {
				description = " " + description;
			}

			System.out.println("  -" + params[i][0] + description);
		}

		System.out.println();
	}


	protected Properties getAppProperties() {

		String name = resolveAppName();
		return ContextUtils.loadProperties("Application", name + ".properties");
	}

	protected Properties getCustomProperties() {

		String fileName = getCustomFileName();

		return ContextUtils.loadProperties("Custom Application", fileName);
	}

	protected String getCustomFileName() {

		String name = resolveAppName();
		return name + "_custom.properties";
	}

	/**
	 * Returns the custom file's modification time, -1 when the file does not exist and -2 when it
	 * cannot be read. Callers treat only positive values as a timestamp.
	 */
	protected long lastModifiedOfCustomFile() {
		String fileName = getCustomFileName();

		String path = ContextUtils.getFullPath(fileName);
		File f = new File(path);
		if ( f.exists() ) {
			if ( f.canRead() ) {
				return f.lastModified();
			}
			else {
				Log.warning("The custom file " + path + " could not be read for getting the last modified timestamp");
				return -2;
			}
		}
		else {
			return -1;
		}
	}

	/**
	 * Sets this.user before building the file name, so getUsrPropertiesFileName uses it. A null
	 * user, or a user file that loads as null, yields the application properties instead.
	 */
	protected Properties getUsrProperties(String user) {

		if (user == null) {
			return getAppProperties();
		}

		this.user = user;
		resolveAppName();

		Properties p = ContextUtils.loadUserProperties(getUsrPropertiesFileName());

		if (p == null)
			p = getAppProperties();

		return p;
	}

	protected String getUsrPropertiesFileName() {

		String name = resolveAppName();
		return name + "." + user + ".properties";
	}

	/**
	 * Empty by default; this is the first set init adds, and subclasses override it to supply
	 * their own.
	 */
	protected Properties getDefaultProperties() {
		return new Properties();
	}


	/**
	 * Each row is {option name, type, help text}. AppMain.loadProperties uses the type "boolean"
	 * to decide that an option takes no value.
	 */
	public String[][] getParameterInfo() {
		return new String[][] {
			{"log", "boolean", "Enables or disables the log to the console"},
			{"logfile", "String", "=< file> Specifies the log file"},
			{"logtype", "String", "=(clear|append) Specifies the log mode to open file log"},
			{"help", "boolean", "Show this message"}
		};
	}

	public int getExitCode() {
		return exitCode;
	}

	/**
	 * Appends params2 after params1 in a new outer array; the row arrays themselves are shared,
	 * not copied.
	 */
	protected static String[][] concatParameters(String[][] params1, String[][] params2) {
		int len1 = params1.length;
		int len2 = params2.length;
		String[][] result = new String[len1 + len2][];

		System.arraycopy(params1, 0, result, 0, len1);
		System.arraycopy(params2, 0, result, len1, len2);

		return result;
	}

	/**
	 * Caches the simple class name, such as "MyApp" for a.b.MyApp, unless appName was already set.
	 * Every properties file name is derived from this value.
	 */
	private String resolveAppName() {
		if (appName == null) {
			String className = getClass().getName();
			appName = className.substring(className.lastIndexOf('.') + 1);
		}

		return appName;
	}

	/**
	 * Reads the interval in seconds (default 10, giving 10000 ms). The thread starts only if the
	 * custom file exists and is readable now, so a custom file created later is not watched.
	 */
	private void startConfigReloader() {
		List runnables = new ArrayList();
		long ts = lastModifiedOfCustomFile();

		configReloaderCheckingTime = ContextUtils.getIntegerProperty("dorvaza.util.configReloaderCheckingSeconds", 10) * 1000;

		if ( ts > 0 ) {
			Runnable runner = new CustomReloader(ts);
			runnables.add(runner);
		}

		if ( runnables.size() > 0 ) {
			Log.notice("Configuration reloader is starting. Checking time is every " + configReloaderCheckingTime / 1000 + " seconds");
			Thread thread = new Thread(new BasicApplication.ConfigReloader(runnables), "ConfigReloader");
			thread.start();
		}
	}

	private class ConfigReloader
		implements Runnable {

		public ConfigReloader(List runnableList) {
			runnables = runnableList;
		}

		/**
		 * Sleeps between passes and runs each runnable in turn. A runnable that throws is removed
		 * and i is not advanced, so the next runnable, now shifted into slot i, still runs in the
		 * same pass. An interrupt is logged and the loop continues.
		 */
		public void run() {
			for (;;) {

				try {
					Thread.sleep(configReloaderCheckingTime);
				} catch (InterruptedException e) {
					Log.error(String.valueOf(e));
					Log.debug(e);
				}

				int i = 0;
				while (i < runnables.size()) {

					Runnable runner = (Runnable) runnables.get(i);
					try {
						runner.run();
						i++;
					} catch (Throwable t) {
						Log.error("ConfigReloader: The runnable " + runner + " will not be executed again. " + t);
						Log.debug(t);
						runnables.remove(i);
					}
				}
			}
		}

		private List runnables = null;
	}

	private class CustomReloader
		implements Runnable {
		private long lastModified;

		public CustomReloader(long initTS) {
			lastModified = initTS;
		}

		/**
		 * Re-adds the custom file only when its time is positive and newer than the last one seen.
		 * A missing or unreadable file leaves lastModified unchanged, so a later, newer file is
		 * still picked up.
		 */
		public void run() {
			long currentTS = lastModifiedOfCustomFile();
			if ( ( currentTS > 0 ) && ( currentTS > lastModified ) ) {
				Log.notice("The " + getCustomFileName() + " file has changed. The properties will be overwritten");
				Properties globalProperties = Context.getGlobalProperties();
				Context.addProperties(globalProperties, getCustomProperties());
				lastModified = currentTS;
			}
		}
	}

}
