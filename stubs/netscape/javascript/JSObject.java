package netscape.javascript;

import java.applet.Applet;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the browser's JavaScript bridge, which this JDK no longer gives a page's window
 * for. The applet host (applethost.AppletHost) opens a window for each applet's page; a call of
 * a function the page offers is printed, a call of any other fails. The JDK's own class of this
 * name wins unless its module is left out (java --limit-modules java.se).
 */
public class JSObject {

	public static JSObject getWindow(Applet applet) {
		JSObject window = (JSObject) windows.get(applet);
		if (window == null) throw new IllegalStateException("No page window for " + applet);
		return window;
	}

	/**
	 * The host opens the window of an applet's page, with the names of the functions it offers.
	 */
	public static void open(Applet applet, String[] functions) {
		JSObject window = new JSObject();
		for (int i = 0; i < functions.length; i++) {
			window.functions.put(functions[i], functions[i]);
		}
		windows.put(applet, window);
	}

	public Object call(String function, Object[] args) {
		if (!functions.containsKey(function)) throw new IllegalArgumentException("The page has no function " + function);
		System.out.println("Page: " + function + "() called");
		// Runs nothing and returns null, unlike a browser, which returns the function's result.
		return null;
	}

	private Map functions = new HashMap();
	private static Map windows = new HashMap();
}
