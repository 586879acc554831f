package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import netscape.javascript.JSObject;

/**
 * Stand-in for the browser that hosted applets, which no browser nor this JDK does any more. It
 * loads an applet class, gives it its page parameters through an AppletStub and an AppletContext,
 * shows it in a window, calls init() and start(), and destroy() when the window closes. Nothing
 * more: the page's document and code base are the current folder.
 *
 * The page's JavaScript functions are named by the property page.functions (comma separated);
 * the applet reaches them through the stand-in netscape.javascript.JSObject, which needs the JDK's
 * own left out (java --limit-modules java.se).
 *
 * Usage: AppletHost appletClass [name=value ...]
 */
public class AppletHost implements AppletStub, AppletContext {

	public static void main(String[] args) throws Exception {
		Properties parameters = new Properties();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			parameters.setProperty(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		open((Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance(), parameters);
	}

	/**
	 * Shows the applet in a window and starts it.
	 */
	public static Frame open(final Applet applet, Properties parameters) throws MalformedURLException {
		AppletHost host = new AppletHost(applet, parameters);
		try {
			JSObject.open(applet, System.getProperty("page.functions", "").split(","));
		} catch (LinkageError e) {
			System.out.println("AppletHost: the page has no JavaScript here (" + e + ")");
		}
		applet.setStub(host);
		final Frame frame = new Frame(applet.getClass().getName());
		frame.add(applet);
		frame.setSize(500, 300);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				applet.stop();
				applet.destroy();
				frame.dispose();
			}
		});
		frame.setVisible(true);
		applet.init();
		applet.start();
		frame.validate();
		return frame;
	}

	public AppletHost(Applet applet, Properties parameters) throws MalformedURLException {
		this.applet = applet;
		this.parameters = parameters;
		base = new File(".").getAbsoluteFile().getParentFile().toURI().toURL();
	}

	// AppletStub

	public boolean isActive() {
		// Always true, even before start() and after stop(), unlike a browser's stub.
		return true;
	}

	public URL getDocumentBase() {
		return base;
	}

	public URL getCodeBase() {
		return base;
	}

	public String getParameter(String name) {
		return parameters.getProperty(name);
	}

	public AppletContext getAppletContext() {
		return this;
	}

	public void appletResize(int width, int height) {
		applet.setSize(width, height);
	}

	// AppletContext

	public AudioClip getAudioClip(URL url) {
		// Gives no clip, where a browser's context loads one.
		return null;
	}

	public Image getImage(URL url) {
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	public Applet getApplet(String name) {
		// Finds no applet by name, where a browser returns the page's applet of that name.
		return null;
	}

	public Enumeration getApplets() {
		Vector applets = new Vector();
		applets.add(applet);
		return applets.elements();
	}

	public void showDocument(URL url) {
		System.out.println("AppletHost: show document " + url);
	}

	public void showDocument(URL url, String target) {
		showDocument(url);
	}

	public void showStatus(String status) {
		System.out.println("AppletHost: " + status);
	}

	public void setStream(String key, InputStream stream) {
		streams.put(key, stream);
	}

	public InputStream getStream(String key) {
		return (InputStream) streams.get(key);
	}

	public Iterator getStreamKeys() {
		return streams.keySet().iterator();
	}

	private Applet applet;
	private Properties parameters;
	private URL base;
	private Map streams = new HashMap();
}
