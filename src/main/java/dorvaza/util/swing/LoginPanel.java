/*
 * Panel showing a label above a scrolling text area for log output, laid out with
 * GridBagUtilities; clear empties the area and setLogLabelText renames the label.
 */
package dorvaza.util.swing;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class LoginPanel extends JPanel {
    /**
    * The label of the log area.
    */
    protected JLabel logLabel;

    /**
    * The text area for the log.
    */
    protected JTextArea logTextArea;

    ///////////////////
    // Initialisation
    /////////////

    /**
     * No-argument constructor.
     */
    public LoginPanel() {
        // Must be a GridBagLayout before the adds below, which pass GridBagConstraints; each add
        // also gets the shared default insets.
        setLayout(new GridBagLayout());
        logLabel = new JLabel("Log :");
        // Both rows carry weight 1.0, so spare height is split between the label row and the log
        // row.
        GridBagUtilities.addComponent(this, logLabel, 0, 0, 1, 1,
                                      GridBagConstraints.NONE, GridBagConstraints.WEST,
                                      1.0, 1.0);
        // createLogPanel also assigns logTextArea, which clear relies on.
        GridBagUtilities.addComponent(this, createLogPanel(), 0, 1, 1, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.WEST,
                                      1.0, 1.0);
        setPreferredSize(new Dimension(380, 300));
    }

    ////////////
    // OPERATIONS
    /////////

    /**
    * To clear the log.
    */
    public void clear() {
        logTextArea.setText("");
    }

    /**
    * Sets the text of the log label.
    *
    * @param  s   The label text.
    */
    public void setLogLabelText(String s) {
        logLabel.setText(s);
    }

    protected JPanel createLogPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        logTextArea = new JTextArea(30, 20);
        JScrollPane jscrollPane = new JScrollPane();
        jscrollPane.getViewport().setView(logTextArea);
        // GridBagLayout falls back to minimum sizes when space runs short, so this keeps the log
        // at least 300 by 150.
        jscrollPane.setMinimumSize(new Dimension(300, 150));
        GridBagUtilities.addComponent(panel, jscrollPane, 0, 0, 2, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER,
                                      1.0, 1.0);
        return panel;
    }
}
