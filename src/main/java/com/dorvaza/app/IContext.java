/*
 * Holds a context's name and optional session id; getLog and getEnvironment build a new ILog and
 * IEnv on every call rather than returning a shared one.
 */
package com.dorvaza.app;

import dorvaza.util.log.ILog;

public class IContext {
    public IContext(String name) {
        this.name = name;
    }
	public IContext(String name, String sessionId) {
		this(name);
		this.sessionId = sessionId;
	}
    public String getName() {
        return name;
    }

	public String getSessionId() {
		return sessionId;
	}

    public ILog getLog() {
        return new ILog();
    }
    
    public IEnv getEnvironment() {
        return new IEnv();
    }

    private String name;
	private String sessionId;
}
