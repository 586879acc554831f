package dorvaza.util.swing;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Motif combo box UI; createPopup returns a plain ISBasicComboPopup, not the MotifComboPopup
 * below.
 */
public class ISMotifComboBoxUI extends MotifComboBoxUI {
    public static ComponentUI createUI(JComponent c) {
        return new ISMotifComboBoxUI();
    }

    protected class MotifComboPopup extends ISBasicComboPopup {
        /**
         * The combo box this popup belongs to.
         */
        JComboBox cBox;

        /**
        * Constructs a new instance of <code>MotifComboPopup</code>.
        *
        * @param comboBox  A <code>JComboBox</code> to use as the parent.
        */
        public MotifComboPopup(JComboBox comboBox) {
            super(comboBox);
            cBox = comboBox;
        }

        protected MouseMotionListener createListMouseMotionListener() {
            // A listener that does nothing, so dragging over the list does not change the
            // selection.
            return new MouseMotionAdapter() {};
        }

        /**
        * Creates a key listener to monitor the popup.
        *
        * @return A <code>KeyListener</code> to monitor the popup.
        */
        public KeyListener createKeyListener() {
            // Space toggles the popup. When the combo box is not editable, Down only opens it;
            // when it is editable, Up or Down opens it.
            return new MotifKeyListener();
        }

        /**
         * Hides the popup if it is currently showing. Otherwise, displays it.
         */
        protected void togglePopup() {
            if (isVisible()) {
                hide();
            }
            else {
                show();
            }
        }

        ///////////////
        // INNER CLASS
        //////////
        public class InvocationKeyListener
            extends KeyAdapter {
            /**
             * Invoked when a key has been released.
             * See the class description for {@link KeyEvent} for a definition of
             * a key released event.
             */
            public void keyReleased(KeyEvent e) {
                // Acts on key release, so holding Space does not toggle the popup repeatedly.
                if (e.getKeyCode() == KeyEvent.VK_SPACE) {
                    togglePopup();
                }
            }
        }

        /**
         * This protected inner class is registered to listen for keystrokes
         * when the <code>JComboBox</code> has focus.
         */

        protected class MotifKeyListener
            extends InvocationKeyListener {
            protected MotifKeyListener() {
                super();
            }

            /**
             * Invoked when a key has been released.
             * See the class description for {@link KeyEvent} for a definition of
             * a key released event.
             */
            public void keyReleased(KeyEvent e) {
                // Editable combo boxes get no Space toggle, so a space can be typed into the
                // editor.
                if (!cBox.isEditable()) {
                    if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        if (!isVisible()) {
                            show();
                        }
                    }
                    else {
                        super.keyReleased(e);
                    }
                }
                else {
                    if (e.getKeyCode() == KeyEvent.VK_UP ||
                        e.getKeyCode() == KeyEvent.VK_DOWN) {
                        if (!isVisible()) {
                            show();
                        }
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
        // The MotifComboPopup key handling is not used by this popup.
        return new ISBasicComboPopup(comboBox);
    }
}
