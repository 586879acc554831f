package dorvaza.util.swing;

import com.dorvaza.app.Context;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ISMenu extends JMenu implements MenuListener {
    /**
    * Constructs a Menu with no text label.
    */
    public ISMenu() {
        super();
        init();
    }

    /**
    * Constructs a Menu with the specified label.
    *
    * @param s  The label.
    */
    public ISMenu(String s) {
        super(s);
        init();
    }

    /**
    * Constructs a Menu which can be torn off.
    *
    * @param s  The label.
    * @param b If the Menu can be torn off it's true.
    */
    public ISMenu(String s, boolean b) {
        super(s, b);
        init();
    }

    /**
    * Adds a component to a Menu.
    *
    * @param c  The component to be added.
    * @return  The component added.
    */
    public Component add(Component c) {
        // Only ISMenu children are tracked, so that their popups can be closed together with this
        // one.
        if (c instanceof ISMenu) {
            items.addElement(c);
        }
        return super.add(c);
    }

    /**
    * Adds a menu item to a Menu.
    *
    * @param mi  The menu item to be added.
    * @return  The menu item added.
    */
    public JMenuItem add(JMenuItem mi) {
        if (mi instanceof ISMenu) {
            items.addElement(mi);
        }
        return super.add(mi);
    }

    /**
    * Sets the visibility of the popup menu.
    *
    * @param b  If the popup menu is be visible.
    */
    public void setPopupMenuVisible(boolean b) {
        if (!b) {
            int len = items.size();
            // Closes child submenus, from the last added to the first, before this popup is
            // hidden, so no nested popup stays open.
            for (int i = len - 1; i >= 0; i--) {
                ISMenu menu = (ISMenu) items.elementAt(i);
                menu.setPopupMenuVisible(false);
            }
        }
        super.setPopupMenuVisible(b);
    }

    /**
     * Hides the popup when the menu is canceled.
     *
     * @param e  The menu event.
     */
    public void menuCanceled(MenuEvent e) {
        setPopupMenuVisible(false);
    }

    /**
     * Hides the popup when the menu is deselected.
     *
     * @param e  The menu event.
     */
    public void menuDeselected(MenuEvent e) {
        setPopupMenuVisible(false);
    }

    /**
     * Shows the popup when the menu is selected, placing it so that it
     * stays on the screen.
     *
     * @param e  The menu event.
     */
    public void menuSelected(MenuEvent e) {
        // A disabled menu is deselected and opens nothing.
        if (!this.isEnabled()) {
            setSelected(false);
            return;
        }
        if (!isShowing()) {
            return;
        }

        Dimension size = getSize();
        final int width = size.width;

        JPopupMenu pm = getPopupMenu();

        Dimension pSize = pm.getSize();
        int pWidth = pSize.width;
        // A popup that has never been shown has zero size. It is shown once at the bottom-right
        // screen corner, where it is off screen, to measure it, then hidden again.
        if (pWidth == 0) {
            //Show the popup once off screen so that its size is known.
            point.x = screenWidth;
            point.y = screenHeight;
            SwingUtilities.convertPointFromScreen(point, this);
            pm.show(this, point.x, point.y);
            pSize = pm.getSize();
            pWidth = pSize.width;
            pm.setVisible(false);
        }
        final int popupWidth = pWidth;
        final int popupHeight = pSize.height;

        point.x = width;
        point.y = 0;

        // The top-right corner of this menu in screen coordinates is where the submenu would open.
        SwingUtilities.convertPointToScreen(point, this);
        final int Rx;
        final int Ry;
        // In an applet, screen positions are shifted by the root pane offset, which is also
        // subtracted again when the popup is shown.
        if (Context.isApplet()) {
            Rx = getRootPane().getX();
            Ry = getRootPane().getY();
        } else {
            Rx = 0;
            Ry = 0;
        }
        point.x -= Rx;
        point.y -= Ry;

        boolean atLeft = false;
        Component c = getParent();
        if (c instanceof JPopupMenu) {
            c = ((JPopupMenu) c).getInvoker();
            // A submenu whose parent opened to the left also opens to the left, so a cascade keeps
            // one direction.
            if (c instanceof ISMenu) {
                atLeft = ((ISMenu) c).isLocatedAtLeft();
            }
        }

        // With atLeft, xDiff is forced to 1, which always means opening to the left. For example,
        // x=900, width 200 on a 1024-wide screen gives 76, also opening to the left.
        final int xDiff = ((atLeft) ? 1 : point.x + popupWidth - screenWidth);
        // How far the popup would pass the bottom of the screen; a positive value lifts the popup
        // by that amount.
        final int yDiff = point.y + popupHeight - screenHeight;
        locatedAtLeft = (xDiff > 0);
        final int delay = getDelay();
        if (delay > 0) {
            ActionListener act = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The menu is checked again after the delay, since it may have been deselected
                    // in the meantime.
                    if (isSelected()) {
                        getPopupMenu().show(ISMenu.this,
                            ((xDiff > 0) ? -1 * popupWidth : width) - Rx,
                            ((yDiff > 0) ? -1 * yDiff : 0) - Ry);
                    }
                }
            };
            Timer timer = new Timer(getDelay(), act);
            timer.setRepeats(false);
            timer.start();
        } else {
            getPopupMenu().show(this,
                ((xDiff > 0) ? -1 * popupWidth : width) - Rx,
                ((yDiff > 0) ? -1 * yDiff : 0) - Ry);
        }
    }

    /**
     * @return  The value of locatedAtLeft.
     */
    boolean isLocatedAtLeft() {
        return locatedAtLeft;
    }

    ///////////////
    // ATTRIBUTES
    ////////////

    /**
     * The child menus of the menu.
     */
    protected Vector items;

    protected boolean locatedAtLeft;

    /**
     * Shared work point and the dimensions of the physical screen.
     */
    protected static Point point = new Point(0, 0);
    /**
     * Copied from ISPopupMenu when the class loads, so the height already includes the 25-pixel
     * reduction.
     */
    protected static int screenWidth = ISPopupMenu.screenWidth;
    protected static int screenHeight = ISPopupMenu.screenHeight;

    ///////////////
    // OPERATIONS
    ////////////
    /**
     * Initialises the component.
     */
    private void init() {
        addMenuListener(this);
        // Created in init, which every constructor calls, because add relies on the vector
        // existing.
        items = new Vector();
    }
}
