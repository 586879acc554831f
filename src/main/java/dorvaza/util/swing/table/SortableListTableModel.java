package dorvaza.util.swing.table;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Implementa un TableModel basado en el contenido de un List que puede ser ordenado.
 *
 * Se necesita, ademas, implementar los metodos abstractos y los medotos para obtener
 * la informacion de cada columna.
 *
 */
public abstract class SortableListTableModel
     extends ListTableModel
{

    /**
     * This stays null until the first sort.
     */
    protected Order order;

    public SortableListTableModel(List l){
      super(l);
    }


    /**
     * Devuelve el Comparator que nos indicara la forma de ordenar la lista.
     * Metodo a implementar.
     *
     * @param column Columna que determina el criterio de ordenamiento.
     * @param isAscent Sentido affirmativo.
     * @return Devuelve el comparator a utilizar para el ordenamiento.
     */
    public abstract Comparator getComparator(int column, boolean isAscent);



    /**
     * Ordena los registros contenidos en el modelo segun la columna indicada.
     *
     * @param column Columna por la cual se quiere ordenar.
     * @param isAscent Si el ordenamiento es afirmativo.
     */
    public void sortByColumn(int column, boolean isAscent) {

      // Cambiamos el orden en el que se encuentra la lista
      this.setOrder(column, isAscent);

      // Collections.sort is stable, so rows with equal keys keep their previous relative order.
      Comparator c = getComparator(column,isAscent);
      // The list is sorted in place, so anyone holding the list sees the new order.
      Collections.sort(list, c);

      // All rows are reported as changed, because any row may have moved.
      fireTableDataChanged();
    }


    /**
     * Devuelve el orden que se utilizo para ordenar los registros.
     * @return Objecto con el columna y el sentido.
     */
    public Order getOrder(){
      return order;
    }


    /**
     * An existing Order is updated in place, so any reference taken from getOrder changes with it.
     */
    public void setOrder(int column, boolean isAscent){
      if(order == null)
        order = new Order(column,isAscent);
      else{
        order.setColumn(column);
        order.setAscent(isAscent);
      }
    }




      /** Objeto que mantiene valores de la el ordenamiento.*/
      public class Order{

        public int column;
        public boolean isAscent;

        public Order(int column, boolean isAscent){
          this.column = column;
          this.isAscent = isAscent;
        }

        public void setColumn(int column){
          this.column = column;
        }

        public void setAscent(boolean isAscent){
         this.isAscent = isAscent;
        }

        public int getColumn(){
          return column;
        }

        public boolean isAscent(){
          return isAscent;
        }
      }


}
