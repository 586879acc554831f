package com.dorvaza.app;

/**
 * An application that AppMain, the applets and Interoperation launch through Context.
 */
public interface Application {

	/**
	 * Prepares the application; returns whether run must be called.
	 */
	public boolean init();

	/**
	 * Called by Context.execute only when init returned true.
	 */
	public void run();

	/**
	 * Read by Context.execute whether or not run was called, and returned as the exit code.
	 */
	public int getExitCode();

	/**
	 * Tells the context that the application has finished.
	 */
	public void finished();

	/**
	 * Called when the application is ended from outside (an applet destroyed).
	 */
	public void externFinalize();

	public String getName();

	/**
	 * Receives a message sent through Interoperation; returns whether it was accepted.
	 */
	public boolean acceptMsg(Object msg);

	/**
	 * The options the application takes: name, type ("boolean" or other) and description.
	 */
	public String[][] getParameterInfo();
}
