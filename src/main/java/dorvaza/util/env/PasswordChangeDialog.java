/*
 * Shows a modal dialog for entering an old password, a new password and a confirmation, and
 * records whether the user confirmed. A caller shows it with setVisible(true), which blocks, and
 * then reads getChangeStatus and the three password getters. One listener class handles both
 * buttons and Enter in the fields. Enter just clicks OK, so every acceptance path runs the same
 * check that the new password equals its confirmation. On a mismatch an error box appears, the
 * confirmation is cleared and the dialog stays open; the old password is only collected, never
 * compared here.
 */
package dorvaza.util.env;

import dorvaza.util.I18N;
import dorvaza.util.swing.GridBagUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Class to display a dialog for the User to change password.
 */
public class PasswordChangeDialog extends JDialog  {

   /**
    * Bundle loaded once with the class; the two error strings below are resolved from it at that
    * time.
    */
   static I18N i18n = new I18N("dorvaza.util.env.msg.passwordChangeDialog");

   private static final String CONFIRMATION_ERROR_MSG = i18n.getString("confirmationErrorMsg");
   private static final String CONFIRMATION_ERROR_TITLE = i18n.getString("confirmationErrorTitle");

   /**
    * Set true only when OK passes the match check; reset by Cancel and by the close box.
    */
   private boolean changeStatus;
   private JPasswordField oldPassword;
   private JPasswordField newPassword;
   private JPasswordField confirmPassword;

   private JButton ok;
   private JButton cancel;
   private JLabel subtitleLabel;
   /**
    * Kept as the owner of the mismatch error box.
    */
   private JFrame frame;

	private static final int WIDTH  = 100;
	
	
   /**
    * PasswordChangeDialog defines password change dialog.
    *@param frame The dialog's owner
    */
	
   public PasswordChangeDialog(JFrame frame,String title)  {
      // Passes an empty subtitle; the logo has its own label beside it.
      this(frame,title,"");
   }

   /**
    * PasswordChangeDialog defines password change dialog.
    *
    *@param frame The dialog's owner
    *@param title Title of the dialog
    *@param subtitle SubTitle of the dialog
    */
   public PasswordChangeDialog(JFrame frame,String title, String subtitle)  {
         super(frame, title);

         this.frame = frame;
         // Modal, so showing blocks the caller until a button or the close box hides the dialog.
         setModal( true );
         changeStatus = false;

         // -------- Construction du layout du dialog
         getContentPane().setLayout( new BorderLayout() );
         setResizable( true );

         // Construction du panel principal
         JPanel panel = new JPanel( new GridBagLayout() );


         JLabel oldPasswordL = new JLabel(i18n.getString("oldPassword"));
         JLabel newPasswordL = new JLabel(i18n.getString("newPassword"));
         JLabel confirmPasswordL = new JLabel(i18n.getString("passwordConfirm"));

         oldPassword = new JPasswordField();
		 oldPassword.setEchoChar('*');
		 // Selecting all on focus gain lets typing replace the value, and clearing the selection
		 // on focus loss leaves no highlight behind; the other two fields repeat this.
		 oldPassword.addFocusListener( new FocusAdapter()
                                       {
                                          public void focusGained(FocusEvent e)
                                          {  oldPassword.selectAll();  }
										  public void focusLost(FocusEvent e)
										  {  oldPassword.select(0,0);  }
                                        });

		 newPassword = new JPasswordField();
		 newPassword.setEchoChar('*');
		 newPassword.addFocusListener( new FocusAdapter()
									   {
										   public void focusGained(FocusEvent e)
										   {  newPassword.selectAll();  }
										   public void focusLost(FocusEvent e)
										   {  newPassword.select(0,0);  }
									   });

		 confirmPassword = new JPasswordField();
		 confirmPassword.setEchoChar('*');
		 confirmPassword.addFocusListener( new FocusAdapter()
									   {
										   public void focusGained(FocusEvent e)
										   {  confirmPassword.selectAll();  }
										   public void focusLost(FocusEvent e)
										   {  confirmPassword.select(0,0);  }
									   });


         // Construction du panel de boutons
         ok     = new JButton(i18n.getString("ok"));
         cancel = new JButton(i18n.getString("cancel"));

         JPanel buttonPanel = new JPanel(new GridBagLayout());
         GridBagUtilities.addComponent( buttonPanel, ok, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 1, 1, 1, 1 ) );
         GridBagUtilities.addComponent( buttonPanel, cancel, 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.CENTER, new Insets( 1, 1, 1, 1 ) );


         // -------- Logo
         URL url = getClass().getResource( "images/PASSWORD.gif" );
         // The icon is resolved relative to this class's package, under an images folder.
         GridBagUtilities.addComponent( panel, new JLabel( new ImageIcon( url ) ), 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, new Insets(10, 60,1,1 ) );
         subtitleLabel = new JLabel( subtitle );
         GridBagUtilities.addComponent( panel, subtitleLabel, 1, 0, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets(10,10,1,1) );

         // --------- Ajout des champs d'authentification
         JPanel logPanel = new JPanel( new GridBagLayout() );
         GridBagUtilities.addComponent( logPanel, oldPasswordL,  0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets( 1, 1, 1, 1 ) );
         GridBagUtilities.addComponent( logPanel, oldPassword,  1, 0, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 1, 1, 1, 1 ), 1.0, 0.0 );

         GridBagUtilities.addComponent( logPanel, newPasswordL,  0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets( 1, 1, 1, 1 ) );
         GridBagUtilities.addComponent( logPanel, newPassword,  1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 1, 1, 1, 1 ), 1.0, 0.0 );

         GridBagUtilities.addComponent( logPanel, confirmPasswordL,  0, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, new Insets( 1, 1, 1, 1 ) );
         GridBagUtilities.addComponent( logPanel, confirmPassword,  1, 2, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, new Insets( 1, 1, 1, 1 ), 1.0, 0.0 );

         JPanel actionPanel = new JPanel( new GridBagLayout() );
         GridBagUtilities.addComponent( actionPanel, logPanel, 0, 0, 2, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets( 1, 5, 1, 1 ), 1.0, 1.0 );
         GridBagUtilities.addComponent( actionPanel, buttonPanel, 2, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTH, new Insets( 1, 5, 1, 5 ) );


         GridBagUtilities.addComponent( panel, actionPanel, 0, 1, 0, 0, GridBagConstraints.BOTH, GridBagConstraints.CENTER, new Insets( 1, 5, 1, 5 ), 1.0, 1.0 );

         //------------- On crée un gestionnaire d'evenement simple pour les boutons et les champs
         ok.addActionListener(new myListener());
         // Each source gets its own listener instance; the listeners hold no state, so they behave
         // identically.
         cancel.addActionListener(new myListener());

		 // Enter in any of the three password fields is routed to OK.
		 oldPassword.addActionListener(new myListener());
		 newPassword.addActionListener(new myListener());
		 confirmPassword.addActionListener(new myListener());

		 // The size is set before centering, since centerDialog reads getSize; nothing here
		 // enforces a minimum size on resize.
		 setSize( 360, 160 );
		 centerDialog();
         getContentPane().add(panel,BorderLayout.CENTER);

         addWindowListener( new WindowAdapter()
                           {
                              // The close box counts as a refusal.
                              public void windowClosing(WindowEvent e)  {
                                 changeStatus = false;
                                 setVisible( false );
                              }

							   // When the window first opens, focus goes to the old password
							   // field.
							   public void windowOpened(WindowEvent e)  {
								oldPassword.requestFocus();
								}
                           }  ) ;

    }

	/**
	 * centrer dialogue horizontalement et verticalement dans l'ecran
	 */
	public void centerDialog()
	{
		Dimension dimScreen = getToolkit().getScreenSize();
		Dimension dimDialog = getSize();
		// Example: a 360 by 160 dialog on a 1280 by 1024 screen goes to x = 640 minus 180 = 460
		// and y = 512 minus 80 = 432.
		int posX = dimScreen.width / 2 - dimDialog.width / 2;
		int posY = dimScreen.height / 2 - dimDialog.height / 2;
		setLocation(posX,posY);
	}

    /**
     * Returns the status of the dialog.
     *
	 * @return true if ok
     */
    public boolean getChangeStatus()  {
      // Meaningful once the modal show call has returned.
      return changeStatus;
    }


    public void setSubtitle(String subtitle) {
         subtitleLabel.setText(subtitle);
    }

    public String getOldPassword()  {
       // Each getter reads its field at call time and returns the text as a plain string.
       return oldPassword.getText();
    }

    public String getNewPassword()  {
      return newPassword.getText();
    }

	public String getPasswordConfirmation()  {
	  return confirmPassword.getText();
	}

     /**
      * Each show clears only the confirmation, so the old and new password text persist between
      * shows while the confirmation must be typed again.
      */
     public void setVisible(boolean vis)  {
      if(vis)
      {
      	confirmPassword.setText("");
      	confirmPassword.requestFocus( );
      }

      super.setVisible(vis);
    }

     private class myListener implements ActionListener
     {
      public void actionPerformed( ActionEvent e)  {
          // Buttons are told apart by comparing the action command, by default the caption, with
          // the OK text; anything else counts as cancel.
          if( e.getSource() instanceof JButton )
          {
              if( e.getActionCommand().equals( ok.getText() ) )
              {
									String newPass = newPassword.getText();
									String confirmPass = confirmPassword.getText();
                  // Null or differing values are rejected. For example, a new password abc with
                  // confirmation abd shows the error box and returns without hiding, so the
                  // caller's modal call keeps blocking.
                  if(newPass==null || confirmPass==null || !newPass.equals(confirmPass))
									{
  									JOptionPane.showMessageDialog( frame, CONFIRMATION_ERROR_MSG, CONFIRMATION_ERROR_TITLE,
  																				 JOptionPane.ERROR_MESSAGE );
                  
										// Clearing the confirmation makes the user retype it
										// before the next attempt.
										confirmPassword.setText("");
										confirmPassword.requestFocus();
										return;
                  }
                    else
                    {
                  	changeStatus = true;
                  	setVisible(false);                    	
                  }
              }
              else
              {
                // Cancel, or any button whose command is not the OK caption, hides the dialog
                // without a change.
                changeStatus = false;
                setVisible(false);
              }

          }
	      else if( e.getSource() instanceof JTextField )
	      {
		      // JPasswordField is a JTextField, so Enter in any field lands here and reuses the OK
		      // validation through doClick.
		      ok.doClick();
	      }
      }
    }



}
