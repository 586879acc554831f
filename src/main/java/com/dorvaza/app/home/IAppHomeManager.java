/*
 * Contract for per-application home directories and user folders, with defaults, persisted through
 * save and load, enumerable by identifier.
 */
package com.dorvaza.app.home;

import java.util.Iterator;

public interface IAppHomeManager {
    String getHome( String application );
    void setHome( String application, String home );
    void setDefaultHome( String home );
    
    String getUserFolder( String application );
    void setDefaultUserFolder( String folder );

    void save();
    void load();

    Iterator identifiersIterator();
}
