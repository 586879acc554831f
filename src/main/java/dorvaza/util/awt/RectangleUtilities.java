/*
 * Computes where to place a smaller rectangle inside a bigger one, taking an alignment code per
 * axis and working out each axis separately in getAlignedValue. Restriction codes decide which
 * edge stays aligned when the smaller length exceeds the bigger one. The Insets overload widens
 * the smaller length by both insets before aligning.
 */
package dorvaza.util.awt;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;


public class RectangleUtilities {

  public static final int BACK_RESTRICTION = 0;
  public static final int FRONT_RESTRICTION = 1;
  public static final int NO_RESTRICTION = 2;

  private static final int FRONT=0;
  private static final int CENTER=1;
  private static final int BACK=2;

  /**
   * Alignment codes are the Constants LEFT, RIGHT, TOP, BOTTOM and CENTER; unknown codes act as
   * front alignment.
   */
  public static Point getAlignedPoint( Rectangle bigger, Rectangle smaller, int horizAlignment, int vertAlignment, int horizRestrict, int vertRestrict  ) {
    int x= getAlignedValue( bigger.x, bigger.width, smaller.width, getInternalAlignmentConstants( horizAlignment ), horizRestrict );
	 int y= getAlignedValue( bigger.y, bigger.height, smaller.height, getInternalAlignmentConstants( vertAlignment ), vertRestrict );
	 return new Point(x,y);
	 }

  public static Point getAlignedPoint( Rectangle bigger, Rectangle smaller, Insets insets, int horizAlignment, int vertAlignment, int horizRestrict, int vertRestrict  ) {
    int x= getAlignedValue( bigger.x, bigger.width, smaller.width, insets.left, insets.right, getInternalAlignmentConstants( horizAlignment ), horizRestrict );
	 int y= getAlignedValue( bigger.y, bigger.height, smaller.height, insets.top, insets.bottom, getInternalAlignmentConstants( vertAlignment ), vertRestrict );
	 return new Point(x,y);
  }

  /**
   * Returns the start coordinate on one axis. When the smaller part fits, or with NO_RESTRICTION,
   * front gives biggerInit, center the midpoint and back the end minus smallerLength. On overflow,
   * FRONT_RESTRICTION keeps the front edges together and BACK_RESTRICTION the back edges. With
   * bigger at 10, length 100 and smaller 150, the result is 10 with front restriction, -40 with
   * back restriction, and -15 centered without restriction.
   */
  private static int getAlignedValue( int biggerInit, int biggerLength, int smallerLength, int alignment, int restriction ) {
    switch ( alignment ) {
	   case FRONT: if ( restriction == NO_RESTRICTION
	                 || restriction == FRONT_RESTRICTION
						  || biggerLength >= smallerLength ) return biggerInit;
					   else return biggerInit + (biggerLength - smallerLength);

		case CENTER: if ( restriction == NO_RESTRICTION |
		                 biggerLength >= smallerLength ) return biggerInit + (biggerLength - smallerLength)/2;
		            else {
				            if ( restriction == FRONT_RESTRICTION ) return biggerInit;
								else return biggerInit +  (biggerLength - smallerLength);
							  }


		case BACK:  if ( restriction == NO_RESTRICTION
		                 || restriction == BACK_RESTRICTION
                   || biggerLength >= smallerLength ) return biggerInit + (biggerLength - smallerLength);
                  else return biggerInit;
		}
	 return 0;
	 }

  /**
   * Aligns the smaller length plus both insets, then shifts past the front inset. Bigger 0 to 100,
   * smaller 20 and insets 5 and 3, centered, give 36, plus 5, so 41.
   */
  private static int getAlignedValue( int biggerInit, int biggerLength, int smallerLength, int frontInset, int backInset, int alignment, int restriction ) {
	return getAlignedValue( biggerInit, biggerLength, smallerLength + frontInset + backInset, alignment, restriction ) + frontInset; 
  }


/**
 * Maps LEFT and TOP to FRONT, RIGHT and BOTTOM to BACK, and CENTER to CENTER.
 */
private static int getInternalAlignmentConstants( int alignment ) {
  switch ( alignment ) {
   case Constants.LEFT:
   case Constants.TOP: return FRONT;
   case Constants.RIGHT:
   case Constants.BOTTOM: return BACK;
   case Constants.CENTER: return CENTER;
   }
    return FRONT;

  }
}
