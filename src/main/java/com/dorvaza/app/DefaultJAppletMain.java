package com.dorvaza.app;

import java.awt.Button;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DefaultJAppletMain extends JAppletMain {
  	public void init() {
		super.init();

		// work out whether or not we will auto-start the applet
		autoStart = getParameter("actions.start.auto", "true").toLowerCase().equals("true");
		running = false;

		start = getParameter("actions.start.label", "Start");

		title = getParameter("title", "Application launcher");
		message = getParameter("message", "Ready to run " + className);
		
		makeLayout(title, message, false, !autoStart);
	}

  	public void start() {
		if (!running && autoStart && className != null) {
	    	super.start();
	  	} else {
	      	notifyAppletReady();
		}
	}
    
  	protected void displayError(String title, Throwable exc) {
		System.out.println("Exception occured: " + exc.toString());
		exc.printStackTrace();

		StringWriter out = new StringWriter();
		exc.printStackTrace(new PrintWriter(out));

		makeLayout(title, out.toString(), true, false);
	}
    
  	protected void displayError(String msg) {
		makeLayout(msg, null, false, false);
	}

  	private void makeLayout(String title, String message, boolean largeArea, boolean isStartable) {
  	}
  
	private boolean autoStart;
    private String title;
    private String message;
    private String start;
  
  	private Application app;
  
    private GridBagLayout gb;
    private Button startButton;
    private Label titleLabel;
    private Component messageUI;
}
