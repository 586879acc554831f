package dorvaza.util;

/**
* Class used for implementing rotative list or a double-ended-queue.
* Capacity can grow as necessary.
*/

public class Deque extends Queue
{

/**
*  Creates a Deque with the initial capacity specified
*  by the paramater.
*/
	public Deque ( int initialCapacity )
	{
		super(initialCapacity);
	}

/**
*  Adds an object at the end of the list. The queue size will
*  grow if necessary.
*/
	public synchronized void addRear( Object o )
	{
					// Add at the end
		super.addElement(o);
	}

/**
*  Adds an object at the front of the list. The queue size will
*  grow if necessary.
*/
	public synchronized void addFront( Object o )
	{
		// A full ring is grown first so stepping first back one slot cannot overwrite the element
		// at last.
		if (count == length) resize();

					// Adds at the index-1 position
		first=(first+length-1)%length;
		element[first]=o;	
		count++;
	}

/**
*  Removes and returns the rear most element, or null if empty.
*/
	public synchronized Object removeRear( )
	{
		if (count==0) return null;
		
					// Get the tail of the queue
		last=(last+length-1)%length;
		// The slot is not cleared, so the removed object stays referenced by the array until
		// overwritten.
		Object o = element[last];
		count--;
		return o;
	} 

/**
*  Returns the rear most element.
*/
	public synchronized Object rear( ) {

		// Same wrap-around as removeRear, without moving last.
		return ( count > 0 ) ? element[(last+length-1)%length] : null;
	} 
} // end of Deque.java
