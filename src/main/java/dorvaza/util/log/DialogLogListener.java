/*
 * Filters log events to an inclusive range of kinds and shows the ones that pass in a Swing
 * message dialog. The dialog is posted to the event dispatch thread, so the logging thread does
 * not wait for the user.
 */
package dorvaza.util.log;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DialogLogListener extends LogAdapter
{
  public DialogLogListener()
  {
    // Intentionally uses ZERO-BASED indices
    from = Log.PANIC;
    // With this upper bound, every kind from Log.PANIC up to 99 inclusive is shown.
    to   = 99;
  }

  public DialogLogListener(JFrame parent)
  {
    this.parent = parent;
    // Intentionally uses ZERO-BASED indices
    from = Log.PANIC;
    to   = 99;
  }

  public DialogLogListener(JFrame parent, int from, int to)
  {
    this.parent = parent;
    this.from = from;
    this.to   = to;
  }

  public void log(final LogEvent e)
  {
    // Both bounds are inclusive. With from=2 and to=4, kinds 2, 3 and 4 are shown, and kinds 1 and
    // 5 return here.
    if ((e.getKind() < from) || (e.getKind() > to))
      return;
    // invokeLater queues the dialog and returns at once, so each event gets its own dialog, shown
    // in posting order.
    SwingUtilities.invokeLater(
      new Runnable()
      {
        public void run()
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
          case Log.TRACE :
            JOptionPane.showMessageDialog(parent, e.getMessage(), title, JOptionPane.PLAIN_MESSAGE);
            break;
          default :
            JOptionPane.showMessageDialog(parent, e.getMessage(), title, JOptionPane.PLAIN_MESSAGE);
            break;
          }
        }
      });
  }

  private JFrame parent = null;
  private int from;
  private int to;
}
