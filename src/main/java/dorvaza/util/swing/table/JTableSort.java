package dorvaza.util.swing.table;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Tabla con soporte para ordenamiento por columna, al presionar sobre la cabecera de la columna.
 * O bien, volviendo a presionar sobre la misma, cambia el orden de ascendiente a decendiente y viceversa.
 * El ordenamiento es gestionado directamente sobre los registros de los TableModel.
 *
 * @see SortableListTableModel Ordena los registros que contienen una Lista de DSO.
 * @see SortableTableModel Ordena los registros que contienen una Matriz de Vector.
 */
public class JTableSort
extends JTable
{
    /**
     * Constructor.
     *
     * @param model TableModel que contiene los registros de la tabla.
     */
    public JTableSort(TableModel model) {
        // Header renderers are set after super, once the column model has been built from the
        // model.
        super(model);

        setShowVerticalLines(true);
        setShowHorizontalLines(true);

        //Modo de cambiar de tamaño de las columnas.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		//Asigno le renderer a la cabecera de la tabla.
        SortButtonRenderer renderer = new SortButtonRenderer();
        TableColumnModel colModel = this.getColumnModel();
        // Only columns present at construction get the sort renderer; columns added later keep the
        // default header.
        int n = colModel.getColumnCount();
        for( int i = 0 ; i < n ; i++ ) {
            // A single renderer is shared by all columns, so it holds the sort state for the whole
            // header.
            colModel.getColumn(i).setHeaderRenderer(renderer);
        }

		//Listener del boton ordering.
		JTableHeader header = this.getTableHeader();
        // The listener sorts through the model, so the model should be a SortableListTableModel or
        // a SortableTableModel.
        header.addMouseListener(new HeaderListener(header,renderer));
    }
}
