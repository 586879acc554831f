package dorvaza.util.param;

import java.util.Comparator;

 /**
  * Gives a sort order to MultipleParamValue entries so that indexed parameters come out in index
  * order.
  */
 class MultipleValueComparator implements Comparator {

 public MultipleValueComparator() {
     super();
 }
 
 /**
  * Orders MultipleParamValue objects by their index; any other
  * objects compare as equal.
  */
 public int compare(java.lang.Object o1, java.lang.Object o2) {
     if ((o1 instanceof MultipleParamValue) && (o2 instanceof MultipleParamValue)) {
         MultipleParamValue p1 = (MultipleParamValue)o1;
         MultipleParamValue p2 = (MultipleParamValue)o2;
         // Subtraction is used as the result; with indexes of very different sign and size the
         // difference can overflow int.
         return (p1.getIndex() - p2.getIndex());
     } else {
         return 0;
     }
 
 }
}
