package dorvaza.util.swing.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer shared by the columns of a table: shows the header as a button, pressed while
 * the mouse is down on it, with an arrow on the column that sorts. A first selection of a column
 * sorts it ascending (state DOWN), the next one reverses it (state UP).
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {

    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;

    public SortButtonRenderer() {
        // An 11 pixel arrow, drawn 11 wide and 6 high.
        this(11);
    }

    /**
     * @param size the size of the arrow
     */
    public SortButtonRenderer(int size) {
        this.size = size;
        setHorizontalTextPosition(SwingConstants.LEFT);
        setMargin(new java.awt.Insets(0, 2, 0, 2));
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                   boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        int state = getState(column);
        // DOWN, ascending, shows a triangle pointing down.
        setIcon(state == NONE ? null : new Arrow(state == DOWN));
        boolean pressed = column == pressedColumn;
        // One button paints every header cell, so the pressed state must be set on each call.
        getModel().setPressed(pressed);
        getModel().setArmed(pressed);
        // The table may be null; then the look and feel header font is used.
        setFont(table == null ? UIManager.getFont("TableHeader.font") : table.getTableHeader().getFont());
        return this;
    }

    public void setPressedColumn(int col) {
        pressedColumn = col;
    }

    /**
     * Selects the column that sorts: a new column sorts ascending, the same one again reverses.
     */
    public void setSelectedColumn(int col) {
        // A negative column is ignored and the states are kept.
        if (col < 0) return;
        Integer key = new Integer(col);
        // Any state but DOWN, NONE or UP, becomes DOWN, so a third selection sorts ascending
        // again.
        int state = (getState(col) == DOWN) ? UP : DOWN;
        // Only the selected column keeps a state; the other arrows disappear.
        states.clear();
        states.put(key, new Integer(state));
    }

    public int getState(int col) {
        Integer state = (Integer) states.get(new Integer(col));
        return state == null ? NONE : state.intValue();
    }

    /**
     * Sets the state of a column; a column of -1 with state NONE resets every column.
     */
    public void setState(int col, int state) {
        // Any negative column clears every state, whatever state is given.
        if (col < 0) {
            states.clear();
        } else {
            // Unlike setSelectedColumn, the other columns keep their states.
            states.put(new Integer(col), new Integer(state));
        }
    }

    /**
     * A triangle pointing down (ascending) or up (descending).
     */
    protected class Arrow implements Icon {
        private boolean down;

        public Arrow(boolean down) {
            this.down = down;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Size 11 gives h of 5: pointing down, the corners are (x, y), (x + 10, y) and (x + 5,
            // y + 5).
            int h = size / 2;
            int[] xs = {x, x + size - 1, x + h};
            int[] ys = down ? new int[] {y, y, y + h} : new int[] {y + h, y + h, y};
            g.setColor(Color.darkGray);
            g.fillPolygon(xs, ys, 3);
        }

        public int getIconWidth() {
            return size;
        }

        public int getIconHeight() {
            // Rows y to y + h are h + 1 pixels: 6 for size 11.
            return size / 2 + 1;
        }
    }

    private int size;
    /**
     * -1 means no column is pressed.
     */
    private int pressedColumn = -1;
    private Hashtable states = new Hashtable();
}
