/*
 * Shows a modal dialog that collects a login name and a password, and records how the dialog was
 * closed. A caller sets the login and subtitle and then calls setVisible(true), which blocks
 * because the dialog is modal. Once the dialog hides itself, the caller reads getLoginStatus,
 * isCancelPressed, getLogin and getPassword. One shared action listener handles both buttons and
 * Enter in both fields, and Escape maps to Cancel. With forceNotNull set, a document listener
 * keeps OK disabled until both fields hold text, and Enter in the login field moves to the
 * password field instead of accepting.
 */
package dorvaza.util.env;

import dorvaza.util.I18N;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Class to display a dialog for the User to enter a Login and Password.
 */

public class LoginDialog extends JDialog  {

   /**
    * Message bundle shared by every instance; it supplies the labels and the button captions, and
    * those captions also serve as the buttons' action commands.
    */
   static I18N i18n = new I18N("dorvaza.util.env.msg.logindialog");

   /**
    * Minimum size of the dialog; the resize listener grows the dialog back to at least these
    * dimensions.
    */
   private static final int WIDTH_DIALOG    = 360;
   private static final int HEIGHT_DIALOG  = 150;

   /**
    * Starts true, and the close box leaves it unchanged, so after a later close it keeps whatever
    * value the last button or Enter press set.
    */
   private boolean cancelPressed = true;
   /**
    * True only after OK, or after Enter in a field when the forceNotNull rules allow it; cleared
    * by Cancel and by the close box.
    */
   private boolean loginStatus;
   private JTextField login;
   private JPasswordField password;
   private JButton ok;
   private JButton cancel;
   private JLabel subtitleLabel;
   /**
    * When true, OK and Enter can accept only when both the login and the password are non-empty.
    */
   private boolean forceNotNull;
	
   /**
    * LoginDialog defines Login dialog for the User to enter a Login and Password.
    *
    * @param frame The dialog's owner
    * @param title Title of the dialog
    */
   public LoginDialog(Frame frame,String title)  {
      // Passes an empty subtitle; the subtitle label still carries the icon.
      this(frame,title,"");
   }

   /**
    * LoginDialog defines Login dialog for the User to enter a Login and Password.
    *
    * @param frame The dialog's owner
    * @param title Title of the dialog
    * @param subtitle SubTitle of the dialog.
    */
   public LoginDialog(Frame frame,String title, String subtitle)  {
     this(frame, title, subtitle, false);
   }

  /**
   * LoginDialog defines Login dialog for the User to enter a Login and Password.
   *
   * @param frame The dialog's owner
   * @param title Title of the dialog
   * @param subtitle SubTitle of the dialog.
   * @param forceNotNull LoginDialog with login and password obligatory.
   */
   public LoginDialog(Frame frame,String title, String subtitle, boolean forceNotNull)  {
         super(frame, title);
         // Modal, so setVisible(true) blocks the caller until a listener hides the dialog.
         setModal( true );
         loginStatus = false;
		this.forceNotNull = forceNotNull;

         // -------- Construction du layout du dialog
         getContentPane().setLayout( new BorderLayout() );
         setResizable( true );

         JLabel userL      = new JLabel(i18n.getString("login"));
         JLabel passwordL  = new JLabel(i18n.getString("password"));

         login = new JTextField();
         // Selecting all the text on focus lets newly typed text replace the old value.
         login.addFocusListener(  new FocusAdapter()
                                    {
                                       public void focusGained(FocusEvent e)
                                       {  login.selectAll();  }
                                     });
         password = new JPasswordField();
         password.addFocusListener( new FocusAdapter()
                                    {
                                      public void focusGained(FocusEvent e)
                                      {  password.selectAll();  }
                                    });
 
        password.setEchoChar('*');
 
        ok     = new JButton(i18n.getString("ok"));
        cancel = new JButton(i18n.getString("cancel"));

        // Zero rows with one column stacks the buttons vertically, five pixels apart.
        JPanel buttonPanel = new JPanel(new GridLayout(0,1,5,5));
        buttonPanel.add(ok);
        buttonPanel.add(cancel);
 
        JPanel panel = new JPanel( new GridBagLayout() );
 	    // Resolved relative to this class's package, so the image must sit in an images folder
 	    // beside the class.
 	    URL url = getClass().getResource( "images/PASSWORD.gif" ) ;
		subtitleLabel = new JLabel( subtitle ) ;
		subtitleLabel.setIcon( new ImageIcon( url ) ) ;
		subtitleLabel.setIconTextGap( 15 ) ;

        // --------- Ajout des champs d'authentification
        JPanel logPanel = new JPanel(new GridBagLayout()) ;
        logPanel.add( userL,    new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 1, 1, 1, 1 ), 0, 0 ) ) ;
        logPanel.add( login,     new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 1, 5, 1, 1 ), 0, 0 ) ) ;
        logPanel.add( passwordL, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 1, 1, 1 ), 0, 0 ) ) ;
        logPanel.add( password, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 1, 1 ), 0, 0 ) ) ;
        // --------------- Ajout du Panel d'entete
        panel.add( subtitleLabel,    new GridBagConstraints( 1, 1, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets( 5, 15, 5, 5 ), 0, 0 ) );
        // -------------- Ajout du panneau d'authentification
        panel.add( logPanel,      new GridBagConstraints( 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 5, 5, 5 ), 1, 1 ) );
        // The buttons go in column 2, to the right of the field panel in column 1. The subtitle
        // row above uses gridwidth 0, which is REMAINDER, so it spans to the end of its row.
        panel.add( buttonPanel, new GridBagConstraints( 2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 5, 20, 5, 5 ), 0, 0 ) );
        //------------- On crée un gestionnaire d'evenement simple pour les boutons et les champs
        myListener myL = new myListener();
        // One listener serves all four sources. It tells buttons from fields by the source type,
        // and tells the buttons apart by action command, which defaults to the button text.
        ok.addActionListener(myL);
        cancel.addActionListener(myL);
        login.addActionListener(myL);
        password.addActionListener(myL);
        // The mnemonic is the first letter of the localized caption, so the captions must not be
        // empty.
        ok.setMnemonic( ok.getText().charAt( 0 ) );
        cancel.setMnemonic( cancel.getText().charAt( 0 ) );
        // Escape anywhere inside the panel clicks Cancel, so it follows the same path as the
        // button.
        panel.registerKeyboardAction( new ActionListener()
                                      {
                                         public void actionPerformed(ActionEvent e)  {
                                           cancel.doClick(  );
                                         }
                                      },
                                      KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ),
                                      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
        // The size is set before centering because centerDialog reads getSize.
        setSize( WIDTH_DIALOG, HEIGHT_DIALOG );
        centerDialog();
        getContentPane().add(panel,BorderLayout.CENTER);
        // Enforces the minimum size. For example, a resize to 300 by 200 gives width 360, height
        // 200 and i equal to 1, so setSize runs once. When neither side is too small, i stays 0
        // and no further resize is issued.
        this.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                JDialog dialog =(JDialog)e.getComponent();
                int width, height;
                Dimension dim = e.getComponent().getSize();
                width = dim.width;
                height = dim.height;
                int i =0;
                if(dim.width<WIDTH_DIALOG) {
                    width=WIDTH_DIALOG;
                    i++;
                }
                if(dim.height<HEIGHT_DIALOG) {
                    height=HEIGHT_DIALOG;
                    i++;
                }

                if(i>0)
                    dialog.setSize( width, height );
            }
        });

 
        addWindowListener( new WindowAdapter()
                           {
						      // The close box rejects the login but leaves cancelPressed as it
						      // was.
						      public void windowClosing(WindowEvent e)  {
						         loginStatus = false;
						         setVisible( false );
						      }

						      // When the window first opens, a prefilled login sends focus
						      // straight to the password field.
						      public void windowOpened(WindowEvent e)  {
							         if(login.getText()!=null && !login.getText().equals(""))
							      	  password.requestFocus();
							      else
							      	login.requestFocus();
						      }
                           }  ) ;

	    // Only in forced mode does the state of OK depend on the field contents.
	    if(forceNotNull)
	    {
	 	    DocumentListener nullListener = new DocumentListener(){
			      public void insertUpdate(DocumentEvent e) {changed();}
			      public void removeUpdate(DocumentEvent e) {changed();}
			      public void changedUpdate(DocumentEvent e) {changed();}
			      // Rechecks both fields on every edit; for example, deleting the last password
			      // character disables OK.
			      private void changed()
			      { 
				      String lg = login.getText();
				      String pw = password.getText();
				      ok.setEnabled( lg!=null && lg.length()>0 && pw!=null && pw.length()>0 );
			      }
			    };		    
		    // The same listener sits on both documents, so an edit in either field refreshes OK.
		    login.getDocument().addDocumentListener(nullListener);
			password.getDocument().addDocumentListener(nullListener);	      				
	    }        	
    }

    /**
     * centrer dialogue horizontalement et verticalement dans l'ecran
     */
    public void centerDialog()
    {
    	Dimension dimScreen = getToolkit().getScreenSize();
    	Dimension dimDialog = getSize();
    	// Example: on a 1920 by 1080 screen, a 360 by 150 dialog lands at x = 960 minus 180 = 780
    	// and y = 540 minus 75 = 465.
    	int posX = dimScreen.width / 2 - dimDialog.width / 2;
    	int posY = dimScreen.height / 2 - dimDialog.height / 2;
    	setLocation(posX,posY);
    }

    /**
     * Returns the status of the dialog.
     *
     * @return true if ok
     */
    public boolean getLoginStatus()  {
      // Meaningful once the modal setVisible(true) call has returned.
      return loginStatus;
    }


    public void setSubtitle(String subtitle) {
        subtitleLabel.setText(subtitle);
    }
    
    /**
     * Returns the user name.
     *
     * @return user name
     */
    public String getLogin()  {
       // Reads the field directly, so it returns whatever text was in the field when the dialog
       // closed.
       return login.getText();
    }

    /**
     * Sets the user name.
     *
     *@param user
     */
    public void setLogin(String user)  {
      login.setText( user );
    }

      /**
       * Returns the password.
       *
       * @return password
       */
    public String getPassword()  {
	  return password.getText();
    }

    /**
     * Each show clears the password. In forced mode it also disables OK until the document
     * listener sees both fields filled. The login text is kept between shows.
     */
    public void setVisible(boolean vis)  {
      if(vis)    {
		      if(forceNotNull)
			      ok.setEnabled(false);
	   			password.setText("");
       // Focus goes to the password field when a login is already present.
       if(login.getText()!=null && !login.getText().equals(""))
	      	  password.requestFocus();
	      else
	      	login.requestFocus();
    	  }
		    // For this modal dialog, showing blocks here until a listener hides it.
		    super.setVisible(vis);
    }

    /**
     * Shared handler: any button press or accepted Enter falls through to hide the dialog, while
     * the early returns keep it open.
     */
    private class myListener implements ActionListener
    {
      public void actionPerformed(ActionEvent e)  {
        if(e.getSource() instanceof JButton)
        {
	        // Buttons are identified by comparing the action command with the current captions.
	        if( e.getActionCommand().equals( ok.getText() ) )
    	    {
          		cancelPressed = false;
        		loginStatus = true;
    	    }
        	else if(e.getActionCommand().equals(cancel.getText()))
			{
        		cancelPressed = true;
				loginStatus = false;
			}
	        else
	        {
	        	// Any other button hides the dialog as neither accepted nor cancelled.
	        	cancelPressed = false;
				loginStatus = false;
	        }
    	}
        else if( e.getSource() instanceof JTextField )
        {
	    	// JPasswordField extends JTextField, so Enter in either field arrives in this branch.
	    	boolean notNulls = ( password.getText()!=null && password.getText().length()>0 
    	    	        && login.getText()!=null && login.getText().length()>0 );
                
	    	// In forced mode, Enter in the login field with an empty password moves focus on and
	    	// keeps the dialog open.
	    	if(forceNotNull && e.getSource() == login && 
	    	         ( password.getText()==null || password.getText().length()==0 ) )
	    	{
        		cancelPressed = false;
 				loginStatus = false;
                password.requestFocus();
  				return;
	    	}
	    	else if(!forceNotNull || (forceNotNull && notNulls))
	    	{
        		// Accepts when not forced, or when both fields hold text. For example, forced mode
        		// with an empty login and Enter in the password field reaches the bare return
        		// below, and the dialog stays open.
        		cancelPressed = false;
				loginStatus = true;
	    	}
	    	else
	    	{
	    		return;
	    	}	    	
        }
      	// Hiding ends the caller's blocked setVisible(true) call.
      	setVisible(false);
      }
    }

	/**
	 * @return Returns the cancelPressed.
	 */
	public boolean isCancelPressed() {
		// True after Cancel or Escape; false after OK, an accepted Enter, or an unrecognized
		// button.
		return cancelPressed;
	}
}
