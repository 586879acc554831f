package dorvaza.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * FIFO Implementation of a Queue backed by a circular array
 * that grows as needed.
 * Queue is a first in first out object storage
 * device.
 * Objects are removed from the front of the Queue
 * and added to the end.
 *
 */
public class Queue {

    protected Object[] element;
    protected int first;
    protected int last;
    protected int length;
    protected int increment;
    protected int count;

    /**
     * Checked only when the array is full, so the queue can hold up to the current length even
     * past a smaller maxSize.
     */
    protected int maxSize;

    /**
     * Constructs a Queue with the given initial length that grows
     * by <tt>increment</tt> elements when full. The max size is
     * initially Integer.MAX_VALUE, that is, unbounded.
     */
    public Queue(int initialLength, int increment) {
        length = initialLength;
        this.increment = increment;
        element = new Object[initialLength];
        first = 0;
        last = 0;
        count = 0;
        maxSize = Integer.MAX_VALUE;
    }

    /**
     * Constructs a Queue of unbounded size.
     * It should be noted that creation of a queue
     * will always result in the instantiation of 100
     * elements being assigned.
     */
    public Queue() {
        this(100);
    }

    /**
     * Constructs a Queue of unbounded size with
     * initialSize elements, growing by 10 when full.
     */
    public Queue(int initialSize) {
        this(initialSize, 10);
    }

    /**
     * Sets the max size of the queue. An exception
     * will be thrown if more objects than the set
     * max size are attempted to be enqueued.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Inserts an object at the end of the Queue.
     * @param o inserted.
     */
    public void addElement(Object o) throws IndexOutOfBoundsException {

        growWhenFull();

        element[last] = o;
        // last points one past the rear; when it meets first the array is full, which count
        // distinguishes from empty.
        last = (last + 1) % length; // Increment the Referencer
        count++; // Increase the counter
    }

    /**
     * Inserts an object at the front of the Queue.
     * So that it will be removed before any other elements in the Queue.
     * @param o inserted.
     */
    public void insertElementAtFront(Object o) {

        growWhenFull();

        // Steps first back one slot, wrapping from 0 to length - 1.
        int index = (first == 0) ? length - 1 : first - 1;
        element[index] = o;
        first = index;
        count++;
    }

    /**
     * Removes and returns the object that is at the front of the Queue.
     * @return element removed from the front
     * of the queue<BR>, or null if the Queue is empty.
     */
    public Object removeFront() {
        Object o;
        if (count == 0) {
            return null;
        }

        o = element[first];
        // The slot is cleared so the removed object is not kept referenced.
        element[first] = null;
        first = (first + 1) % length;
        count--;
        return o;
    }

    /**
     * Returns the object that is at the front of the Queue.
     * But does not remove it from the Queue<BR>
     */
    public Object front() {
        return (count > 0) ? element[first] : null;
    }

    /**
     * Returns <code>true</code> if this Queue does not contain
     * any elements.
     */
    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Returns whether this Queue is full. Since the Queue grows
     * as needed, it always returns <code>false</code>.
     */
    public boolean isFull() {
        // maxSize is not considered here.
        return false;
    }

    /**
     * Returns the number of elements in this Queue.
     */
    public int getCount() {
        return count;
    }

    /**
     * Returns an enumeration of the Queue's
     * elements.
     */
    public Enumeration elements() {
        return new Enumerator();
    }

    /**
     * Grows the Queue by <tt>increment</tt> elements when it is full, failing once the
     * max size is reached.
     */
    protected void growWhenFull() throws IndexOutOfBoundsException {
        // Make sure the Queue is not full
        if (count == length) {

            // Fail if max size reached
            if (count >= maxSize) {
                // Only reached when growth is needed; a maxSize below the current length does not
                // stop additions.
                throw new IndexOutOfBoundsException(
                        "MaxSize of the Queue exceeded: " + maxSize);
            }

            // Increase when full
            resize();
        }
    }

    /**
     *  Increase the size of the Queue by <tt>increment</tt> elements.
     */
    protected void resize() {
        // Only called when count == length, so first == last and the ring is unwrapped into the
        // larger array.
        Object[] tmp = new Object[length + increment];
        int newLength = length + increment;

        // last 0 means the elements already run from 0 to length - 1 in order.
        if (last == 0) {
            System.arraycopy(element, 0, tmp, 0, length);
            last = length;
        } else {
            // The segment from first to the old end keeps its indices; the wrapped part from 0 to
            // last must follow it.
            System.arraycopy(element, first, tmp, first, length - first);

            // Only increment new slots follow the old end; with length 10, increment 3 and last 5,
            // three elements go to 10..12 and two move to 0..1, leaving last 2.
            if (last > increment) {
                System.arraycopy(element, 0, tmp, length, increment);
                System.arraycopy(element, increment, tmp, 0, last - increment);
                last -= increment;
            } else {
                System.arraycopy(element, 0, tmp, length, last);
                // All wrapped elements fit after the old end, so last moves past them; with length
                // 10 and last 2, last becomes 12.
                last = (last + length) % newLength;
            }
        }

        /* redefine the new lenght */
        length = newLength;
        element = tmp;
    }

    protected class Enumerator implements Enumeration {

        private int current;

        public Enumerator() {
            current = Queue.this.first;
        }

        public boolean hasMoreElements() {
            // A full queue has last == first, so the enumerator relies on count to start and on
            // reaching last to stop.
            return current != -1 && Queue.this.count != 0;
        }

        public Object nextElement() {

            if (current == -1) {
                throw new NoSuchElementException(String.valueOf(current));
            }

            Object result = Queue.this.element[current];
            current = (current + 1) % Queue.this.length;

            // Reaching last ends the enumeration; changes to the queue while enumerating are not
            // tracked.
            if (current == Queue.this.last) {
                current = -1;
            }

            return result;
        }
    }
}
