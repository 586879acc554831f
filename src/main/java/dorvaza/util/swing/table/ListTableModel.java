package dorvaza.util.swing.table;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Implementa un TableModel basado en el contenido de un List.
 *
 * Se necesita, ademas, implementar los metodos abstractos y los medotos para obtener
 * la informacion de cada columna.
 *
 *
 */
public abstract class ListTableModel
     extends AbstractTableModel
{

    /**
     * The list may be null; getRowCount then reports 0.
     */
    protected List list;


    public ListTableModel(List l){
      list = l;
    }

    public int getRowCount() {
      if(list != null)
            return list.size();
      return 0;
    }

    /**
     * The live list is returned, so changes to it reach the model without firing table events.
     */
    public List getList(){
      return list;
    }

}
