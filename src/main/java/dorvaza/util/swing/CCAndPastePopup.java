/*
 * Mouse listener for text components that shows a Cut, Copy, Paste and Select All popup on the
 * platform's popup trigger. A press records the component and its selection. The trigger restores
 * that selection and shows the menu, with cut and copy enabled only if text is selected, and the
 * chosen command acts on the component pressed last. Because only that component is tracked, one
 * instance can serve several components.
 */
package dorvaza.util.swing;

import dorvaza.util.I18N;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.text.JTextComponent;

/**
 * Brings cut, copy and paste to non-editable text components.
 */
public class CCAndPastePopup extends MouseAdapter {
  protected int start;

  protected int end;

  /**
   * This field initializer runs during construction, so a subclass's override of createJPopupMenu
   * runs before that subclass's own fields are set.
   */
  protected JPopupMenu popup = createJPopupMenu();

  protected JTextComponent textComponent;

  public void mousePressed(MouseEvent e) {
    textComponent = (JTextComponent) e.getSource();
    start = textComponent.getSelectionStart();
    end = textComponent.getSelectionEnd();
    // Where the press is the popup trigger (X11), the menu opens on the press.
    if (e.isPopupTrigger())
      mouseReleased(e);
  }

  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger()) {
      // Restores the selection read on the press, since the press may have moved the caret.
      textComponent.select(start, end);
      // By the order in createJPopupMenu, components 0 and 1 are cut and copy, and both are
      // disabled when start == end.
      if (start == end) {
        JMenuItem item = (JMenuItem) popup.getComponent(0);
        item.setEnabled(false);
        item = (JMenuItem) popup.getComponent(1);
        item.setEnabled(false);
      } else {
        JMenuItem item = (JMenuItem) popup.getComponent(0);
        item.setEnabled(true);
        item = (JMenuItem) popup.getComponent(1);
        item.setEnabled(true);
      }

      popup.show((Component) e.getSource(), e.getX(), e.getY());

    }
  }

  protected JPopupMenu createJPopupMenu() {
    JPopupMenu popup = new JPopupMenu();
    ActionListener menuListener = createMenuListener();
    addMenuItem(popup, CUT, CUT, menuListener);
    addMenuItem(popup, COPY, COPY, menuListener);
    addMenuItem(popup, PASTE, PASTE, menuListener);
    popup.add(new JSeparator());
    addMenuItem(popup, SELECT_ALL, SELECT_ALL, menuListener);
    return popup;
  }

  protected void addMenuItem(JPopupMenu popup, String label, String actionCommand,
          ActionListener menuListener) {
    JMenuItem item = new JMenuItem(label);
    item.setActionCommand(actionCommand);
    item.addActionListener(menuListener);
    popup.add(item);
  }

  /**
   * Commands are the translated labels, so each test compares against the same strings the items
   * were given. If two translations were equal, the first branch would always win.
   */
  protected ActionListener createMenuListener() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String command = e.getActionCommand();
        if (COPY.equals(command))
          textComponent.copy();
        else if (CUT.equals(command))
          textComponent.cut();
        else if (PASTE.equals(command))
          textComponent.paste();
        else if (SELECT_ALL.equals(command))
          textComponent.selectAll();
        popup.setVisible(false);
      }
    };
  }

  /**
   * Must stay above the label constants: static fields initialize in textual order, and the
   * getString calls need i18N to be set already.
   */
  protected static final I18N i18N = new I18N("dorvaza.util.swing.utilswing");

  protected static final String COPY = i18N.getString("copy");

  protected static final String CUT = i18N.getString("cut");

  protected static final String PASTE = i18N.getString("paste");

  protected static final String SELECT_ALL = i18N.getString("selectAll");

}
