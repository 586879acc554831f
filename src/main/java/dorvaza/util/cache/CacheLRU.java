package dorvaza.util.cache;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Holds at most maxSize elements, but the one evicted is whichever key the Hashtable enumerates
 * first, not the least recently used one.
 */
public class CacheLRU {
	/**
	 * Element store internal hashtable.
	 */
	protected Hashtable hash;
	
	/**
	 * Maximal size of an internal hashtable.
	 */
	protected int maxSize;

	/**
	 * Creates a new CacheLRU element store.
	 * @param size maximal size of a cache.
	 */
	public CacheLRU(int size) {
		// A size of zero or less leaves hash null, so getElement and putElement would throw; only
		// flush checks for null.
		if (size > 0) {
			hash = new Hashtable(size);
		} else {
			hash = null;
		}
		maxSize = size;
	}

	/**
	 * Retrieves an element from an element store.
	 * If this element reference is absent in
	 * a hashtable, call to an overloaded
	 * read() method allows to read element
	 * into a cache.
	 * @param key key (or name or code) of an element.
	 * @return reference to an element, referenced by key.
	 */
	protected Object getElement(Object key) {
		Object element = hash.get(key);
		if (element != null) {
			return element;
		} else {
			// Read results are not stored here; a subclass that wants them cached must call
			// putElement from read.
			return read(key);
		}

	}

	/**
	 * Stores an element to a cache.
	 * If element store is overflowed, write() method
	 * is called to flash element referenced by the first
	 * key found in the hashtable to the disk.
	 * @param key key (or name or code) to reference an element.
	 * @param element reference to an element.
	 */
	protected void putElement(Object key, Object element) {
		// Replacing an existing key never evicts, because the size does not grow.
		if (!hash.containsKey(key)) {
			if (hash.size() == maxSize) {
				Enumeration en = hash.keys();
				// The evicted element is removed before write is called, so write receives the
				// value only, never its key.
				write(hash.remove(en.nextElement()));
			}
		}
		hash.put(key, element);
	}

	/**
	 * Flashes all elements to the disk.
	 * Won't frash if hashtable is null.
	 */
	public void flush() {
		if (hash == null)
			return;
		// Flush writes every element but keeps them all in the cache.
		Enumeration elements = hash.elements();
		while (elements.hasMoreElements()) {
			write(elements.nextElement());
		}
	}

	/**
	 * Writes an element to the disk.
	 * By default does nothing
	 * @param element reference to an element.
	 */
	protected void write(Object element) {
		/* does nothing */
	}

	/**
	 * Reads an element from the disk into a cache.
	 * It should return a reference to this element.
	 * By default return null.
	 * @param key key (or name or code) of an element to read.
	 * @return reference to an element in cache or null.
	 */
	protected Object read(Object key) {
		return null;
	}

}
