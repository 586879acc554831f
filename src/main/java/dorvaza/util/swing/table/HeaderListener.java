package dorvaza.util.swing.table;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

/**
 * Gestiona el evento del mouse sobre la cabecera de una tabla.
 */
public class HeaderListener
extends MouseAdapter
{
    /**
     * Cabecera de la tabla.
     */
    JTableHeader header;
    /**
     * Renderer que controla el boton ordering.
     */
    SortButtonRenderer renderer;

    /**
     * Constructor.
     * 
     * @param header Header del jTable.
     * @param renderer Renderer de la tabla.
     */
    public HeaderListener(JTableHeader header, SortButtonRenderer renderer) {
        this.header = header;
        this.renderer = renderer;
    }

    /**
     * Capturara el evento cuando presiona el mouse sobre la cabecera.
     */
    public void mousePressed(MouseEvent e) {

        // A non-default cursor means the header is resizing a column, so a press then must not
        // sort.
        if ( header.getCursor() != Cursor.getDefaultCursor() ) return;
        // Tables with fewer than two rows have nothing to reorder.
        if ( header.getTable().getRowCount() < 2 ) return;

        int col = header.columnAtPoint(e.getPoint());
        int sortCol = header.getTable().convertColumnIndexToModel(col);

        // The renderer tracks the view column; the model index is used only for sorting.
        renderer.setPressedColumn(col);
        renderer.setSelectedColumn(col);

		header.repaint();


        // A pending edit is committed first so the sort does not move rows under an open editor.
        if (header.getTable().isEditing()) {
            header.getTable().getCellEditor().stopCellEditing();
        }

        //Mantengo el valor de la fila selecionada y el objeto de la fila seleccionada.
        Object o = null;
        // The row object is captured before sorting so its selection can follow it to its new
        // position.
        int selectedIndex = header.getTable().getSelectionModel().getMinSelectionIndex();
        if ( selectedIndex != -1 ) {
            //Lista de DSO
            if ( header.getTable().getModel() instanceof SortableListTableModel ) {
                // The selected view index is used directly as a list index, which holds only while
                // view rows match model rows.
                o = ((SortableListTableModel)header.getTable().getModel()).getList().get(selectedIndex);
            //Matriz de Vectores
            } else if ( header.getTable().getModel() instanceof SortableTableModel ) {
                o = ((SortableTableModel)header.getTable().getModel()).getDataVector().get(selectedIndex);
            }
        }

        boolean isAscent;
        // The state is read after setSelectedColumn, so it reflects the toggle that press may have
        // applied.
        if (SortButtonRenderer.DOWN == renderer.getState(col)) {
			isAscent = true;
		} else {
			isAscent =  false;
        }

		// A press outside any column gives -1, which returns here, after the header has already
		// been repainted.
		if ( sortCol < 0 ) return;

        //El index de la fila puede cambiar despues del Ordenamiento.
        int newIndex = selectedIndex;

        //Lista de DSO
        if ( header.getTable().getModel() instanceof SortableListTableModel ) {
            ((SortableListTableModel)header.getTable().getModel()).sortByColumn(sortCol, isAscent);
            //Se actualiza la nueva posicion
            newIndex = ((SortableListTableModel)header.getTable().getModel()).getList().indexOf(o);
        //Matriz de Vector
        } else if ( header.getTable().getModel() instanceof SortableTableModel ) {
            ((SortableTableModel)header.getTable().getModel()).sortByColumn(sortCol, isAscent);
            //Se actualiza la nueva posicion
            newIndex = ((SortableTableModel)header.getTable().getModel()).getDataVector().indexOf(o);
        }

        //Se selecciona la nueva posicion de la fila.
        header.getTable().getSelectionModel().setSelectionInterval(newIndex,newIndex);
    }

    /**
     * Releasing only clears the pressed look; sorting happens on press.
     */
    public void mouseReleased(MouseEvent e) {
        // The returned column is discarded.
        header.columnAtPoint(e.getPoint());

        renderer.setPressedColumn(-1);

		header.repaint();
    }
}
