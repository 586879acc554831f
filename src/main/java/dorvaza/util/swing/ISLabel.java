/*
 * JTextArea set up to act as a multi-line label: read-only, transparent, word-wrapped, with a
 * small plain font, and skipped by focus traversal.
 */
package dorvaza.util.swing;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.plaf.ComponentUI;

public class ISLabel extends JTextArea {
    public ISLabel(String string, int rows, int columns) {
        super(string, rows, columns);
        init();
    }

    public ISLabel(int rows, int columns) {
        super(rows, columns);
        init();
    }

    private void init() {
        setEditable(false);
        setOpaque(false);
        // With no highlighter, a selection is never painted.
        setHighlighter(null);
        setFont(new Font("Dialog", Font.PLAIN, 10));
        setLineWrap(true);
        setWrapStyleWord(true);
    }

    public void setUI(ComponentUI newUI) {
        super.setUI(newUI);
        // The settings are applied again after each UI install, so a look-and-feel change keeps
        // them.
        init();
    }

    public void updateUI() {
        super.updateUI();
        init();
    }
    public final boolean isFocusTraversable() {
        return false;
    }

}
