/*
 * Shows each log event in a modal Swing message dialog and picks the icon from the event kind. The
 * call returns only after the user closes the dialog, and it runs on whatever thread called log.
 */
package dorvaza.util.log;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class DialogLog extends LogAdapter
{
  public DialogLog()
  {
  }

  /**
   * Package-private. Dialogs are placed relative to this frame, while the public constructor
   * leaves the parent null.
   */
  DialogLog(JFrame parent)
  {
    this.parent = parent;
  }

  public void log(LogEvent e)
  {
    String title = Log.i18n.getString("Log.title");
    switch (e.getKind())
    {
    case Log.PANIC :
    case Log.ERROR :
      JOptionPane.showMessageDialog(parent, e.getMessage(), title, JOptionPane.ERROR_MESSAGE);
      break;
    case Log.WARNING :
      JOptionPane.showMessageDialog(parent, e.getMessage(), title, JOptionPane.WARNING_MESSAGE);
      break;
    case Log.NOTICE :
      JOptionPane.showMessageDialog(parent, e.getMessage(), title, JOptionPane.INFORMATION_MESSAGE);
      break;
    // TRACE and any unknown kind both get a plain dialog.
    case Log.TRACE :
      JOptionPane.showMessageDialog(parent, e.getMessage(), title, JOptionPane.PLAIN_MESSAGE);
      break;
    default :
      JOptionPane.showMessageDialog(parent, e.getMessage(), title, JOptionPane.PLAIN_MESSAGE);
      break;
    }
  }

  private JFrame parent = null;
}
