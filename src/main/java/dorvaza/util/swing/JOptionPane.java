/*
 * Static helpers around javax.swing.JOptionPane.showOptionDialog that supply localized button
 * labels and titles from TaskMonitorUI.resources. Because an options array is always passed, the
 * buttons come from that array rather than from the option type given. The returned int is the
 * index of the chosen button, or -1 when the dialog is closed without a choice. Every method
 * except warning first passes the message through StringUtilities.getStringWithFormat.
 */
package dorvaza.util.swing;

import dorvaza.util.I18N;
import dorvaza.util.StringUtilities;

import java.awt.Component;

public class JOptionPane {
    
    /**
     * Shows a warning dialog with a single OK button.
     *
     * @param parentComponent the parent of the dialog
     * @param message the message to display
     * @return the index of the chosen option
     */
    public static int warning(Component parentComponent, String message) 
    {
      // The label is padded with three spaces on either side; with a single OK button, 0 and -1
      // are the only results.
      Object options[] = {"   " + resources.getString("ok") + "   " };
      return javax.swing.JOptionPane.showOptionDialog(parentComponent,
                                       message, resources.getString("JOptionPane.warning"),
                                       JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
                                       options, options[0]);
    }    
    
    public static void error(Component parentComponent,String message)
    {
      Object options[] = {"   " + resources.getString("ok") + "   " };
      
      message = StringUtilities.getStringWithFormat(message);
      
      javax.swing.JOptionPane.showOptionDialog(parentComponent,
                                       message, resources.getString("JOptionPane.information"), 
                                       JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                                       options, options[0]);
    }
    
    public static void error(Component parentComponent,String message,String title)
    {
      Object options[] = {"   " + resources.getString("ok") + "   " };
      
      message = StringUtilities.getStringWithFormat(message);
      
      javax.swing.JOptionPane.showOptionDialog(parentComponent,
                                       message, title, 
                                       JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                                       options, options[0]);
    }
    
    public static int information(Component parentComponent, String message) 
    {
      Object options[] = {"   " + resources.getString("ok") + "   " };
      
      message = StringUtilities.getStringWithFormat(message);
      
      return javax.swing.JOptionPane.showOptionDialog(parentComponent,
                                       message, resources.getString("JOptionPane.information"), 
                                       JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                                       options, options[0]);
    }
    
    public static int confirm(String message, boolean c, Component parent) {
        Object[] options;
        String yes = "   " + resources.getString("yes") + "   " ;
        String no = "   " + resources.getString("no") + "   " ;  
        // With c true, Cancel is the third button, so indexes 0, 1 and 2 match YES_OPTION,
        // NO_OPTION and CANCEL_OPTION; with c false only Yes and No appear.
        if (c) {
            options = new Object[] {
                yes, no, resources.getString("cancel")
            };
        }
        else {
            options = new Object[] {
                yes, no
            };
        }
        
        message = StringUtilities.getStringWithFormat(message);
       
        return javax.swing.JOptionPane.showOptionDialog(parent,
                                           message, resources.getString("JOptionPane.confirm_your_option"),
                                           JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                                           options, options[0]);
    }
    
    public static int confirm(Component parentComponent, String message) {
       // Always offers Cancel.
       return confirm(message,true, parentComponent);
    }
    
    public static boolean confirm(Component parentComponent, String message,boolean c) {
        int response = confirm(message,c,parentComponent);
        // Only the first button counts as yes: No, Cancel and closing the dialog (-1) all give
        // false.
        if(response != JOptionPane.YES_OPTION)
            return false;
        return true;
    }
        
     /**
      * These values match the message-type and result constants of javax.swing.JOptionPane, so
      * they can be passed straight to it and compared with its results.
      */
     private static int INFORMATION_MESSAGE = 1;
     private static int QUESTION_MESSAGE = 3;
     private static int WARNING_MESSAGE = 2;
     private static int ERROR_MESSAGE = 0;
     public static int YES_NO_OPTION = 0; 
     public static int YES_OPTION = 0; 
     public static int CANCEL_OPTION = 2;
     public static int NO_OPTION = 1;   
     
     /**
      * Looked up for the keys ok, yes, no, cancel and the dialog titles; shared with TaskMonitorUI
      * and read once when this class loads.
      */
     private static I18N resources = TaskMonitorUI.resources;
}
