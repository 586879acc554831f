package dorvaza.util.swing.table;

import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * A table header that shows the tip of the column under the mouse.
 */
public class ToolTipHeader extends JTableHeader {

    public ToolTipHeader(TableColumnModel model) {
        super(model);
    }

    /**
     * The tips by model column; a missing or null one shows the header's own tip.
     */
    public void setToolTipStrings(String[] toolTips) {
        this.toolTips = toolTips;
    }

    public String getToolTipText(MouseEvent e) {
        int col = columnAtPoint(e.getPoint());
        if (col >= 0 && toolTips != null) {
            // columnAtPoint gives a view index. Tips are kept by model index, so a column keeps
            // its tip after the user drags it elsewhere.
            col = getColumnModel().getColumn(col).getModelIndex();
            if (col < toolTips.length && toolTips[col] != null)
                return toolTips[col];
        }
        // Reached when no column is under the mouse, no tips are set, the index is past the array,
        // or the tip is null.
        return super.getToolTipText(e);
    }

    private String[] toolTips;
}
