package com.dorvaza.app.home.impl;

import com.dorvaza.app.IEnvUtils;
import com.dorvaza.app.home.IAppHomeManager;

import java.util.Collections;
import java.util.Iterator;

/**
 * Una implementación {@link IAppHomeManager} que siempre devuelve como ubicación de la aplicación la que la aplicación tiene
 * configurada actualmente.
 * <P>
 * Esta implementación no persiste ninguna configuración.
 */
public class SimpleAppHomeManager implements IAppHomeManager {

	/**
	 * Source of the application's current home path, which is the only location this manager
	 * reports.
	 */
	private IEnvUtils iEnvUtils;

	public SimpleAppHomeManager(IEnvUtils iEnvUtils) {
		this.iEnvUtils = iEnvUtils;
	}

	/**
	 * The identifier is ignored, so every identifier maps to the same current home path.
	 */
	public String getHome(String homeIdentifier) {
		return iEnvUtils.getHomePath();
	}

	/**
	 * Always returns the empty string, never null, for any identifier.
	 */
	public String getUserFolder(String homeIdentifier) {
		return "";
	}

	public void save() {
		// no hace nada
	}

	public void load() {
		// no hace nada
	}

	/**
	 * No identifiers are ever reported, since nothing is configured.
	 */
	public Iterator identifiersIterator() {
		return Collections.EMPTY_LIST.iterator();
	}

	public void setHome(String homeIdentifier, String homePath) {
		// All setters throw because this implementation keeps no state to change.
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
}
