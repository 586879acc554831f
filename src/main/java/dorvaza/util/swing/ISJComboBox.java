/*
 * JComboBox whose constructors only pass through to the superclass, while updateUI swaps in a
 * subclassed combo box UI for the Windows, Motif and Metal look and feels and keeps any other one
 * as is. JComboBox calls updateUI while it is constructed and again on each look-and-feel change,
 * so the swap happens both times.
 */
package dorvaza.util.swing;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;
import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.UIManager;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class ISJComboBox extends JComboBox {
    public ISJComboBox(ComboBoxModel aModel) {
        super(aModel);
    }

    public ISJComboBox(Object[] items) {
        super(items);
    }

    public ISJComboBox(Vector items) {
        super(items);
    }

    public ISJComboBox() {
        super();
    }

    /**
    * Replaces the look and feel's combo box UI with the matching
    * IS variant for Windows, Motif and Metal.
    */
    public void updateUI() {
        ComboBoxUI nUI;
        // The UI built here is used only for its type test, unless no case below matches.
        ComboBoxUI comboBoxUI = (ComboBoxUI) UIManager.getUI(this);
        if (comboBoxUI instanceof WindowsComboBoxUI) {
            nUI = (ComboBoxUI) ISWindowsComboBoxUI.createUI(this);
        }
        else if (comboBoxUI instanceof MotifComboBoxUI) {
            nUI = (ComboBoxUI) ISMotifComboBoxUI.createUI(this);
        }
        else if (comboBoxUI instanceof MetalComboBoxUI) {
            nUI = (ComboBoxUI) ISMetalComboBoxUI.createUI(this);
        }
        else {
            nUI=comboBoxUI;
        }
        setUI(nUI);
    }

}
