/*
 * Lazily creates one shared factory, and through it one home manager: XML-backed unless
 * home.manager.enabled is false, in which case it is simple. The manager is loaded once when
 * created, and later calls return it whatever IEnvUtils they pass.
 */
package com.dorvaza.app.home;

import com.dorvaza.app.IEnvUtils;
import com.dorvaza.app.home.impl.SimpleAppHomeManager;
import com.dorvaza.app.home.impl.XMLAppHomeManager;

public class AppHomeManagerFactory {
	private static AppHomeManagerFactory instance = null;
	
	protected IAppHomeManager appManagerHome = null;

	public static AppHomeManagerFactory getInstance() {
		if ( instance == null ) {
			instance = new AppHomeManagerFactory();
		}
		return instance;
	}
	
	public IAppHomeManager getAppManagerHome( IEnvUtils iEnvUtils ) {
		if ( appManagerHome == null ) {
			appManagerHome = iEnvUtils.getBooleanProperty( "home.manager.enabled", true ) ? new XMLAppHomeManager( iEnvUtils ) :new SimpleAppHomeManager( iEnvUtils );
			appManagerHome.load();
		}
		return appManagerHome;
	}
	
	private AppHomeManagerFactory() { }
}
