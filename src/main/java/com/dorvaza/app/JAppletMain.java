/*
 * Applet entry point that loads a named application class and runs it through Context. init reads
 * class.name, registers the applet with Context and defaults dorvaza.home to the code base. start
 * either waits for messages or launches through go, then may call the page's appletReady
 * JavaScript function. go builds the instance with lookFor, counts argN parameters and passes the
 * application to Context.execute, and destroy finalizes it. The displayError hooks are empty here
 * so that subclasses can show errors.
 */
package com.dorvaza.app;

import java.applet.Applet;
import java.lang.reflect.Method;

import javax.swing.JApplet;

public class JAppletMain extends JApplet {
	public void init() {
		// get name of class to load & call
		className = getParameter("class.name");

		// ensure class name exists
		if (className == null) {
			displayError("Missing argument, class.name parameter not specified.");
			// Throwing after displaying the error makes init fail instead of leaving an applet
			// with no class.
			throw new RuntimeException("Missing argument, class.name parameter not specified.");
		}

		running = false;

		Context.setApplet(this);
		if (Context.globalProperties.getProperty("dorvaza.home") == null) {
			// Set only when absent, so a value present beforehand is kept.
			Context.globalProperties.put("dorvaza.home", getCodeBase().toString());
		}
	}

    public void sendMsg(final String application,final String arg) {
        System.out.println("Sending message to "+application+": "+arg);
        (new Thread(new Runnable() {
            public void run() {
                Interoperation.sendMsg(application,arg);
            }
        })).start();
        System.out.println("Message sent ok.");
    }

	public void start() {
		// Any waitMsg value other than "false" makes start wait for messages instead of launching.
		if ((getParameter("waitMsg") != null) && (!getParameter("waitMsg").equals("false"))) {
			Context.setApplet(this);
			System.out.println("*** Waiting for messages");
		} else if (!running && className != null) {
			// auto-start method
			go();
		}

		// call JavaScript
		notifyAppletReady();
	}

	public void stop() {
	}

	public void destroy() { 
        if (app != null) {
            Context.externFinalize(app);
        }
    }

	/** lookFor.
	 * 
	 * @param className String Application ID/class
	 */
	public static Application lookFor(String className) throws Exception {
		Class appClass;
		try {
			appClass = Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new Exception("Application class not found: " + className + ".");
		} catch (ExceptionInInitializerError ex) {
			throw new Exception("Application class (" + className + ") with initialization problems.");
		}
		try {
			// newInstance needs an accessible no-argument constructor.
			return (Application) appClass.newInstance();
		} catch (InstantiationException e) {
			throw new Exception("Application class cannot be instantiated: " + appClass.getName() + ".");
		} catch (NoSuchMethodError e) {
			throw new Exception("Application class must provide a constructor without args: " + appClass.getName() + ".");
		}
	}

	protected static void loadProperties(Applet applet, Application app) {
		int paramsCount = 0;
		// Counts consecutive parameters from arg0 and stops at the first gap: with arg0, arg1 and
		// arg3 set, the count is 2.
		while (applet.getParameter("arg" + paramsCount) != null)
			paramsCount++;
		Context.setParametersCount(paramsCount);
	}

	protected void go() {
		try {
			// load + execute
			running = true;
			app = lookFor(className);
			loadProperties(this, app);
			Context.execute(app);
		} catch (Throwable e) {
			running = false;
			this.displayError("Can\ufffdt load class " + className, e);
		}
	}

	protected void notifyAppletReady() {
		// look for 'sendAppletReady' param
		if (getParameter("sendAppletReady", "false").equals("true")) {
			try {
				// try and get access to JavaScript
				// (don't want to depend on JSObject class, so work it all out via reflection)
				Class jsObject = Class.forName("netscape.javascript.JSObject");
				Method getWindow = jsObject.getMethod("getWindow", Applet.class);
				Object window = getWindow.invoke(null, this);

				// call JS function
				Method call = jsObject.getMethod("call", new Class[] {String.class, Object[].class});
				call.invoke(window, "appletReady", null);
			} catch (Exception exc) {
				System.out.println("Exception invoking JavaScript method:");
				exc.printStackTrace();
			}
		}
	}

	protected void displayError(String s, Throwable e) {
	}

	protected void displayError(String msg) {
	}

	/**
	 * Returns def only when the parameter is absent; an empty value is returned as is.
	 */
	protected final String getParameter(String name, String def) {
		String s = this.getParameter(name);
		if (s != null) {
			return s;
		}
		return def;
	}

    protected String className;
	protected Application app = null;
    protected boolean running;
}
