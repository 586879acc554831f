/*
 * Builds JMenuItems and toolbar JButtons from Swing Actions, copies the action's values onto them,
 * and keeps them in step through a listener. The add methods build the component, append it, and
 * then pass it to ComponentCache.remove. The listener is registered on both the action and the
 * container: it applies property changes, and when the container reports the component removed it
 * detaches everything and frees the component. Components come from static pools shared by every
 * caller, one Vector holding everything ever created and one holding what is in use, so free
 * components are reused before new ones are made.
 */
package dorvaza.util.swing;

import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * Creates platform-independent components from an Action.
 */
public class ActionUtilities {
  /**
   * The item is built against the menu's own popup, because that popup is the container whose
   * removal events release the item.
   */
  public static JMenuItem add(JMenu menu, Action action) {
    JMenuItem jMenuItem = toJMenuItem(action, menu.getPopupMenu());
    menu.add(jMenuItem);
    ComponentCache.getInstance().remove(jMenuItem);
    return jMenuItem;
  }

  /**
   * Text is taken from LONG_DESCRIPTION and the icon from SMALL_ICON. MNEMONIC must hold a
   * Character, and SHORTCUT an Integer key code that is combined with the menu shortcut mask. A
   * value of any other type makes the cast throw ClassCastException.
   */
  public static JMenuItem toJMenuItem(Action action, JPopupMenu popup) {
    JMenuItem jMenuItem = getNewMenuItem();
    jMenuItem.setEnabled(action.isEnabled());
    jMenuItem.setText((String) action.getValue(LONG_DESCRIPTION));
    Icon icon = (Icon) action.getValue(SMALL_ICON);
    if (icon != null) {
      jMenuItem.setIcon(icon);
    }
    jMenuItem.setHorizontalTextPosition(SwingConstants.RIGHT);
    if(action.getValue(MNEMONIC)!=null){
      jMenuItem.setMnemonic(((Character) action.getValue(MNEMONIC)).charValue());
	}
    if(action.getValue(SHORTCUT)!=null){
      jMenuItem.setAccelerator(KeyStroke.getKeyStroke(((Integer) action.getValue(SHORTCUT)).intValue(), MASK_NUMBER));
    }
    // The action receives the item's ActionEvents. The popup passed in must be the container the
    // item really ends up in, or componentRemoved never releases the item.
    jMenuItem.addActionListener(action);
    JMenuActionChangedListener listener = new JMenuActionChangedListener(jMenuItem, action, popup);
    action.addPropertyChangeListener(listener);
    popup.addContainerListener(listener);
    return jMenuItem;
  }

  public static JMenuItem add(JPopupMenu popup, Action action) {
    JMenuItem jMenuItem = toJPopupJMenuItem(action, popup);
    popup.add(jMenuItem);
    ComponentCache.getInstance().remove(jMenuItem);
    return jMenuItem;
  }

  public static JMenuItem toJPopupJMenuItem(Action action, JPopupMenu popup) {
    return toJMenuItem(action, popup);
  }

  public static JButton add(JToolBar jToolBar, Action action) {
    JButton jButton = toToolBarJButton(action, jToolBar);
    jToolBar.add(jButton);
    ComponentCache.getInstance().remove(jButton);
    return jButton;
  }

  /**
   * Only the icon and the tooltip are shown. The 2-pixel margin set here replaces the zero margin
   * that a reused button gets in getNewButton.
   */
  public static JButton toToolBarJButton(Action action, JToolBar toolBar) {
    JButton jButton = getNewButton();
    jButton.setEnabled(action.isEnabled());
    Icon icon = (Icon) action.getValue(SMALL_ICON);
    if (icon != null) {
      jButton.setIcon(icon);
    }
    jButton.setMargin(new Insets(2, 2, 2, 2));
    if (action.getValue(TOOLTIP_TEXT) != null) {
      jButton.setToolTipText((String) action.getValue(TOOLTIP_TEXT));
    }
    jButton.addActionListener(action);
    JToolBarButtonActionChangedListener listener = new JToolBarButtonActionChangedListener(jButton, action, toolBar);
    action.addPropertyChangeListener(listener);
    toolBar.addContainerListener(listener);
    return jButton;
  }

  /**
   * Ties one menu item to one action and one popup for as long as the item stays in the popup.
   */
  protected static class JMenuActionChangedListener extends ContainerAdapter implements
          PropertyChangeListener {
    private JMenuItem menuItem;

    private Action action;

    private JPopupMenu popup;

    JMenuActionChangedListener(JMenuItem jMenuItem, Action action, JPopupMenu popup) {
      menuItem = jMenuItem;
      this.action = action;
      this.popup = popup;
    }

    /**
     * Applies only NAME, MNEMONIC, SHORTCUT and enabled, with the same value types as toJMenuItem
     * expects. Every other property is ignored.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String property = propertyChangeEvent.getPropertyName();
	  if (property.equals(ActionUtilities.NAME)) {
        String string = (String) propertyChangeEvent.getNewValue();
        menuItem.setText(string);
        return;
      }
      if (property.equals(ActionUtilities.MNEMONIC)) {
        Character character = (Character) propertyChangeEvent.getNewValue();
        menuItem.setMnemonic(character.charValue());
        return;
      }
      if (property.equals(ActionUtilities.SHORTCUT)) {
        Integer integer = (Integer) propertyChangeEvent.getNewValue();
        menuItem.setAccelerator(KeyStroke.getKeyStroke(integer.intValue(), MASK_NUMBER));
        return;
      }

      if (property.equals("enabled")) {
        Boolean bool = (Boolean) propertyChangeEvent.getNewValue();
        menuItem.setEnabled(bool.booleanValue());
        return;
      }
    }

    /**
     * Removes all the listeners when the menu item is removed from the popup.
     */
    public void componentRemoved(ContainerEvent e) {
      // Undoes each link that toJMenuItem made, then frees the item for getNewMenuItem. Since
      // menuItem becomes null, later removal events no longer match.
      if (e.getChild() == menuItem) {
        menuItem.removeActionListener(action);
        action.removePropertyChangeListener(this);
        popup.removeContainerListener(this);
        remove(menuItem);
        menuItem = null;
        action = null;
        popup = null;
      }
    }
  }

  protected static class JToolBarButtonActionChangedListener extends ContainerAdapter implements
          PropertyChangeListener {
    private JButton button;

    private Action action;

    private JToolBar toolBar;

    JToolBarButtonActionChangedListener(JButton jButton, Action action, JToolBar toolBar) {
      button = jButton;
      this.action = action;
      this.toolBar = toolBar;
    }

    /**
     * After an icon change, invalidate lets the toolbar lay the button out again for the new icon
     * size.
     */
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
      String property = propertyChangeEvent.getPropertyName();
      if (property.equals("enabled")) {
        Boolean bool = (Boolean) propertyChangeEvent.getNewValue();
        button.setEnabled(bool.booleanValue());
        button.repaint();
        return;
      }
      if (property.equals(ActionUtilities.SHORT_DESCRIPTION)) {

      }
      if (property.equals(ActionUtilities.TOOLTIP_TEXT)) {
        String string = (String) propertyChangeEvent.getNewValue();
        button.setToolTipText(string);
      }
      if (property.equals(ActionUtilities.SMALL_ICON)) {
        Icon icon = (Icon) propertyChangeEvent.getNewValue();
        button.setIcon(icon);
        button.invalidate();
        button.repaint();
      }
    }

    public void componentRemoved(ContainerEvent e) {
      // Undoes each link that toToolBarJButton made and returns the button to the pool.
      if (e.getChild() == button) {
        button.removeActionListener(action);
        action.removePropertyChangeListener(this);
        toolBar.removeContainerListener(this);
        remove(button);
        button = null;
        action = null;
        toolBar = null;
      }
    }
  }

  /**
   * currentMenuItems is a subset of allMenuItemsAnyTimeUsed, so differing sizes mean that at least
   * one item is free. Example: with 3 items made and 2 in use, the loop takes the first one not in
   * use; with 2 made and 2 in use, a new item is created and added to both lists.
   */
  private static JMenuItem getNewMenuItem() { // transparent object caching
    JMenuItem item = null;
    if (ActionUtilities.currentMenuItems.size() != ActionUtilities.allMenuItemsAnyTimeUsed.size()) {
      for (int i = 0; i < ActionUtilities.allMenuItemsAnyTimeUsed.size(); i++) {
        Object element = ActionUtilities.allMenuItemsAnyTimeUsed.elementAt(i);
        if (!ActionUtilities.currentMenuItems.contains(element)) {
          item = (JMenuItem) element;
          break;
        }
      }
      if (item == null) {
        item = new JMenuItem();
        ActionUtilities.allMenuItemsAnyTimeUsed.addElement(item);
        ActionUtilities.currentMenuItems.addElement(item);
        return item;
      }
      // A reused item still carries the previous action's text, icon and state, so these are reset
      // before toJMenuItem sets them again.
      ActionUtilities.currentMenuItems.addElement(item);
      item.setText("");
      item.setIcon(null);
      // The previous action's keys must not trigger the new one.
      item.setMnemonic(0);
      item.setAccelerator(null);
      item.resetKeyboardActions();
      item.setEnabled(true);
      return item;
    }
    item = new JMenuItem();
    ActionUtilities.allMenuItemsAnyTimeUsed.addElement(item);
    ActionUtilities.currentMenuItems.addElement(item);
    return item;
  }

  /**
   * The item stays in allMenuItemsAnyTimeUsed, which is how getNewMenuItem finds it for reuse.
   */
  private static void remove(JMenuItem item) { // transparent object caching
    ActionUtilities.currentMenuItems.removeElement(item);
    ComponentCache.getInstance().add(item);
  }

  private static JButton getNewButton() { // transparent object caching
    JButton button = null;
    if (ActionUtilities.currentButtons.size() != ActionUtilities.allButtonsAnyTimeUsed.size()) {
      for (int i = 0; i < ActionUtilities.allButtonsAnyTimeUsed.size(); i++) {
        Object element = ActionUtilities.allButtonsAnyTimeUsed.elementAt(i);
        if (!ActionUtilities.currentButtons.contains(element)) {
          button = (JButton) element;
          break;
        }
      }
      if (button == null) {
        button = new JButton();
        ActionUtilities.allButtonsAnyTimeUsed.addElement(button);
        ActionUtilities.currentButtons.addElement(button);
        return button;
      }
      // Besides the text, icon, key bindings and enabled state, a reused button also has its
      // action command, tooltip and margin reset.
      ActionUtilities.currentButtons.addElement(button);
      button.setText("");
      button.setIcon(null);
      button.resetKeyboardActions();
      button.setEnabled(true);
      button.setActionCommand(null);
      button.setToolTipText(null);
      button.setMargin(new Insets(0, 0, 0, 0));
      return button;
    }
    button = new JButton();
    ActionUtilities.allButtonsAnyTimeUsed.addElement(button);
    ActionUtilities.currentButtons.addElement(button);
    return button;
  }

  private static void remove(JButton button) { // transparent object caching
    ActionUtilities.currentButtons.removeElement(button);
    ComponentCache.getInstance().add(button);
  }

  /**
   * NAME, SHORT_DESCRIPTION, LONG_DESCRIPTION, SMALL_ICON and DEFAULT use the same strings as the
   * Action interface constants, so values stored under those constants are found here.
   */
  public static String DEFAULT = "Default";

  public static String NAME = "Name";

  public static String SHORT_DESCRIPTION = "ShortDescription";

  public static String LONG_DESCRIPTION = "LongDescription";

  public static String SMALL_ICON = "SmallIcon";

  public static String MNEMONIC = "Mnemonic";

  public static String SHORTCUT = "Shortcut";

  public static String TOOLTIP_TEXT = "ToolTipText";

  /**
   * Only grows: every item created stays here so it can be reused after release.
   */
  protected static Vector allMenuItemsAnyTimeUsed = new Vector();

  protected static Vector currentMenuItems = new Vector();

  protected static Vector allButtonsAnyTimeUsed = new Vector();

  protected static Vector currentButtons = new Vector();

  /**
   * Holds the platform's menu shortcut modifier, read once when the class loads.
   */
  protected static final int MASK_NUMBER = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

}
