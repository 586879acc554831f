package dorvaza.util.swing.table;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * A table model of row Vectors that sorts its rows by a column. The rows keep their objects, so a
 * row can be found again after a sort in getDataVector().
 */
public class SortableTableModel extends DefaultTableModel {

    public SortableTableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    public SortableTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    /**
     * Sorts the rows by the values of a column: Comparable values by their order, others by their
     * text, nulls first.
     */
    public void sortByColumn(final int column, final boolean isAscent) {
        Collections.sort(getDataVector(), new Comparator() {
            public int compare(Object row1, Object row2) {
                Object v1 = ((Vector) row1).elementAt(column);
                Object v2 = ((Vector) row2).elementAt(column);
                int result;
                if (v1 == null || v2 == null) {
                    // A null sorts before any value and two nulls are equal: null against "x"
                    // gives 0 - 1 = -1. Descending order negates this, so nulls then come last.
                    result = (v1 == null ? 0 : 1) - (v2 == null ? 0 : 1);
                } else if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
                    // compareTo is used only when v2 is an instance of v1's class. Mixed types,
                    // such as an Integer against a String, fall back to comparing their text.
                    result = ((Comparable) v1).compareTo(v2);
                } else {
                    result = v1.toString().compareTo(v2.toString());
                }
                return isAscent ? result : -result;
            }
        });
        // Every row may have moved, so views are told the whole table changed.
        fireTableDataChanged();
    }
}
