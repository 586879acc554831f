/*
 * Applet entry point that runs the Application named by the class.name parameter. init checks that
 * parameter, registers the applet with Context and sets dorvaza.home to the code base if it is
 * unset. start then either waits for messages or calls go, which instantiates the class, counts
 * its argN parameters and passes it to Context.execute. flag.get is called in init and flag.free
 * in start, or just before init throws. sendMsg brackets its own work with the same pair of calls.
 */
package com.dorvaza.app;

import dorvaza.util.task.BusyFlag;

import java.applet.Applet;
import java.lang.reflect.Method;

public class AppletMain extends Applet
{
	@Override
	public void init()
	{
		this.flag.get();

		this.className = getParameter("class.name");
		if (className == null)
		{
			displayError("Missing argument, class.name parameter not specified.");
			this.flag.free();
			throw new RuntimeException("Missing argument, class.name parameter not specified.");
		}
		running = false;
		Context.setApplet(this);

		if (Context.getProperty("dorvaza.home") == null)
		{
			Context.setProperty("dorvaza.home", getCodeBase().toString());
		}
	}

	/**
	 * Delivery runs on a new thread, so "Message sent ok." is printed once that thread has
	 * started, not once Interoperation.sendMsg returns.
	 */
	public void sendMsg(final String application, final String arg)
	{
		try
		{
			this.flag.get();
			System.out.println("Sending message to " + application + ": " + arg);
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					Interoperation.sendMsg(application, arg);
				}
			}).start();
			System.out.println("Message sent ok.");
		} finally
		{
			this.flag.free();
		}
	}

	@Override
	public void start()
	{
		// A waitMsg parameter other than "false" only registers the applet and never runs the
		// class. Otherwise go runs only while running is false, so a repeated start does not
		// relaunch.
		if ((getParameter("waitMsg") != null) && !getParameter("waitMsg").equals("false"))
		{
			Context.setApplet(this);
			System.out.println("*** Waiting for messages");
		} else if (!running && (className != null))
		{
			go();
		}
		notifyAppletReady();
		this.flag.free();
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void destroy()
	{
		// Context finalizes the application only if go got as far as creating it.
		if (this.app != null)
		{
			Context.externFinalize(this.app);
		}
	}

	public static Application lookFor(String className) throws Exception
	{
		Class appClass;

		try
		{
			appClass = Class.forName(className);
		} catch (ClassNotFoundException ex)
		{
			throw new Exception("Application class not found: " + className + ".");
		} catch (ExceptionInInitializerError ex)
		{
			throw new Exception("Application class (" + className + ") with initialization problems.");
		}

		try
		{
			return (Application) appClass.newInstance();
		} catch (InstantiationException e)
		{
			throw new Exception("Application class cannot be instantiated: " + appClass.getName() + ".");
		} catch (NoSuchMethodError e)
		{
			throw new Exception("Application class must provide" + " a constructor without args: " + appClass.getName() + ".");
		}
	}

	protected static void loadProperties(Applet applet, Application app)
	{
		// Counts consecutive parameters arg0, arg1, and so on, up to the first missing one. With
		// arg0 and arg1 set but no arg2 the count is 2, and a gap ends the count. The app argument
		// is not read.
		int paramsCount = 0;
		// Empty loop: the condition fetches and tests the parameter.
		for (; applet.getParameter("arg" + paramsCount) != null; paramsCount++)
		{
			;
		}
		Context.setParametersCount(paramsCount);
	}

	protected void go()
	{
		try
		{
			// Set before the lookup so a repeated start does not launch twice, and reset on
			// failure so a later start or start button can try again.
			running = true;
			app = lookFor(className);
			loadProperties(this, app);
			Context.execute(app);
		} catch (Throwable e)
		{
			running = false;
			displayError("Can\ufffdt load class " + this.className, e);
		}
	}

	/**
	 * Acts only when sendAppletReady is "true". It loads netscape.javascript.JSObject by
	 * reflection, so that class is needed only at run time, and calls the page's appletReady
	 * function with a null argument array. Any failure is printed and otherwise ignored.
	 */
	protected void notifyAppletReady()
	{
		if (getParameter("sendAppletReady", "false").equals("true"))
			try
			{
				Class jsObject = Class.forName("netscape.javascript.JSObject");
				Method getWindow = jsObject.getMethod("getWindow", new Class[]
				{
					Applet.class
				});
				Object window = getWindow.invoke(null, new Object[]
				{
					this
				});
				Method call = jsObject.getMethod("call", new Class[]
				{
					String.class, Object[].class
				});
				call.invoke(window, new Object[]
				{
					"appletReady", null
				});
			} catch (Exception exc)
			{
				System.out.println("Exception invoking JavaScript method:");
				exc.printStackTrace();
			}
	}

	/**
	 * Empty here; DefaultAppletMain overrides both displayError methods to show the error on
	 * screen.
	 */
	protected void displayError(String s, Throwable e)
	{
	}

	protected void displayError(String msg)
	{
	}

	/**
	 * Returns def when the applet has no parameter of that name.
	 */
	protected final String getParameter(final String name, final String def)
	{
		String s = getParameter(name);
		if (s != null)
			return s;
		return def;
	}

	protected String className;

	protected Application app = null;

	protected boolean running;

	protected BusyFlag flag = new BusyFlag();
}
