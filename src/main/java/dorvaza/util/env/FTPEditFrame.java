/*
 * Asks the user for a user name and password in a modal dialog and writes them into the
 * FTPAccessInfo it was given. run builds and shows the dialog, then waits until a button or a
 * window close calls close. close disposes both windows, stores the outcome in result and clears
 * isActive to end the wait. Only the OK button copies the fields into info, while Cancel and
 * closing either window return false and leave info as it was.
 */
package dorvaza.util.env;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class FTPEditFrame extends JFrame{
	/**
	 * The window title combines protocol and host, for example "ftp access to somehost". info is
	 * kept so the OK handler can fill it.
	 */
	public FTPEditFrame(FTPAccessInfo info, String host, String protocol){
		super (protocol+ " access to "+ host);
		this.info = info;
	}
	
	public boolean run(){
		// Set before the dialog is shown, so the wait below ends only when close clears it from a
		// listener.
		isActive = true;
		// Modal, so a call from the event thread still handles the dialog's events.
		dialog = new Dialog(this,getTitle(),true);
		dialog.setResizable(false);

		JPanel mainPane = new JPanel(true);
		mainPane.setPreferredSize(new Dimension(420,120));
		dialog.add(mainPane, BorderLayout.CENTER);

		JPanel auxPane = new JPanel(true);
		auxPane.setPreferredSize(new Dimension(200,20));
		mainPane.add(auxPane, BorderLayout.NORTH);
		
		pane = new JPanel(true);
		mainPane.add(pane, BorderLayout.CENTER);
		pane.setPreferredSize(new Dimension(400,60));
		pane.setLayout(new BorderLayout());
		pane.setBackground(Color.lightGray);

		userField = new TextField();
		// A known user is prefilled and selected so typing replaces it; the password field always
		// starts empty.
		if (info.getUser() != null){
			userField.setText(info.getUser());
			userField.selectAll();
		}		
		userField.addTextListener(new FieldListener());
		passField = new TextField();
		passField.setEchoChar('*');
		
		fieldsPane = new JPanel(true);
		pane.add(fieldsPane, BorderLayout.CENTER);
		fieldsPane.setPreferredSize(new Dimension(220, 100));
		fieldsPane.setLayout(new BorderLayout());
		fieldsPane.add(userField, BorderLayout.NORTH);
		fieldsPane.add(passField, BorderLayout.SOUTH);
		
		labelsPane = new JPanel(true);
		pane.add(labelsPane, BorderLayout.WEST);
		labelsPane.setPreferredSize(new Dimension(80, 80));
		labelsPane.setLayout(new BorderLayout());
		userLabel = new JLabel("User:   ");
		userLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		passLabel = new JLabel("Password:   ");
		passLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		labelsPane.add(userLabel, BorderLayout.NORTH);
		labelsPane.add(passLabel, BorderLayout.SOUTH);

		eastPane = new JPanel(true);
		pane.add(eastPane, BorderLayout.EAST);
		eastPane.setPreferredSize(new Dimension(150,80));
		eastPane.setLayout(new BorderLayout());

		buttonsPane = new JPanel(true);
		eastPane.add(buttonsPane, BorderLayout.EAST);
		buttonsPane.setPreferredSize(new Dimension(100,20));
		buttonsPane.setLayout(new BorderLayout());

		okButton = new JButton("Ok");
		// OK is enabled only while the user field has text. FieldListener keeps this in step as
		// the user types, so an empty user name cannot be confirmed.
		okButton.setEnabled(!userField.getText().equals(""));
		cancelButton = new JButton("Cancel");
		
		okButton.addActionListener(new BListener());
		cancelButton.addActionListener(new BListener());
		
		buttonsPane.add(okButton, BorderLayout.NORTH);
		buttonsPane.add(cancelButton, BorderLayout.SOUTH);

		// The same cancel path is attached to the frame and to the dialog, so closing either one
		// makes run return false.
		addWindowListener(new WAdapter());
		dialog.addWindowListener(new WAdapter());
		
		dialog.pack();
		dialog.show();
		// show returns once the dialog is closed; this waits for close() to set the result
		while (isActive);
		return result;
	}	

	
	/**
	 * result is written before isActive is cleared. Because isActive is volatile, a run loop that
	 * reads false also sees the new result, and swapping the two writes could let run return an
	 * old value.
	 */
	private void close(boolean res)
	{
		dialog.dispose();
		dispose();
		result = res;
		isActive = false;
	}
	
	/** User and password.*/
	private FTPAccessInfo info;

	private TextField userField;
	private TextField passField;
	/** 
	 * pane is the main panel. fieldsPane and labelsPane are included
	 * inside pane, and eastPane is also included inside pane and it contains buttonsPane.
	 */
	private JPanel pane;
	private JPanel fieldsPane;
	private JPanel labelsPane;
	private JPanel eastPane;
	private JPanel buttonsPane;
	private JLabel userLabel;
	private JLabel passLabel;
	private JButton okButton;
	private JButton cancelButton;
	
	private Dialog dialog;
	/**
	 * These flags are written by the event thread and read in the wait loop of run(); isActive is
	 * volatile so that the loop sees the change.
	 */
	public volatile boolean  isActive;
	public boolean    result;
	
	public class BListener implements ActionListener
	{	
		/** Manages the clicking of the two buttons.*/
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == okButton){
				// The fields are copied into info before close clears isActive, so by the time run
				// returns true, info already holds the user and password.
				info.setUser(userField.getText());
				info.setPassword(passField.getText());
				close(true);
			} else if (e.getSource() == cancelButton) {
				close(false);
			}
		}	
	}

	public class FieldListener implements TextListener
	{	
		public void textValueChanged(TextEvent e) {
			okButton.setEnabled(!userField.getText().equals(""));
		}	
	}
	
	public class WAdapter extends WindowAdapter{
		public void windowClosing(WindowEvent e){
			close(false);
		}	
	}
	


}
