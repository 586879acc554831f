/*
 * Manual Swing demo of Chronometer: a frame shows a 15-second countdown label with Start, Stop,
 * Reset and Close buttons. Each button calls the matching clock method, then enables or disables
 * other buttons. As a registered listener, the frame writes each time string into the label,
 * changes the label background on timeout and enables Start again at the end.
 */
package dorvaza.util.timer;

import dorvaza.util.swing.GridBagUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChronometerTest implements ChronometerListener
{
	private JFrame frame = new JFrame("Chronometer");
	private JLabel timer;
	private JButton startB;
	private JButton stopB;
	private JButton resetB;
	private JButton closeB;
	private Chronometer chronometer;
	

	public ChronometerTest()
	{
		frame.setSize(300,200);
		frame.setLocation(100,100);
		
		JPanel mainPanel = new JPanel(new GridBagLayout());
		JPanel buttonPanel = new JPanel(new GridBagLayout());
		startB = new JButton("Start");
		startB.setPreferredSize(new Dimension(110,30));
		startB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				start();
			}
			}
		);
		stopB = new JButton("Stop");
		stopB.setPreferredSize(new Dimension(110,30));
		stopB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				stop();
			}
			}
		);
		resetB = new JButton("Reset");
		resetB.setPreferredSize(new Dimension(110,30));
		resetB.setEnabled(false);
		resetB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				reset();
			}
			}
		);
		closeB = new JButton("Close");
		closeB.setPreferredSize(new Dimension(110,30));
		closeB.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event)
			{
				close();
			}
			}
		);
		
		GridBagUtilities.addComponent(buttonPanel, startB, 0, 0, 1, 1, 
				GridBagConstraints.NONE, GridBagConstraints.WEST, 
				new Insets(1,1,1,1));
		GridBagUtilities.addComponent(buttonPanel, stopB, 1, 0, 1, 1, 
				GridBagConstraints.NONE, GridBagConstraints.WEST, 
				new Insets(1,5,1,1));
		GridBagUtilities.addComponent(buttonPanel, resetB, 2, 0, 1, 1, 
				GridBagConstraints.NONE, GridBagConstraints.WEST, 
				new Insets(1,5,1,1));
		GridBagUtilities.addComponent(buttonPanel, closeB, 3, 0, 1, 1, 
				GridBagConstraints.NONE, GridBagConstraints.WEST, 
				new Insets(1,5,1,1));
		
		// Built before the label so that its toString gives the first text; 15 seconds with the
		// default advice means the timeout notice comes on the first tick.
		chronometer = new Chronometer(15);
		timer = new JLabel(chronometer.toString());
		GridBagUtilities.addComponent(mainPanel, timer, 0, 0, 1, 1, 
				GridBagConstraints.NONE, GridBagConstraints.WEST, 
				new Insets(5,10,1,1));
		GridBagUtilities.addComponent(mainPanel, buttonPanel, 0, 1, 1, 1, 
				GridBagConstraints.NONE, GridBagConstraints.WEST, 
				new Insets(1,10,1,1));
		
		frame.getContentPane().add(mainPanel);
		frame.pack();
		frame.show();
		// Registered after the frame is built and shown, so no callback reaches a label that is
		// not yet on screen.
		chronometer.addListeners(this);
	}

	public void start()
	{
		chronometer.startClock();
		resetB.setEnabled(true);
		// Start is disabled while counting, because startClock on a live thread that is not
		// stopped calls start again.
		startB.setEnabled(false);
	}
	
	public void stop()
	{
		chronometer.stopClock();
		startB.setEnabled(true);
	}
	
	public void reset()
	{
		chronometer.resetClock();
		// Start stays disabled after a reset because the clock is counting again.
		startB.setEnabled(false);
	}

	public void close()
	{
		// chronometer.stop() is Thread.stop, which ends the counting thread before the frame is
		// disposed.
		chronometer.stop();
		frame.setVisible(false);
		frame.dispose();
	}
	
	public static void main(String[] argv)
	{
		new ChronometerTest();
	}

	public void update(Object newTime)
	{
		// Chronometer passes time.toString(), so only String values are shown.
		if(newTime instanceof String)
		{
			timer.setText((String) newTime);
			frame.validate();
		}
	}
	
	public void notifyTimeout()
	{
		timer.setBackground(Color.white);
		timer.validate();
		frame.pack();
	}

	public void notifyEnd()
	{
		// Start comes back at the end so the count can be run again; startClock then resumes the
		// idle thread.
		startB.setEnabled(true);
	}
}
