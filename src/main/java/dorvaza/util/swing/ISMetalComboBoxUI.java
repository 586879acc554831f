/*
 * Metal combo box UI that returns a fresh instance per component and replaces the standard popup
 * with an ISBasicComboPopup.
 */
package dorvaza.util.swing;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class ISMetalComboBoxUI extends MetalComboBoxUI {
    public static ComponentUI createUI(JComponent c) {
        return new ISMetalComboBoxUI();
    }

    protected static class MetalComboPopup extends ISBasicComboPopup {
        public MetalComboPopup(JComboBox cBox) {
            super(cBox);
        }
    }

    /**
    * Creates the popup portion of the combo box UI.
    *
    * @return  A <code>ComboPopup</code> instance.
    */
    protected ComboPopup createPopup() {
        // installUI sets comboBox before it creates the popup, so the popup is bound to the combo
        // being installed.
        return new ISBasicComboPopup(comboBox);
    }
}
