/*
 * Shows a launcher panel in the applet's content pane and fills its labels and auto-start flag
 * from applet parameters during init. With auto-start off, the panel offers a start button whose
 * click calls the superclass go(). With auto-start on, start() hands control to the superclass
 * start, which launches the application. Errors reported by the superclass replace the message
 * with a stack trace in a read-only text area and remove the start button. makeLayout keeps the
 * layout, title label and button between calls, so each call updates the same panel instead of
 * adding a new one.
 */
package com.dorvaza.app;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
		// super.init() throws before this point when class.name is missing, so className is set
		// here.
		message = getParameter("message", "Ready to run " + className);
		
		// The start button appears only when auto-start is off, because then nothing else launches
		// the application.
		makeLayout(title, message, false, !autoStart);
	}

  	public void start() {
		// Once running is true, or when auto-start is off, this call only signals readiness, so
		// repeated start calls do not launch again.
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

		// Passing false for isStartable removes any start button after a failure.
		makeLayout(title, out.toString(), true, false);
	}
    
  	protected void displayError(String msg) {
		// A null message leaves the current message component in place, so only the title changes.
		makeLayout(msg, null, false, false);
	}

	/**
	 * Builds the launcher panel in the content pane, as DefaultAppletMain does: the title, the
	 * message (or error text in a large area), and the start button when startable.
	 */
  	private void makeLayout(String title, String message, boolean largeArea, boolean isStartable) {
		Container pane = getContentPane();
		// A null gb marks the first call, and the layout manager is installed only then.
		if (gb == null) {
			gb = new GridBagLayout();
			pane.setLayout(gb);
		}

		GridBagConstraints c = new GridBagConstraints();
		c.gridy = 0;
		c.gridx = 0;
		c.gridwidth = 2;
		c.fill = GridBagConstraints.HORIZONTAL;

		if (titleLabel == null) {
			Font f = getFont();
			// Doubles the applet font's size in bold, so 12 points becomes 24; with no font set it
			// uses 15-point bold Dialog.
			f = (f != null) ? new Font(f.getName(), Font.BOLD, f.getSize() * 2) : new Font("Dialog", Font.BOLD, 15);
			titleLabel = new Label();
			titleLabel.setFont(f);
			titleLabel.setAlignment(Label.CENTER);
			pane.add(titleLabel, c);
		}
		titleLabel.setText(title);
		c.gridy++;

		if (message != null) {
			// Removing the old component keeps a single message component in row 1.
			if (messageUI != null)
				pane.remove(messageUI);
			if (largeArea) {
				messageUI = new TextArea(message);
				((TextArea) messageUI).setEditable(false);
			} else {
				messageUI = new Label(message, Label.CENTER);
			}
			pane.add(messageUI, c);
		}

		// The row advances even when there is no message, so the button always sits in row 2.
		c.gridy++;
		if (isStartable) {
			// The button and its listener are created only once, so repeated calls do not stack
			// listeners.
			if (startButton == null) {
				startButton = new Button(start);
				pane.add(startButton, c);
				startButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						go();
					}
				});
			}
		} else if (startButton != null) {
			pane.remove(startButton);
			startButton = null;
		}

		// Re-lays out the container after components were added or removed.
		pane.validate();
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
