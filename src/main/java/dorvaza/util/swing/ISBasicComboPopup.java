package dorvaza.util.swing;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * The popup of the IS combo box UIs (ISMetalComboBoxUI, ISMotifComboBoxUI, ISWindowsComboBoxUI),
 * which extend it to change its key and list mouse motion listeners.
 */
public class ISBasicComboPopup extends BasicComboPopup {

    /**
     * The combo box UI subclasses supply the changed listeners.
     */
    public ISBasicComboPopup(JComboBox comboBox) {
        super(comboBox);
    }
}
