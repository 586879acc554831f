package dorvaza.util.swing.table;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Implementa una tabla con funcionalidad para ordenar la misma, según el campo de la columna
 * seleccionada.
 *
 * <br><br>
 * Contiene algunas implementaciones para que la cabecera contenga tolltipStrings.
 *
 * @see ToolTipHeader Tooltip para la cabecera de la tabla.
 * @see HeaderListener Gestiona el evento del mouse para ordenar la tabla.
 */
public class SortableTable
extends JTable
{
    /**
     * Largo del icono que se mostrará en la cabecera de la columna.
     */
    private int sizeIcons;

    public SortButtonRenderer rendererHeader;
    public ToolTipHeader header;


    public SortableTable(TableModel model) {
        // The default icon size is 11.
        this(model, 11);
    }

    public SortableTable(TableModel model, int sizeIcons) {
        super(model);
        // sizeIcons is set after super, but before installHeader reads it.
        this.sizeIcons = sizeIcons;

        setDoubleBuffered(true);

        setShowGrid(true);

        //Sin ajuste automatico de columnas.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        installHeader();
    }

    /**
     * Crea un renderer para el Header de la tabla con el aspecto de un boton para
     * ordenamiento.
     */
    protected void installHeader() {
        //Creacion del renderer para ordenamiento.
        rendererHeader = new SortButtonRenderer(sizeIcons);

        // A ToolTipHeader replaces the default header so each column can have its own tooltip.
        header = new ToolTipHeader(this.getColumnModel());
        // The tooltip is cleared so none shows until one is set.
        header.setToolTipText(null);

        TableColumnModel colModel = this.getColumnModel();
        int n = colModel.getColumnCount();
        for( int i = 0 ; i < n ; i++ ) {
            // Only columns present now get the renderer; columns added later do not.
            colModel.getColumn(i).setHeaderRenderer(rendererHeader);
        }

		//Listener del boton ordering.
        header.addMouseListener(new HeaderListener(header,rendererHeader));
        // Reordering is disabled, so view and model column order stay the same.
        header.setReorderingAllowed(false);
        header.setResizingAllowed(true);
        // The new header must be installed; otherwise the listener and renderer act on a header
        // the table never shows.
        setTableHeader(header);
    }

    public void resetButtonSort() {
	SortButtonRenderer hr = getRendererHeader();
        if (hr != null) {
            // Passing -1 with state NONE is the value used to reset the sort indicator.
            hr.setState(-1, SortButtonRenderer.NONE);
        }

        if (header != null) {
            header.repaint();
        }
    }

    public JTableHeader getHeader(){
        return header;
    }

    public SortButtonRenderer getRendererHeader(){
        return rendererHeader;
    }

    public void setToolTipStrings(String[] values){
        // The header is created in the constructor, so it is never null here unless a subclass
        // overrides installHeader.
        header.setToolTipStrings(values);
    }

    public void setToolTipHeader(String value){
        header.setToolTipText(value);
    }

}
