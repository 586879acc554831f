package dorvaza.util.swing;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.JDialog;

/**
 * Title        : ISDialog.java
 * Description  : <p>
 *
 * The main container is an ISPanel.
 * You can add components directly by calling getContentPane().add(...)
 * or access the main container by calling getMainContainer().
 * </ p><p>
 *
 * The dialog can be modal.
 * </ p>
 */

public class ISDialog extends JDialog {
  /**
   * Creates the dialog with the given owner, title and modality.
   */
  public ISDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // One row with any number of columns, so the single main panel fills the whole content pane.
    this.getContentPane().setLayout(new GridLayout(1, 0));
    mainPanel = new ISPanel();
    // Transparent so the content pane background shows through wherever the panel paints no
    // texture or image.
    mainPanel.setOpaque(false);
    this.getContentPane().add(mainPanel);
  }

  /**
   * Returns the JPanel added to the content frame of the dialog.
   *
   * @return  The main panel of the dialog.
   */
  public ISPanel getMainContainer() {
    return mainPanel;
  }

  /**
   * Sets the texture of internal panel.
   *
   * @param anImage   the texture to set.
   */
  public void setTexture(Image anImage) {
    mainPanel.setTexture(anImage);
    // Invalidate before validate forces the layout to be redone; repaint then shows the new image.
    invalidate();
    validate();
    repaint();
  }

  /**
   * Sets the background image of internal panel.
   *
   * @param anImage   the background image to set.
   */
  public void setBackgroundImage(Image anImage) {
    mainPanel.setBackgroundImage(anImage);
    invalidate();
    validate();
    repaint();
  }

  /**
   * Calls startFocus() before the dialog is shown.
   *
   * @param   b   To show or hide.
   */
  public void setVisible(boolean b) {
    if (b) {
      // Runs before the superclass call, because a modal dialog blocks inside setVisible(true)
      // until it is closed.
      startFocus();
    }

    super.setVisible(b);
  }

  /**
   * Can be overrided by sub-classes to set focus.
   */
  protected void startFocus() {}

  public void setBusyCursor(boolean busy) {
    this.setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
  }

  /**
   * Returns false here; subclasses may override it.
   */
  protected boolean canClose() {
    return false;
  }

  /////////////
  // ATTRIBUTES
  //////////

  /**
   * The main internal panel.
   */
  private ISPanel mainPanel;
}
