/*
 * AWT launcher applet that shows a title, a message and, when actions.start.auto is not "true", a
 * Start button that calls go. makeLayout places these in GridBag rows: title in row 0, message in
 * row 1 and button in row 2. It creates the title label once and replaces the message component on
 * each call that supplies a message. The displayError overrides show a short message or a full
 * stack trace.
 */
package com.dorvaza.app;

import java.awt.Button;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.PrintWriter;
import java.io.StringWriter;

public class DefaultAppletMain extends AppletMain {
    public void init() {
        super.init();
        // Any value other than "true" (case ignored) turns auto-start off and makes the layout
        // show the Start button.
        autoStart = getParameter("actions.start.auto", "true").toLowerCase().equals("true");
        running = false;
        start = getParameter("actions.start.label", "Start");
        title = getParameter("title", "Application launcher");
        message = getParameter("message", "Ready to run " + className);
        makeLayout(title, message, false, (!autoStart));
    }

    /**
     * super.start frees the flag taken in init, so the else branch must free it as well.
     */
    public void start() {
        if (!running && autoStart && (className != null))
            super.start();
        else {
            notifyAppletReady();
            this.flag.free();
        }
    }

    /**
     * Prints the trace and also shows it in a read-only text area that takes the free space; the
     * Start button is removed.
     */
    protected void displayError(String title, final Throwable exc) {
        System.out.println("Exception occured: " + exc.toString());
        exc.printStackTrace();
        StringWriter out = new StringWriter();
        exc.printStackTrace(new PrintWriter(out));
        makeLayout(title, out.toString(), true, false);
    }

    /**
     * The message is null, so the previous message component stays on screen. Only the title text
     * changes and the Start button is removed.
     */
    protected void displayError(String msg) {
        makeLayout(msg, null, false, false);
    }

    private void makeLayout(String title, String message, boolean largeArea, boolean isStartable) {
        if (gb == null) {
            gb = new GridBagLayout();
            setLayout(gb);
        }

        GridBagConstraints c = new GridBagConstraints();
        c.gridy = 0;
        c.gridx = 0;
        c.gridwidth = 2;
        c.fill = GridBagConstraints.HORIZONTAL;

        if (titleLabel == null) {
            Font f = getFont();
            // Uses the applet's font in bold at twice its size, so 12 points become 24. Without a
            // font, bold Dialog at 15 points is used.
            if (f != null)
                f = new Font(f.getName(), Font.BOLD, f.getSize() * 2);
            else
                f = new Font("Dialog", Font.BOLD, 15);
            titleLabel = new Label();
            titleLabel.setFont(f);
            titleLabel.setAlignment(Label.CENTER);
            add(titleLabel, c);
        }
        titleLabel.setText(title);
        c.gridy++;

        if (message != null) {
            // Removed first so that repeated calls leave only one message component in row 1.
            if (messageUI != null)
                remove(messageUI);

            if (largeArea) {
                messageUI = new TextArea(message);
                ((TextArea) messageUI).setEditable(false);

                // The text area takes the free space; the weights and fill are reset after the add
                // for the rows below.
                c.weighty = 1;
                c.weightx = 1;
                c.fill = GridBagConstraints.BOTH;
            }

            else
                messageUI = new Label(message, Label.CENTER);

            add(messageUI, c);
            c.weighty = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
        }

        c.gridy++;
        c.gridwidth = 2;
        if (isStartable) {

            // Created once, so repeated layouts add neither a second button nor a second listener.
            if (startButton == null) {
                startButton = new Button(start);
                add(startButton, c);
                startButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        go();
                    }
                });
            }

            c.gridx += c.gridwidth;
        }

        else {
            if (startButton != null) {
                remove(startButton);
                startButton = null;
            }
        }

        doLayout();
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
