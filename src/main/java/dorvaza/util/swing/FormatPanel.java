/*
 * Panel form of the number-format editor, with no buttons. A list switches between the general and
 * the fixed-decimals format, and for the fixed one a text field sets the decimal count, with π
 * formatted as a sample. Edits go to a working FormatDef copied from the one passed in. The sample
 * is refreshed only when Enter is pressed in the decimal field; changing the list entry just shows
 * or hides that field and sets the fixed flag on the copy.
 */
package dorvaza.util.swing;

import dorvaza.util.format.FormatDef;
import dorvaza.util.format.FormatedNumber;
import dorvaza.util.format.Formatter;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for editing the format of a number
 */
public class FormatPanel extends JPanel{
    // Automatic generation variables
    protected JPanel panel;
    protected JList listformat;
    protected JLabel lbldecpos;
    protected JLabel lblformat;
    protected JLabel lblsample;
    protected JTextField txtsample;
    protected JTextField txtdecpos;
    protected JScrollPane scrollpane;
    // User variables
    protected FormatDef paramclass = new FormatDef();
    protected FormatDef formatd = new FormatDef();
    protected Formatter formater = new Formatter();
    protected FormatedNumber formnumber;
    protected boolean state=false;
    protected Dimension d=new Dimension(200,18);
    // Constructor
    public FormatPanel(FormatDef fd){
        paramclass=fd;
        formatd=new FormatDef(fd.isFixed(),fd.getRepresentation(),
                              fd.getMaxDecimals(),fd.getMinDecimals(),
                              fd.getDecimalSeparator(),
                              fd.getGroupingSeparator());
        formater.setFormatDef(fd);
        Insets ins1;
        ins1= new Insets(0,10,0,10);
        int index=0;
        // Index 1 is the "Numero" entry (fixed) and index 0 is "General", matching the order of
        // data below.
        if(fd.isFixed())
            index=1;
        else
            index=0;
        this.setLayout(new GridBagLayout());
        String[] data = {"General","Numero"};
        lblformat = new JLabel("Formato:            ");
        lblsample = new JLabel("   Muestra:");
        lbldecpos = new JLabel("Posiciones decimales:");
        listformat = new JList(data);
        txtdecpos = new JTextField(3);
        txtsample = new JTextField(10);
        scrollpane = new JScrollPane();
        panel=new JPanel();
        panel.setLayout(new GridBagLayout());
        // With its preferred size set, the decimal sub-panel keeps 200 by 18 whether or not its
        // label and field are shown.
        panel.setPreferredSize(this.d);
        GridBagUtilities.addComponent(panel, lbldecpos, 1, 1, 1, 1,
                                      GridBagConstraints.HORIZONTAL,
                                      GridBagConstraints.WEST);
        GridBagUtilities.addComponent(panel, txtdecpos, 2, 1, 1, 1,
                                      GridBagConstraints.HORIZONTAL,
                                      GridBagConstraints.EAST);
        listformat.setVisibleRowCount(2);
        scrollpane.getViewport().setView(listformat);
        listformat.setSelectedIndex(index);

        GridBagUtilities.addComponent(this, lblformat, 1, 1, 1, 1,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER,ins1);
        GridBagUtilities.addComponent(this, scrollpane, 1, 2, 1, 2,
                                      GridBagConstraints.BOTH, GridBagConstraints.CENTER,ins1);
        GridBagUtilities.addComponent(this, txtsample, 3, 4, 1, 1,
                                      GridBagConstraints.HORIZONTAL,
                                      GridBagConstraints.CENTER,ins1);
        GridBagUtilities.addComponent(this, lblsample, 2, 4, 1, 1,
                                      GridBagConstraints.HORIZONTAL,
                                      GridBagConstraints.EAST,ins1);
        GridBagUtilities.addComponent(this, panel, 2, 2, 2, 1,
                                      GridBagConstraints.HORIZONTAL,
                                      GridBagConstraints.NORTH,ins1);

        // Event listeners
        this.txtdecpos.addKeyListener(new myKeyPress());
        this.listformat.addListSelectionListener(new mySelectList());
        // Fill components
        state=fd.isFixed();
        lbldecpos.setVisible(state);
        txtdecpos.setVisible(state);
        txtdecpos.setText(String.valueOf(fd.getMaxDecimals()));
        formnumber=formater.format(Math.PI);
        txtsample.setText(formnumber.getNumber());
    } // /Constructor
    // Inner classes
    private class myKeyPress implements KeyListener{
        public void keyPressed(KeyEvent e){
            String text=txtdecpos.getText();
            if(e.getKeyCode()==KeyEvent.VK_ENTER){
                // As in FormatDialog, empty or non-numeric text and values outside 0 to 17 are
                // ignored.
                int dat;
                try{
                    dat=Integer.parseInt(text);
                }catch(NumberFormatException ex){
                    return;
                }
                if(dat>=0 & dat<18){
                    // A count of 3, for example, sets both max and min to 3. Unlike in
                    // FormatDialog, the fixed flag is not touched here; only the list listener
                    // sets it.
                    formatd.setMaxDecimals(dat);
                    formatd.setMinDecimals(dat);
                    formater.setFormatDef(formatd);
                    formnumber=formater.format(Math.PI);
                    txtsample.setText(formnumber.getNumber());
                }
            }
        }
        public void keyReleased(KeyEvent e){}
        public void keyTyped(KeyEvent e){}
    } // /myKeyPress

    private class mySelectList implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e){
            // Index 1 turns the fixed format on, and any other index, including -1 when nothing is
            // selected, turns it off. Only panel is revalidated, since the field being shown or
            // hidden lives inside it. The sample is not reformatted until the next Enter.
            if (listformat.getSelectedIndex()==1) {
                state=true;
                lbldecpos.setVisible(state);
                txtdecpos.setVisible(state);
                formatd.setFixed(state);
                panel.validate();
                panel.repaint();
            } else {
                state=false;
                lbldecpos.setVisible(state);
                txtdecpos.setVisible(state);
                formatd.setFixed(state);
                panel.validate();
                panel.repaint();
            }
        } // /value Changed
    } // /mySelectList
}
