package dorvaza.util;

/**
 * Extend the functionality of {@link Queue} to allow
 * objects to be ordered in decreasing order of priority
 * within the Queue.
 * A {@link PriorityObject} is inserted before the first element
 * it does not compare greater than; other objects are added
 * at the end of the queue.
 */
public class PriorityQueue extends Queue {


    /**
     * Constructs a priority Queue of
     * the given initial size.
     */
    public PriorityQueue(int initialLength) {
        super(initialLength);
    }

    /**
     * Constructs a priority Queue of
     * default size.
     */
    public PriorityQueue() {
        super();
    }
    
    /**
     * Inserts an object in the Queue, by priority if it is a
     * PriorityObject, otherwise at the end.
     * @param o inserted.
     */
	@Override
	public synchronized void addElement(Object o) {
				
		if (o instanceof PriorityObject) {
						/* Increase when full, up to maxSize as in Queue */
			growWhenFull();

			PriorityObject prior = (PriorityObject)o;
			int ind = first;
			// Stops at the first element the new one does not compare greater than, or at last, so
			// equal priorities keep arrival order.
			while (ind != last && prior.compare(element[ind]) > 0)
				ind = (ind + 1) % length;

				/* Shift entire array up to last, then add at index */
			shift(ind);
			// shift has already opened the slot at ind and advanced last and count.
			element[ind] = o;
		}
		else
			super.addElement(o);
	}


    /**
     * Refreshes the position of the given Priority object in the
     * queue. If <tt>p</tt> is not in the queue, nothing is done.
     */
	public synchronized void refresh(PriorityObject p) {
		
		int index = first;
				/* -1 indicates, p not found */
		int pIndex = -1;
		// count bounds the search, since a full queue has last == first.
		for (int n = 0; n < count; n++) {
			// Elements are compared by equals, and p is removed then reinserted, so its position
			// reflects its current priority.
			if (element[index].equals(p)) {
				pIndex = index;
				break;
			}
			index = (index + 1) % length;
		}

				/* Shift each element that follows
				 * the p object one place to the left, then
				 * add p again by priority.
				 */
		if (pIndex != -1) {			
			// Removing before reinserting keeps count unchanged overall and avoids holding p
			// twice.
			leftShift(pIndex);
			addElement(p);
		}
	}

	/**
	 * Attempts to remove the specified Object from the 
	 * queue.  If the Object is not found, nothing is
	 * done.
	 */
	public void remove(Object o) {
		
		int index;
		if ((index = indexOf(o)) == -1) return;
		
			/* Shift down array elements, one place to the left
			 * starting at <tt>indexOf(o)</tt> to <tt>last</tt>,
			 * then decrement <tt>last</tt>.
			 */
		leftShift(index);
	}
	
	/**
	 * Returns true if the given object 
	 * is currently enqueued.  Otherwise, false is returned.
	 */
	public boolean contains(Object o) {
		return indexOf(o) != -1;
	}
	
	protected int indexOf(Object o) {
		
		int index = first;
			/* Move forward until the first occurence of
			 * <tt>o</tt> is matched. If no such match 
			 * is found -1 is returned indicating that
			 * <tt>o</tt> was not found.
			 * count bounds the search, since a full queue has
			 * last == first.
			 */
		for (int n = 0; n < count; n++) {
			// Null slots are skipped so equals is never called on null.
			if (element[index] != null
				&& element[index].equals(o))
				return index;
			index = (index + 1) % length;
		}
		return -1;
	}

	/**
	 * Shifts the contents of the elements from <tt>index</tt>
	 * through to <tt>last</tt> one place to the right.  No
	 * type checking is performed to ensure that the Queue will
	 * not overflow.
	 */
	private void shift(int index) {

						/* If index precedes last, shift [index,last]
						 * one place to the right.
						 */			
		if (index <= last) {
			int len;
			if ((len = last - index) > 0) {
				System.arraycopy(element,index,element,index + 1, len);
			}
		}
						/* Else we have to do a two-part shift */
		else {
						/* First shift [0,last] one place to the right */
			if (last != 0) {
				// Wrapped case: the front part moves right, then the array's last slot moves to
				// index 0, then the rest from index moves right.
				System.arraycopy(element, 0, element, 1, last);
			}
						/* Put the element at the end of the array
						 * at the zero index.
						 */
			element[0] = element[length - 1];

						/* Shift the remaining elements from index one place
						 * to the right.
						 */
			int len = length - index - 1;
			System.arraycopy(element,index,element,index + 1, len);
		}
						/* Increment last */
		last = (last + 1) % length;		/* Increase the counter */
		count++;
	}
	
	/**
	 * Shifts all elements to the right of index one
	 * place to the left.
	 */
	private void leftShift(int index) {
		
			/* index < last, shift each element [index + 1, last] one 
			 * place to the left.
			 */
		if (index < last) {
			// [index+1, last) holds the elements after index; the slot at last - 1 becomes free
			// afterwards.
			int len = last - index - 1;
			if (len > 0)
				System.arraycopy(element, index + 1, element, index, len);
		}

						/* Otherwise the shift is split into two parts
						 * because the elements wrap around the end
						 * of the array.
						 */
		else {

						/* Shift [index + 1, length - 1] one
						 * place to the left.  If index is already
						 * at length - 1 do nothing.				 
						 */
			int len = length - index - 1;
			// Wrapped case: close the gap up to the end of the array, then pull index 0 into
			// length - 1 and shift [1, last) left.
			if (index != length - 1)
				System.arraycopy(element, index + 1, element, index, len);

						/* Don't do anything if last is already 
						 * at zero.
						 */
			if (last != 0) {
						/* Place zero index element in
						 * last array position.
						 */
				element[length - 1] = element[0];
						/* Shift [1, last - 1] one place
						 * to the left.
						 */
				System.arraycopy(element, 1, element, 0, last - 1);
			}
		}
		// last wraps from 0 to length - 1 when moving back.
		last = (last == 0) ? length - 1: last - 1;				/* Decrement last */
		count--;
	}
}
