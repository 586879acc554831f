package dorvaza.util.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
* A set for the extension 
* of the ArrayList class.
*/
public class SetArrayList extends ArrayList
{
    /**
    * Contains references of the elements for a quick search.
    */
    HashMap hashKeys = new HashMap();

	/**
	 * Contructor.
	 */
    public SetArrayList() {
        // hashKeys mirrors the list contents so duplicate checks cost a hash lookup instead of a
        // linear scan.
        super();
    }

	/**
	 * Clears all references in the array.
	 */
    public void clear() {
        super.clear();
        hashKeys.clear();
    }

	/**
	 * Adds new elements in the array list.
	 * @return true after successful operation.
	 */
    public boolean addAll (Collection c) {
        // A null collection returns false instead of throwing; any other collection returns true
        // even if nothing was added.
        if (c == null) {
            return false;
        }
        Iterator it = c.iterator();
        while (it.hasNext()) {
            Object key = it.next();
            // Duplicates within c are also skipped, because each added element enters hashKeys at
            // once.
            if (!hashKeys.containsKey(key)) {
                internalAdd(key);
            }
        }
        return true;
    }

	/**
	 * Adds new element to the array list.
	 */
    private void internalAdd (Object key) {
        super.add (key);
        // Both structures must be updated together, or add and addAll would disagree with the list
        // contents.
        hashKeys.put(key, key);
    }

	/**
	 * Removes elements from the array list.
	 * @return true after successful operation.
	 */
    public boolean removeAll (Collection c) {
        if (c == null) {
            return false;
        }
        Iterator it = c.iterator();
        while (it.hasNext()) {
            Object key = it.next();
            // Keys go from hashKeys before the list changes, so the two stay in step after
            // removal.
            hashKeys.remove(key);
        }
        return super.removeAll(c);
    }

	/**
	 * Adds single element to the array list.
	 * @param o object for adding.
	 * @return true after successful operation.
	 */
    public boolean add (Object o) {
        // Returns false for an element already present, keeping the list free of duplicates.
        if (!hashKeys.containsKey(o)) {
            internalAdd (o);
        } else {
            return false;
        }
        return true;
    }

    /**
     * remove the object.
     * @param o object for remove.
     * @return true after successful operation.
     */
    public boolean remove(Object o) {
        hashKeys.remove(o);
        return super.remove(o);
    }
}
