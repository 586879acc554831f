package dorvaza.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * Test helper: finds the windows a test opens and the components inside them.
 */
public class Windows {

	/** Waits for a showing window of the given type and title (any title when null). */
	public static Window await(Class type, String title) throws InterruptedException {
		// 100 tries at 50 ms each gives the window about five seconds to appear.
		for (int i = 0; i < 100; i++) {
			Window[] all = Window.getWindows();
			// The scan runs from the end of the array, so when several windows match, the last one
			// listed wins.
			for (int j = all.length - 1; j >= 0; j--) {
				if (type.isInstance(all[j]) && all[j].isShowing() && (title == null || title.equals(titleOf(all[j])))) {
					return all[j];
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + type.getName() + " " + title);
	}

	/**
	 * Only dialogs and frames have a title; any other window gives null and matches only a null
	 * title.
	 */
	private static String titleOf(Window w) {
		return w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle() : null;
	}

	/** The components of a type inside a container, in order. */
	public static List all(Container c, Class type) {
		List found = new ArrayList();
		Component[] children = c.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i])) found.add(children[i]);
			// The search is depth first, so a container's own match comes before the matches
			// nested inside it.
			if (children[i] instanceof Container) found.addAll(all((Container) children[i], type));
		}
		return found;
	}

	/** Clicks the button with that text, later on the event thread. */
	public static void click(Container c, String text) throws Exception {
		List buttons = all(c, AbstractButton.class);
		for (int i = 0; i < buttons.size(); i++) {
			final AbstractButton b = (AbstractButton) buttons.get(i);
			if (text.equals(b.getText())) {
				// The click is posted rather than run here, so a click that opens a modal dialog
				// does not block the caller.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() { b.doClick(); }
				});
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	/** Waits until the event thread has handled what was posted before, such as a click. */
	public static void settle() throws Exception {
		// The empty task finishes only after every event posted before it has been handled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {}
		});
	}
}
