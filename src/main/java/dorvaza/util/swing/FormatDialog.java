/*
 * Modal dialog for choosing between a general and a fixed-decimals number format, the decimal
 * count, and the colour and alignment used for negative numbers. Each choice is previewed on the
 * formatted value of -π. The constructor copies the given FormatDefUI into a working FormatDef,
 * and the list, key, combo and radio listeners change only that copy and the sample label.
 * setResult, run by the accept button, is the only place that writes the edited values back into
 * the FormatDefUI; cancel just disposes the dialog and leaves it untouched.
 */
package dorvaza.util.swing;

import dorvaza.util.I18N;
import dorvaza.util.format.FormatDef;
import dorvaza.util.format.FormatDefUI;
import dorvaza.util.format.FormatedNumber;
import dorvaza.util.format.Formatter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Dialog for editing the format of a number
 */
public class FormatDialog extends JDialog{

    /**
     * Every label and the title are looked up by key in this bundle, so they follow the bundle's
     * locale.
     */
    protected static I18N rBundle =
         new I18N("dorvaza.util.swing.utilswing");

    /**
     * The superclass gets a placeholder title and true for modal, so showing the dialog blocks the
     * caller until accept or cancel disposes it.
     */
    public FormatDialog(JFrame parent, FormatDefUI fd){
        super(parent," ",true);

        paramclass=fd;
        String value = rBundle.getString("title");
        this.setTitle(value);
        this.setResizable(false);
        // Working copy: edits go to formatd, so fd keeps its old values if the dialog is
        // cancelled. Representation and both separators are carried over unchanged.
        formatd=new FormatDef(fd.isFixed(),fd.getRepresentation(),
                              fd.getMaxDecimals(),fd.getMinDecimals(),
                              fd.getDecimalSeparator(),
                              fd.getGroupingSeparator());
        paramclass=fd;
        // The first sample is formatted with fd itself. After the first valid decimal entry,
        // formattextsample switches the formatter to formatd.
        formater.setFormatDef(fd);
        accept = new JButton(rBundle.getString("ok"));
        cancel = new JButton(rBundle.getString("cancel"));
        Insets ins1,ins2,ins3;
        ins1= new Insets(0,10,0,10);
        ins2= new Insets(10,10,0,10);
        ins3= new Insets(0,10,10,10);
        int index=0;
        String[] data = { rBundle.getString("general") , rBundle.getString("number")};
        lblformat = new JLabel(rBundle.getString("format"));
        lblsample = new JLabel(rBundle.getString("sample"));
        lbldecpos = new JLabel(rBundle.getString("decpos"));
        listformat = new JList(data);
        txtdecpos = new JTextField(3);
        txtsample = new JLabel();
        scrollpane = new JScrollPane();
        p=new JPanel();
        listformat.setVisibleRowCount(2);
        scrollpane.getViewport().setView(listformat);
        // List index 1 is the fixed "number" entry and index 0 is "general", matching the order of
        // data above.
        if(fd.isFixed())
            index=1;
        else
            index=0;
        listformat.setSelectedIndex(index);
        txtdecpos.setText(String.valueOf(fd.getMaxDecimals()));
        // -π is previewed so that the negative colour and alignment being edited show on the
        // sample.
        formnumber=formater.format(-Math.PI);
        txtsample.setText(formnumber.getNumber());
        JPanel panel=new JPanel();
        panel.setLayout(new GridBagLayout());
        p.setLayout(new GridBagLayout());
        // Border
        border=new JPanel();
        border.setLayout(new BorderLayout());
        border.setBorder(new TitledBorder(new EtchedBorder(),
                                          rBundle.getString("alignment")));
        Box box=new Box(BoxLayout.Y_AXIS);
        ButtonGroup buttons= new ButtonGroup();
        radioButtonLeft = new JRadioButton(" "+rBundle.getString("left"));
        radioButtonCenter = new JRadioButton(" "+rBundle.getString("centred"));
        // Right starts selected, then the stored alignment picks the button. Any value other than
        // LEFT or RIGHT falls to Centre.
        radioButtonRight = new JRadioButton(" "+rBundle.getString("right"),true);
        if(fd.getNegativeAlignment() == SwingConstants.RIGHT){
            radioButtonRight.setSelected(true);
            txtsample.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        else if(fd.getNegativeAlignment() == SwingConstants.LEFT){
          txtsample.setHorizontalAlignment(SwingConstants.LEFT);
          radioButtonLeft.setSelected(true);
        }
        else{
          txtsample.setHorizontalAlignment(SwingConstants.CENTER);
          radioButtonCenter.setSelected(true);
        }
        txtsample.setPreferredSize(new Dimension(146,18));
        box.add(radioButtonLeft);
        box.add(radioButtonCenter);
        box.add(radioButtonRight);
        // If Left or Centre was picked, Right is still selected as well at this point. ButtonGroup
        // keeps the first selected button added and clears later ones, so with this order it is
        // Right that gets cleared.
        buttons.add(radioButtonLeft);
        buttons.add(radioButtonCenter);
        buttons.add(radioButtonRight);
        border.add("Center",box);
        FormatDialog.radioListener myListener = new FormatDialog.radioListener();
        radioButtonLeft.addActionListener(myListener);
        radioButtonCenter.addActionListener(myListener);
        radioButtonRight.addActionListener(myListener);
        // combobox
        comboBox.addItem(Color.black);
        comboBox.addItem(Color.blue);
        comboBox.addItem(Color.red);
        comboBox.addItem(Color.green);
        comboBox.addItem(Color.orange);
        // Black at index 0 is selected first because an uneditable JComboBox ignores
        // setSelectedItem for a colour not in its list, which leaves black as the fallback.
        comboBox.setSelectedIndex(0);
        comboBox.setSelectedItem(fd.getNegativeColor());
        // The combo's own background shows the chosen colour, and the sample text is drawn in it.
        comboBox.setBackground((Color)comboBox.getSelectedItem());
        txtsample.setForeground((Color)comboBox.getSelectedItem());
        comboBox.setActionCommand("Foreground");
        comboBox.setRenderer(new ColorRenderer());
        comboBox.addActionListener(new comboListener());
        comboBox.setRequestFocusEnabled(false);
        JLabel negative = new JLabel(rBundle.getString("negativecolor"));
        JLabel vacio = new JLabel("");
        // Layout
        GridBagUtilities.addComponent(p, border, 1, 7, 1, 6,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER);
        GridBagUtilities.addComponent(p, comboBox, 3, 7, 1, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER);
        GridBagUtilities.addComponent(p, negative, 2, 7, 1, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER);
        GridBagUtilities.addComponent(p, vacio, 2, 10, 1, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER);

        GridBagUtilities.addComponent(panel, lbldecpos, 1, 1, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,
                              new Insets(0,0,0,0),1.0,1.0);
        GridBagUtilities.addComponent(panel, txtdecpos, 2, 1, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,ins1,1.0,1.0);
        GridBagUtilities.addComponent(p, cancel, 3, 11, 1, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER);
        GridBagUtilities.addComponent(p, accept, 2, 11, 1, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER);
        GridBagUtilities.addComponent(p, lblformat, 1, 1, 1, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER,ins2);
        GridBagUtilities.addComponent(p, scrollpane, 1, 2, 1, 2,
                                      GridBagConstraints.HORIZONTAL,
                                      GridBagConstraints.WEST,ins3);
        GridBagUtilities.addComponent(p, lblsample, 2, 4, 1, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,ins3);
        GridBagUtilities.addComponent(p, txtsample, 3, 4, 2, 1,
                              GridBagConstraints.HORIZONTAL,
                              GridBagConstraints.CENTER,ins3);
        GridBagUtilities.addComponent(p, panel, 2, 2, 3, 1,
                              GridBagConstraints.NONE,
                              GridBagConstraints.WEST,ins3,1.0,1.0);
        // /Layout
        this.getContentPane().add("Center",p);
        // The decimal label and field are shown only for the fixed format; mySelectList toggles
        // them later.
        state=fd.isFixed();
        lbldecpos.setVisible(state);
        txtdecpos.setVisible(state);

        // The label must be opaque for its white background to be painted.
        txtsample.setOpaque(true);
        txtsample.setBackground(Color.white);
        txtsample.setBorder(new LineBorder(Color.gray));

        // Event listeners
        this.accept.addActionListener(new myActionList());
        this.cancel.addActionListener(new myActionList());
        this.txtdecpos.addKeyListener(new myKeyPress());
        this.listformat.addListSelectionListener(new mySelectList());
        pack();
    }

    public void CloseDialog(){
        this.dispose();
    }

    /**
     * Empty or non-numeric text, and values outside 0 to 17, are ignored and leave the preview
     * unchanged.
     */
    public void formattextsample(String text,boolean fixed){
        int dat;
        try{
            dat=Integer.parseInt(text);
        }catch(NumberFormatException e){
            return;
        }
        // The accepted range is 0 to 17, and a valid count sets both the maximum and the minimum
        // decimals. For example, text "2" gives max 2 and min 2 before the sample is reformatted.
        if(dat>=0 & dat<18){
            formatd.setMaxDecimals(dat);
            formatd.setMinDecimals(dat);
            formatd.setFixed(fixed);
            formater.setFormatDef(formatd);
            formnumber=formater.format(-Math.PI);
            txtsample.setText(formnumber.getNumber());
        }
    }

    /**
     * The decimal text is parsed once more, so a count typed without pressing Enter is still
     * applied; invalid text keeps the last valid count. The minimum is always written equal to the
     * maximum. Alignment is read from the radio selection, not from the preview label.
     */
    protected void setResult(){
        formattextsample(txtdecpos.getText(),formatd.isFixed());
        paramclass.setMaxDecimals(formatd.getMaxDecimals());
        paramclass.setMinDecimals(formatd.getMinDecimals());
        paramclass.setFixed(formatd.isFixed());
        paramclass.setNegativeColor((Color)comboBox.getSelectedItem());
        if(radioButtonLeft.isSelected())
            paramclass.setNegativeAlignment(SwingConstants.LEFT);
        else if(radioButtonRight.isSelected())
            paramclass.setNegativeAlignment(SwingConstants.RIGHT);
        else paramclass.setNegativeAlignment(SwingConstants.CENTER);
    }

    // Automatic generation variables
    protected JPanel p=new JPanel();
    protected JButton accept;
    protected JButton cancel;
    protected JList listformat;
    protected JLabel lbldecpos;
    protected JLabel lblformat;
    protected JLabel lblsample;
    protected JLabel txtsample;
    protected JTextField txtdecpos;
    protected JScrollPane scrollpane;
    // /Automatic generation variables
    // User variables
    protected FormatDefUI paramclass = new FormatDefUI();
    protected FormatDef formatd = new FormatDef();
    protected Formatter formater = new Formatter();
    protected FormatedNumber formnumber;
    protected boolean state=false;
    protected JPanel border;
    protected JRadioButton radioButtonLeft;
    protected JRadioButton radioButtonCenter;
    protected JRadioButton radioButtonRight;
    protected JComboBox comboBox = new JComboBox();
    // /User variables

    // Inner classes
    private class myActionList implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Object o=e.getSource();
            if (o instanceof JButton){
                // A JButton's action command defaults to its text, and both comparisons rely on
                // that.
                if(e.getActionCommand().equals(accept.getLabel())){
                    setResult();
                    CloseDialog();
                }
                else if(e.getActionCommand().equals(cancel.getLabel())){
                   CloseDialog();
                }
            }
        } // /actionPerformed
    }

    private class myKeyPress implements KeyListener{
        public void keyPressed(KeyEvent e){
            if(e.getKeyCode()==KeyEvent.VK_ENTER){
                // Enter always previews as fixed, since the field is visible only while the number
                // format is selected.
                formattextsample(txtdecpos.getText(),true);
            }
        }
        public void keyReleased(KeyEvent e){}
        public void keyTyped(KeyEvent e){}
    } // /myKeyPress

    private class mySelectList implements ListSelectionListener{
        /**
         * Index 1 is the number format. Any other index, including -1 when nothing is selected,
         * falls to general. Both branches reformat the sample and revalidate p, because showing or
         * hiding the decimal field changes the layout.
         */
        public void valueChanged(ListSelectionEvent e){
            if (listformat.getSelectedIndex()==1) {
                state=true;
                lbldecpos.setVisible(state);
                txtdecpos.setVisible(state);
                formatd.setFixed(state);
                formattextsample(txtdecpos.getText(),state);
                p.validate();
                p.repaint();
            } else {
                state=false;
                lbldecpos.setVisible(state);
                txtdecpos.setVisible(state);
                formatd.setFixed(state);
                formattextsample(txtdecpos.getText(),state);
                p.validate();
                p.repaint();
            }
        }
    } // /mySelectList

    private class ColorRenderer implements ListCellRenderer{
        public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus){
            // Each colour is drawn as a blank opaque label filled with that colour, and the gray
            // border marks the selected entry.
            JLabel itemColor = new JLabel("  ");
            itemColor.setOpaque(true);

            if (cellHasFocus){
                txtsample.setOpaque(true);
                txtsample.setForeground(Color.orange);
            }
            if (isSelected)
                itemColor.setBorder(new LineBorder(Color.gray));
            itemColor.setBackground((Color)value);
            return itemColor;
        }   // /getListCellRendererComponent
    }
    /**
     * Fires on each combo selection and repaints both the sample and the combo in the newly chosen
     * colour.
     */
    private class comboListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            txtsample.setOpaque(true);
            txtsample.setForeground((Color)comboBox.getSelectedItem());
            comboBox.setBackground((Color)comboBox.getSelectedItem());
            p.repaint();
        }
    }
    /**
     * Changes only the preview alignment. setResult reads the final alignment from the buttons'
     * selection state.
     */
    private class radioListener implements ActionListener{
        public void actionPerformed(ActionEvent e){
            if(e.getActionCommand()==radioButtonLeft.getText())
                txtsample.setHorizontalAlignment(SwingConstants.LEFT);
            if(e.getActionCommand()==radioButtonCenter.getText())
                txtsample.setHorizontalAlignment(SwingConstants.CENTER);
            if(e.getActionCommand()==radioButtonRight.getText())
                txtsample.setHorizontalAlignment(SwingConstants.RIGHT);
        }
    }
}
