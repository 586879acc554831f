package com.dorvaza.app;

/**
 * The environment of an application: the properties of the Context.
 */
public class IEnv {

	/**
	 * Present from any source Context.getProperty consults, the system properties included.
	 */
	public boolean containsKey(String name) {
		return Context.getProperty(name) != null;
	}

	public String getProperty(String name) {
		return Context.getProperty(name);
	}

	public String getProperty(String name, String defaultValue) {
		return Context.getProperty(name, defaultValue);
	}

	public boolean getBooleanProperty(String name, boolean defaultValue) {
		return ContextUtils.getBooleanProperty(name, defaultValue);
	}
}
