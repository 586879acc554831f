package dorvaza.util;

/**
 * Utility class related to int arrays manipulation.
 */
public class IntArrayUtilities
{
	/**
	 * Removes an element given its value. If there are many elements
	 * with the same value, only the first is removed. If the value is
	 * not in the array nothing happens.
	 *
	 */
	public static final int[] removeByValue( int[] v, int obj )
	{
		int idx = ArrayUtilities.indexOf(v, obj);
		// Returns the same array instance when the value is absent, so callers cannot rely on
		// getting a copy.
		return (idx == -1) ? v : removeAtIndex (v, idx);
	}
	
	/**
	 * Removes all the elements in the given array that are equal to value.
	 * If there are none, the same array is returned.
	 *
	 */
	public static final int[] removeAllByValue( int[] array, int value )
	{
		int count = 0;
		int arrayLen = array.length;
		
		for (int i=0; i<arrayLen; i++) {
			if (array[i] == value) count ++;
		}
		
		// With no matches the input array itself is returned, not a copy.
		if (count == 0) {
			return array;
		}			
		else {
			int[] newArray = new int[arrayLen-count];
			
			int j = 0;
			for (int i=0; i<arrayLen; i++) {
				if (array[i] != value)
					newArray[j++] = array[i];
			}
			
			return newArray;
		}
	}
	
	/**
	 * Removes the vector element with the specified index.
	 *
	 * @param array  the vector to be worked on.
	 * @param index  the index of the element to be removed.
	 * @return if 0 <= index < Length(array) a new array, removing the element 
	 *         index (null if it was the only one). Otherwise a reference to
	 *         the same vector is returned.
	 *
	 * @see IntArrayUtilities
	 */
	public static final int[] removeAtIndex( int[] array, int index )
	{
		int length = (array == null) ? 0 : array.length;
			
		// An out-of-range index, or a null array, returns the argument unchanged.
		if (index < 0 || index >= length)
			return array;
			
		// Removing the only element returns null rather than an empty array.
		if (length == 1)
			return null;

		int[] newArray = new int[length - 1];
	
		if (index > 0)
			System.arraycopy(array, 0, newArray, 0, index);
	
		if (length - index - 1 > 0)
			System.arraycopy(array, index + 1, newArray, index, length - index - 1);
			
		return newArray;
	}
	
	/**
	 * Insert to the given intarray <code>array</code> the element <code>val</code>
	 * at the position <code>pos</code>. 0 <= <code>pos</code> <= length(array).
	 *
	 * @param	array what must be added the the given value.
	 * @param	pos is the index in the intarray where it will be added.
	 * @param	val element to be inserted.
	 *
	 * @return	a new intarray with the insertion.
	 */
	public static int[] insertToIntArray( int[] array, int pos,
		 int val ) {

		int len = (array == null) ? 0 : array.length;
		int[] res = new int[len + 1];

		// Checked after allocating res, so a bad position fails through DPT with an
		// AssertionFailedError.
		DPT.assertion(pos >= 0 && pos <= len, "Bad insert position.");

					// Copy elements before the position to be inserted
		if (pos > 0) System.arraycopy(array, 0, res, 0, pos);

		res[pos] = val;
	
					// Copy elements after insertion point.
		if (pos < len )
			System.arraycopy(array, pos, res, pos + 1, len - pos);

		return res;
	}

/**
 * Gets the index of the first element that is not smaller than val,
 * or the length of the array if there is none.
 *
 */
	public static int getFirstBiggerIndex(int array[], int val)
	{
		int i=0,
			 len= (array==null)? 0 : array.length;
		
		// A linear scan; on a sorted ascending array this is the insertion point that keeps the
		// order, e.g. {1,3,5} and 4 gives 2.
		for ( ; i<len && array[i]<val; i++ )
			;
		return i;
	}


/**
 * Returns true if both Arrays of integer have the same
 * lenght and elements.
 *
 * @param 	array1 is the first integer array.
 * @param 	array2 is the second integer array.
 *
 * @return	true if both integer arrays have the same elements
 *				false otherwise.
 */
	public static boolean cmpIntArrays( int[] array1, int[] array2) {
		// A null array counts as length 0, so null equals an empty array.
		int i,
			 len1= (array1==null)?0:array1.length,
			 len2= (array2==null)?0:array2.length;

		/****
		 *** Both arrays must have the same length.
		 ***/
		 
		if (len1 != len2 ) 
			return false;

		/****
		 *** We check that both arrays have the same numbers
		 ***/
		for (i=0; i<len1; i++)
			if ( array1[i] != array2[i] )
				return false;
		
		return true;
	}
	
	/**
	 * Swaps in place and returns the same array to allow chaining.
	 */
	public static int[] swap(int v[], int n, int m)
	{
		if ( n != m )
		{
			int tmp = v[m];
			v[m] = v[n];
			v[n] = tmp;
		}

		return v;
	}

	public static long[] swap(long v[], int n, int m)
	{
		if ( n != m )
		{
			long tmp = v[m];
			v[m] = v[n];
			v[n] = tmp;
		}

		return v;
	}

}
