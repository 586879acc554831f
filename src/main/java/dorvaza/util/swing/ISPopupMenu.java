package dorvaza.util.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup menu that keeps itself on screen and closes its ISMenu submenus when it hides.
 */
public class ISPopupMenu extends JPopupMenu implements PopupMenuListener {
    public ISPopupMenu() {
        super();
        items = new Vector();
        addPopupMenuListener(this);
    }

    public void popupMenuCanceled(PopupMenuEvent e) {}

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        int len = items.size();
        // Hides the child submenus when this popup closes, so none stays open alone.
        for (int i = len - 1; i >= 0; i--) {
            ISMenu menu = (ISMenu) items.elementAt(i);
            menu.setPopupMenuVisible(false);

        }
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}

    /**
    * Adds a component to the menu.
    *
    * @param c  The component to add.
    * @return    The component added.
    */
    public Component add(Component c) {
        if (c instanceof ISMenu) {
            items.addElement(c);
        }
        return super.add(c);
    }

    /**
    * Adds a menu item to the menu.
    *
    * @param mi The menu item to add.
    * @return   The menu item added.
    */
    public JMenuItem add(JMenuItem mi) {
        if (mi instanceof ISMenu) {
            items.addElement(mi);
        }
        return super.add(mi);
    }

    /**
    * Shows the popup, moved so that it stays on the screen.
    *
    * @param c  The invoker.
    * @param x  The x position.
    * @param y  The y position.
    */
    public void show(Component c, int x, int y) {
        boolean internalFrame = c instanceof JInternalFrame;
        Component invoker = c;
        Component parent;

        // Inside a JInternalFrame, the popup is shown relative to the frame's parent and the point
        // is converted to that parent, so the popup is not confined to the internal frame.
        for (parent = invoker.getParent(); parent != null && !internalFrame;
             parent = parent.getParent()) {
            if (parent instanceof JInternalFrame) {
                internalFrame = true;
                invoker = parent.getParent();
                point = SwingUtilities.convertPoint(c, x, y, invoker);
                x = point.x;
                y = point.y;
            }
        }
        Dimension size = this.getSize();
        int width = size.width;
        // A zero width means the popup has never been laid out. It is shown off screen once to
        // learn its size, then hidden.
        if (width == 0) {
            point.x = screenWidth;
            point.y = screenHeight;
            SwingUtilities.convertPointFromScreen(point, invoker);
            super.show(invoker, point.x, point.y);
            size = this.getSize();
            width = size.width;
            setVisible(false);
        }
        int height = size.height;

        point.x = x;
        point.y = y;
        SwingUtilities.convertPointToScreen(point, invoker);

        final int xDiff = point.x + width - screenWidth;
        final int yDiff = point.y + height - screenHeight;
        // Overflowing on the right moves the popup to the left of x by its width plus a 2-pixel
        // gap.
        if (xDiff > 0) {
            x -= (width + 2);
        }
        if (yDiff > 0) {
            // Overflowing at the bottom moves the popup up by the overflow. For example, y at 700
            // with height 100 on a 743-high area moves it up 57.
            y -= yDiff;
        }
        super.show(invoker, x, y);
        if (invoker != c) {
            // Restores the original invoker, so that focus and closing stay tied to the component
            // the caller passed in.
            this.setInvoker(c);
        }
    }

    ///////////////
    // ATTRIBUTES
    ///////////
    /**
    * The child menus of the popupMenu.
    */
    protected Vector items;

    /**
     * Shared work point and the size of the desktop.
     */
    protected static Point point = new Point(0, 0);
    protected static Dimension screenSize = Toolkit.getDefaultToolkit().
        getScreenSize();
    protected static int screenWidth = screenSize.width;
    /**
     * 25 pixels are taken from the height to leave a band at the bottom of the screen. The size is
     * read once when the class loads, so later resolution changes are not seen.
     */
    protected static int screenHeight = screenSize.height - 25;
}
