package dorvaza.util;

/**
 * An object that a PriorityQueue orders; the smallest goes first.
 */
public interface PriorityObject {

	/**
	 * @return -1, 0 or 1 as this object goes before, with or after o
	 */
	public int compare(Object o);
}
