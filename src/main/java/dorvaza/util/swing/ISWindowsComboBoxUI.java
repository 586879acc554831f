package dorvaza.util.swing;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

public class ISWindowsComboBoxUI extends WindowsComboBoxUI {
    public static ComponentUI createUI(JComponent c) {
        return new ISWindowsComboBoxUI();
    }

    /**
     * Not used by createPopup, which returns an ISBasicComboPopup.
     */
    protected class WindowsComboPopup extends ISBasicComboPopup {
        JComboBox comboBox;

        public WindowsComboPopup(JComboBox cBox) {
            super(cBox);
            comboBox = cBox;
        }

        /**
         * Creates a key listener to monitor the popup.
         *
         *@return A <code>KeyListener</code> to monitor the popup and update the
         *      appropriate UI's components.
         */
        protected KeyListener createKeyListener() {
            return new WindowsKeyListener();
        }

        protected class WindowsKeyListener
            extends KeyAdapter {
            /**
             *  Checks the modifiers of the <code>KeyEvent</code>.
             *  If they are <i>SHIFT-UP</i> or <i>SHIFT-DOWN</i> the popup should
             *  be hidden or shown.
             */
            public void keyReleased(KeyEvent e) {
                // Shift with Up or Down toggles the popup. Releasing the Shift key on its own is
                // ignored.
                if (e.isShiftDown() && e.getKeyCode() != KeyEvent.VK_SHIFT) {
                    if (e.getKeyCode() == KeyEvent.VK_UP ||
                        e.getKeyCode() == KeyEvent.VK_DOWN) {
                        if (isVisible()) {
                            hide();
                        } else {
                            show();
                        }
                    }
                }
                else if (comboBox.isEditable() && !isVisible()) {
                    if (e.getKeyCode() == KeyEvent.VK_UP ||
                        e.getKeyCode() == KeyEvent.VK_DOWN) {
                        show();
                    }
                }
            }
        }
    }

    /**
    * Creates the popup portion of the combo box UI.
    *
    * @return  A <code>ComboPopup</code> instance.
    */
    protected ComboPopup createPopup() {
        return new ISBasicComboPopup(comboBox);
    }
}
