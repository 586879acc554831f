/*
 * Walks a Vector by index through the package's Iterator interface: next moves the cursor and
 * reports whether an element is there, then actual returns it.
 */
package dorvaza.util;

import java.util.Vector;


public class VectorIterator implements Iterator {

  private Vector vector;
  private int actualIndex;
  private int status;

  public VectorIterator( Vector v ) {
    super();
    vector= v;
    status= 0;
	 }
 
 /**
  * The first call sets the cursor to 0; size is read on every call, so an empty vector returns
  * false at once.
  */
 public boolean next() {
   switch ( status ) {
	  case 0: actualIndex=0;
	          status= 1;
				 break;
				 
	  case 1: actualIndex++;			
	          break;
			
	  case 2: status= 3;
	  case 3: return false;
	  }

   return( actualIndex < vector.size() );  
 }
 
/**
 * Valid only after next has returned true.
 */
public Object actual() {
   return vector.elementAt( actualIndex );    
 }    

}
