package dorvaza.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/** 
* Class contains methods for manipulating fixed size FIFO list of elements.  
*
*/
public class FixedFIFO
{
					// The maximum size of the list, is fixed.
	protected int maximum;
					// The list of elements that is maintained.
	protected Object[] list;
					// Index of the last element added to the list.
	protected int last = -1;
					// Number of elements in the list.
	protected int count = 0;

/**
 * Constructs a list with the given maximum size.
 * 
 * @param maximum the maximun size of the list.
 */
	public FixedFIFO( int maximum) {

					// Creates the structure of the list.
		list = new Object[maximum];
		// A maximum of 0 makes addElement fail on the modulo by zero.
		this.maximum=maximum;
	}

/**
 * Adds an element, overwriting the oldest one when the list is full.
 */
	public synchronized void addElement(Object anObject) {
	
					// Advance the last index.
		last=(last+1)%maximum;
		
					// Store an object.
		list[last]=anObject;
		
					// Increment counter.
		if (count <maximum) count++;
	}

/**
* Returns an enumeration of the elements in this list.
* 
* @see		Enumeration
*/
	public synchronized Enumeration elements() {
		return new Enumerator();
	}

/**
* An enumerator over the elements of the list.
*
* @see Enumeration
*/
	protected class Enumerator implements Enumeration  {

		private int current =0;
					
						// Begins at first
		public boolean hasMoreElements() {
		
			// Both methods lock the list, so additions between calls can shift which elements are
			// returned.
			synchronized(FixedFIFO.this) {
				return (current <count);
			}
		}
	
		public Object nextElement() {

			synchronized(FixedFIFO.this) {
							// Ok list have next element, starting at the oldest one
				if (current <count) {
					// The oldest element sits count - 1 slots behind last; adding maximum keeps
					// the index non-negative. With maximum 4, last 1 and count 4, current 0 maps
					// to index 2.
					return list[(last-count+1+current++ +maximum)%maximum];
				}
			}
					// Exception, there is no next element.
			throw new NoSuchElementException(""+current);
		}
	} // end of Enumerator
} // end of FixedFIFO
