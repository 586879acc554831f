package com.sun.java.swing.plaf.windows;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

/**
 * Stand-in for the Windows look and feel's combo box UI, which only Windows JDKs hold. It is the
 * basic combo box UI, so that ISWindowsComboBoxUI builds and ISJComboBox's checks run here.
 */
public class WindowsComboBoxUI extends BasicComboBoxUI {

    public static ComponentUI createUI(JComponent c) {
        // Paints as the basic UI, without Windows styling.
        return new WindowsComboBoxUI();
    }
}
