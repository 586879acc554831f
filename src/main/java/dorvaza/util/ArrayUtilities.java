package dorvaza.util;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Vector;

/**
 *
 * Some operations for arrays that are not provided by the standard library.
 * <p>
 *
 *
 */
public final class ArrayUtilities {

    //----------------------------------------------------------------
    // Here are all methods needed to create a formatted string representation of
    // an array of elements.
    //----------------------------------------------------------------
    /**
     * Renders an array of int in a String format.
     * @return the String representation of the argument
     */
    public final static String toString(int[] v) {
        if (v == null) return "[ null ]";
        int len = v.length;
        StringBuffer buf = new StringBuffer("[ ");
        for (int i=0; i < len; i++) {
            buf.append(v[i]);
            if (i < len-1)
                buf.append(", ");
        }
        buf.append(" ]");
        return buf.toString();
    }
    
    /**
     * Renders an array of doubles in a String format.
     * @return the String representation of the argument
     */
    public final static String toString(double[] v) {
        if (v == null) return "[ null ]";
        int len = v.length;
        StringBuffer buf = new StringBuffer("[ ");
        for (int i=0; i < len; i++) {
            buf.append(v[i]);
            if (i < len-1)
                buf.append(", ");
        }
        buf.append(" ]");
        return buf.toString();
    }
    
    /**
     * Renders an array of long in a String format.
     * @return the String representation of the argument
     */
    public final static String toString(long[] v) {
        if (v == null) return "[ null ]";
        int len = v.length;
        StringBuffer buf = new StringBuffer("[ ");
        for (int i=0; i < len; i++) {
            buf.append(v[i]);
            if (i < len-1)
                buf.append(", ");
        }
        buf.append(" ]");
        return buf.toString();
    }
    
    /**
     * Renders an array of boolean in a String format.
     * @return the String representation of the argument
     */
    public final static String toString(boolean[] v) {
        if (v == null) return "[ null ]";
        int len = v.length;
        StringBuffer buf = new StringBuffer("[ ");
        for (int i=0; i < len; i++) {
            // Booleans are shown as T or F to keep the output short.
            buf.append(v[i]?"T":"F");
            if (i < len-1)
                buf.append(", ");
        }
        buf.append(" ]");
        return buf.toString();
    }
    
    /**
     * Renders an array of char in a String format.
     * @return the String representation of the argument
     */
    public final static String toString(char[] v) {
        // Unlike the other overloads, a null char array renders as a plain "null" without
        // brackets.
        if (v == null) return "null";
        int len = v.length;
        StringBuffer buf = new StringBuffer("[ ");
        for (int i=0; i < len; i++) {
            buf.append(v[i]);
            if (i < len-1)
                buf.append(", ");
        }
        buf.append(" ]");
        return buf.toString();
    }
    
    /**
     * Renders an array of String in a String format.
     * @return the String representation of the argument
     */
    public final static String toString(String[] v) {
        if (v == null) return "[ null ]";
        int len = v.length;
        StringBuffer buf = new StringBuffer("[ ");
        for (int i=0; i < len; i++) {
            buf.append(v[i]);
            if (i < len-1)
                buf.append(", ");
        }
        buf.append(" ]");
        return buf.toString();
    }
    
    /**
     * Renders an array of Objects in a String format.
     * @return the String representation of the argument
     */
    public final static String toString(Object[] v) {
        if (v == null) return "[ null ]";
        int len = v.length;
        StringBuffer buf = new StringBuffer("[ ");
        for (int i=0; i < len; i++) {
            // A null element throws NullPointerException here. The String[] overload prints "null"
            // instead.
            buf.append(v[i].toString());
            if (i < len-1)
                buf.append(", ");
        }
        buf.append(" ]");
        return buf.toString();
    }

    //----------------------------------------------------------------
    // Here are all methods for modifying arrays.
    //----------------------------------------------------------------
    /**
     * Returns an array that operates as another array of elements. It returns
     * the current position if each element receives another index. So, for example,
     * the array <code>[2, 0, 1]</code> returns <code>[1, 2, 0]</code>.
     */
    public final static int[] changeIndex(int[] v) {
        // Every value of v must be a distinct index in 0..length-1, or the write below throws or
        // leaves slots at 0. For v=[2,0,1], temp[2]=0, temp[0]=1, temp[1]=2, giving [1,2,0].
        int length = v.length;
        int temp[] = new int[length];
        for (int index=0; index < length; index++)
            temp[v[index]] = index;
        return temp;
    }
    
    /**
     * In case of modifying the position of some elements of an array, the other
     * arrays which depends of this must be updated. This use the arrays which 
     * call "change index" (getting it with the method "changeIndex").
     * @param v array of (int) references to the position of the elements.
     * @param oldChange original order of elements referenced in the first arrau
     * @param newChange the new order of elements referenced in the first arrau
     */
    public final static void actualize(int[] v, int[] oldChange, int[] newChange) {
        int value;
        // aux maps each element back to its position in oldChange, and newChange then gives that
        // position's new value. With oldChange=[2,0,1] and newChange=[0,1,2], aux=[1,2,0], and a
        // reference 2 becomes newChange[aux[2]]=0.
        int aux[] = changeIndex(oldChange);
        // Entries equal to Integer.MIN_VALUE or Integer.MAX_VALUE are left untouched. Every other
        // entry must be a valid index into aux, or the lookup throws.
        for (int index=0; index < v.length; index++)
            if ((value = v[index])!=Integer.MIN_VALUE && value!=Integer.MAX_VALUE) 
                v[index] = newChange[aux[value]];
    }
    
    /**
     * Reverse the order of elements in an array.
     */
    public final static void reverseIntArray(int[] v) {
        int temp;
        int len;
        len = (v == null) ? 0 : v.length;
        for (int i=0; i < len/2; i++) {
            temp = v[i];
            v[i] = v[len-i-1];
            v[len-i-1] = temp;
        }
    }
    
    /**
     * Reverse the order of elements in an array.
     */
    public final static void reverseObjectArray(Object[] v) {
        Object temp;
        int len;
        len = (v == null) ? 0 : v.length;
        for (int i=0; i < len/2; i++) {
            temp = v[i];
            v[i] = v[len-i-1];
            v[len-i-1] = temp;
        }
    }

    /**
     * Returns an array of index of the occurrences of true in the inputed array.
     */
    public final static int[] getIntGuide(boolean[] mask) {
        return getIntGuide(mask, true);
    }

    /**
     * Returns an array of index of the occurrences of a value in the inputed array.
     */
    public final static int[] getIntGuide(boolean[] mask, boolean value) {
        int count = 0;
        // The first pass only counts matches so the result can be sized exactly. Because both
        // passes scan from the end, the indices come out in descending order.
        for (int i = mask.length;--i >= 0;) {
            if (mask[i] == value) {
                count++;
            }
        }
        // When nothing matches, the result is null rather than an empty array, so callers must
        // check for null.
        if (count == 0) {
            return null;
        }
        int[] result = new int[count];
        count = 0;
        // The second pass must test the same condition as the first, or the writes overrun or
        // underfill the result.
        for (int i = mask.length;--i >= 0;) {
            if (mask[i] == value) {
                result[count++] = i;
            }
        }
        return result;
    }

    /**
     * Returns an array of index of the intersect of occurrences of two
     * sets of value in the inputed arrays.
     */
    public final static int[] getIntGuide(boolean[] m1, boolean v1,
                                          boolean[] m2, boolean v2) {

        int count = 0;
        // m2 must be at least as long as m1, or indexing m2 throws. The indices come out in
        // descending order, and the result is null when nothing matches.
        for (int i = m1.length;--i >= 0;) {
            if (m1[i] == v1 && m2[i] == v2) {
                count++;
            }
        }
        if (count == 0) {
            return null;
        }
        int[] result = new int[count];
        count = 0;
        for (int i = m1.length;--i >= 0;) {
            if (m1[i] == v1 && m2[i] == v2) {
                result[count++] = i;
            }
        }
        return result;
    }

    /**
     * Makes an array of boolean by the inter-section of two masks, one with values
     * of type v1 and the other with v2.
     * @param v1 First value to look for.
     * @param v2 Second value to look for.
     * @param valOut The inter-section of both sets of values.
     */
    public final static boolean[] merge(boolean[] a1, boolean v1,
                                        boolean[] a2, boolean v2,
                                        boolean valOut) {
        // Positions where both masks hit their target values get valOut, and every other position
        // gets !valOut. For example, a1=[T,F], v1=T, a2=[T,T], v2=T and valOut=F give [F,T].
        int len1 = a1.length;
        if (a2.length != len1) {
            throw new IllegalArgumentException("ArrayUtilities.merge: a1 and a2 must be the same size");
        }
        boolean[] res = new boolean[len1];
        for (int i = len1;--i >= 0;) {
            res[i] = ((a1[i] == v1) && a2[i] == v2) ? valOut : !valOut;
        }
        return res;
    }

    /**
     * Test if an array is full of 0s.
     * @return true if all elements are 0, false (as soon as possible) otherwise.
     */
    public final static boolean isAllZero (long[] data, int from, int to) {
        // The scan covers from up to to-1. An empty range (to<=from) returns true.
        for (int i = to;--i >= from;)
            if (data[i] != 0) return false;
        return true;
    }

    /**
     * Test if an array is full of 0s.
     * @return true if all elements are 0, false (as soon as possible) otherwise.
     */
    public final static boolean isAllZero (long[] data) {
        return isAllZero(data, 0, data.length);
    }

    /**
     * Sums the elements of a double array.
     */
    public final static double sumDoubleArray(double[] data, int from, int to) {
        double sum = 0;
        // The sum covers from up to to-1 and is 0 for an empty range.
        for (int i = to;--i >= from;)
            sum += data[i];
        return sum;
    }

    /**
     * Sums the elements of a long array.
     */
    public final static long sumLongArray(long[] data, int from, int to) {
        long sum = 0;
        // The long sum wraps silently if it overflows.
        for (int i = to;--i >= from;)
            sum += data[i];
        return sum;
    }

    /**
     * Sums the elements of a long array.
     */
    public final static long sumLongArray(long[] data) {
        return sumLongArray(data, 0, data.length);
    }

    /**
     * Sums the elements of a double array.
     */
    public final static double sumDoubleArray(double[] data) {
        return sumDoubleArray(data, 0, data.length);
    }

    /**
     * Verify if an array contains all the elements of an other one (or other).
     * @param contained - The <code>Object[] </code> that must be found in <B>ctner</B>.
     * @param ctner - The <code>Object[] </code> (or <code>Vector</code>) which must contain <B>contained</B>.
     * @return true - if <B>contained</B> is a subset of the other one<br>
     *         false - if <B>contained</B> isn't a subset of the other one, or if an argument is null<br>
     */
    public final static boolean contains(Object[] contained, // Contained
                                         Object ctner) {     // Container

        int cont = 0;
        if (contained == null || ctner == null) {
            return false;
        }

        Object[] container;
        // A Vector container is copied into an array, and any other non-null container must be an
        // Object[], or the cast throws ClassCastException.
        if (ctner instanceof Vector) {
            container = new Object[((Vector)ctner).size()];
            ((Vector)ctner).copyInto(container);
        }
        else {
            container = (Object[])ctner;
        }

        // This is only a size shortcut. Duplicates in contained still each need just one match, so
        // [a,a] is contained in [a,b].
        if ( container.length < contained.length ) {
            return false;
        }
        for (int i=0; i < contained.length; i++) {
            if (isContained(contained[i], container))
                cont++;
        }
        return (cont == contained.length);
    }

    /**
     * Verify if an object is contained in an array.
     * @param obj - The <code>Object</code> to look for in the array
     * @return true - if <B>obj</B> exists in the array
     *         false - if <B>obj</B> doesn't exist in the array
     */
    public final static boolean isContained(Object obj, Object[] objArray) {

        // A null obj is never found, even when the array holds a null.
        if (obj == null || objArray == null)
            return false;

        // The scan runs from the end, but the result does not depend on the order.
        for (int i = objArray.length;--i >= 0;)
            if ( obj.equals(objArray[i]) )
                return true;

        return false;
    }

    //----------------------------------------------------------------
    // Here are all methods for printing arrays.
    //----------------------------------------------------------------
    /**
     * Prints an optional title then the array. 
     */
    public final static void printIntArray(String title, int[] array, PrintStream out) {
        // A null array gets length 0, so only the title and "[]" are printed.
        int len = (array == null) ? 0 : array.length;
        printIntArray(title, array, 0, len, out);
    }

    /**
     * Prints an optional title then a subset of the array.
     * @param from start visualization at this index.
     * @param to end visualization at this index.
     */
    public final static void printIntArray(String title, int[] array, int from, int to, PrintStream out) {
        if (title != null) {
            out.print(title + ": ");
        }
        out.print("[");
        for (int i=from; i<to; i++) {
            if (i > from) {
                out.print(", ");
            }
            out.print(array[i]);
        }
        out.println("]");
    }
    
    /**
     * Writes to the standard output, an optional title, then the array of int.
     */
    public final static void printIntArray(String title, int[] array) {
        printIntArray(title, array, System.out);
    }
    
    /**
     * Writes to the standard output the array of int.
     */
    public final static void printIntArray(int[] array) {
        printIntArray(null, array, System.out);
    }
    
    /**
     * Writes an array. It can be a multi-dimension array.
     */
    public final static void printArray(String title, Object array, PrintWriter out) {
        if (title != null)
            out.print(title + ": ");
        if (array == null) {
            out.println("[]");
        }
        else {
            Class c = array.getClass();
            // A non-array argument is rejected. Nested arrays print through their own toString,
            // not element by element.
            if (!c.isArray())
                throw new IllegalArgumentException(array + " is not an array");
            int len = java.lang.reflect.Array.getLength(array);
            out.print("[");
            for(int i=0; i<len; i++) {
                if (i > 0)
                    out.print(", ");
                out.print(java.lang.reflect.Array.get(array, i));
            }
            out.println("]");
        }
    }
    
    /**
     * Writes an array. It can be a multi-dimension array.
     */
    public final static void printArray(String title, Object array, PrintStream out) {
        // The -1 tells the ranged overload to print up to the end of the array.
        printArray(title, array, 0, -1, out);
    }
    
    /**
     * Writes an array between the elements from and to (excluded).
     * It is useful for visualizing part of an array (instead of creating a new 
     * array isolating the part of the data to visualize).
     * @param from start visualization at this index.
     * @param to end visualization at this index (this index is excluded, ie the last
     *   one shown will be to-1), or -1 for the end of the array.
     */
    public final static void printArray(String title, Object array, int from, int to, PrintStream out) {
        if (title != null)
            out.print(title + ": ");
        if (array == null) {
            out.println("[]");
        }
        else {
            Class c = array.getClass();
            if (!c.isArray())
                throw new IllegalArgumentException(array + " is not an array");
            // Only -1 means the whole array. Any other to is used as given, so a to past the
            // length throws from Array.get.
            int len = (to == -1) ? java.lang.reflect.Array.getLength(array) : to;
            out.print("[");
            for(int i=from; i<len; i++) {
                if (i > from)
                    out.print(", ");
                out.print(java.lang.reflect.Array.get(array, i));
            }
            out.println("]");
        }
    }
    
    /**
     * Writes a title, and then the array which can be multi-dimension, to the standard
     * output.
     * @param title short text print before the array
     */
    public final static void printArray(String title, Object array) {
        printArray(title, array, System.out);
    }
    
    /**
     * Writes an array which can be multi-dimension, to the standard output.
     */
    public final static void printArray(Object array) {
        printArray(null, array, System.out);
    }

    /**
     * Initializes an array. Sets some elements to a value.
     * @param from start writing at this index.
     * @param count count of elements to initialise.
     */
    public final static void initArray(int[] array, int from, int count, int value) {
        // count elements from index from are written, so the last one written is from+count-1. A
        // count of zero or less writes nothing.
        int end = from+count;
        for (int i=end; --i >= from;)
            array[i] = value;
    }
    
    /**
     * Initializes an array. It fills each elements with the value. 
     */
    public final static void initArray(int[] array, int value) {
        initArray(array, 0, array.length, value);
    }

    /**
     * Test oif two byte arrays of the same length contain the same
     * values.
     */
    public final static boolean cmpByteArrays(byte[] b1, byte[] b2) {
        // Null arrays throw here, and arrays of different lengths are simply unequal.
        int len = b1.length;
        if (b2.length != len) {
            return false;
        }
        for (int i = len;--i >= 0;) {
            if (b1[i] != b2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Test oif two int arrays of the same length contain the same
     * values.
     */
    public final static boolean cmpArrays(int[] a1, int[] a2) {
        int len = a1.length;
        if (a2.length != len) {
            return false;
        }
        for (int i = len;--i >= 0;) {
            if (a1[i] != a2[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Test oif two boolean arrays of the same length contain the same
     * values.
     */
    public final static boolean cmpBooleanArrays(boolean[] a1, boolean[] a2) {
        int len = a1.length;
        if (a2.length != len) {
            return false;
        }
        for (int i = len;--i >= 0;) {
            if (a1[i] != a2[i]) {
                return false;
            }
        }
        return true;
    }
    
    
    /**
     * Prints the elements of an array of bytes. An optional title prefix
     * to the array is prited first.
     */
    public final static void printArray(String title, byte[] array, PrintStream out) {
        if (title != null)
            out.print(title + ": ");
        // A null byte array prints as an empty "[]" after the title.
        int len = (array == null) ? 0 : array.length;
        out.print("[");
        for (int i=0; i < len; i++) {
            if (i > 0)
                out.print(", ");
            out.print(array[i]);
        }
        out.println("]");
    }
    
    /**
     * Prints the elements of an array of bytes. An optional title prefix
     * to the array is prited first.
     * Writes to the standard output.
     */
    public final static void printArray(String title, byte[] array) {
        printArray(title, array, System.out);
    }
    
    /**
     * Prints the elements of an array of bytes.
     * Writes to the standard output.
     */
    public final static void printArray(byte[] array) {
        printArray(null, array, System.out);
    }

    //= Search the presence of values in an array.
    /**
     * Search an int value in an array of int.
     * @return true if the value is found, false otherwise.
     */
    public final static boolean contains(int[] array, int value) {
        return indexOf(array, value) != -1;
    }

    public final static int indexOf(int[] array, int value) {
        return indexOf(array, 0, array == null ? 0 : array.length, value);
    }

    public final static int indexOf(int[] array, int to, int value) {
        return indexOf(array, 0, to, value);
    }

    public final static int indexOf(int[] array, int from, int to, int value) {
        int len = (array == null) ? 0 : array.length;
        // The end is clipped to the array length, but from is not checked. A negative from throws
        // on a non-null array.
        int end = Math.min(len, to);
        for (int i=from; i<end; i++)
            if (array[i] == value) return i;
        return -1;
    }

    /**
     * Search an Object value in an array of Object. The "equals" method is used
     * if the "value" to search for is not null.
     * @return the index of the first occurence of the value, or -1 if not found.
     */
    public final static int indexOf(Object[] array, Object value) {
        return indexOf(array, 0, array == null ? 0 : array.length, value);
    }

    /**
     * Search an Object value in an array of Object. The "equals" method is used
     * if the "value" to search for is not null.
     * @return the index of the first occurence of the value, or -1 if not found.
     */
    public final static int indexOf(Object[] array, int to, Object value) {
        return indexOf(array, 0, to, value);
    }

    /**
     * Search an Object value in an array of Object. The "equals" method is used
     * if the "value" to search for is not null.
     * @return the index of the first occurence of the value, or -1 if not found.
     */
    public final static int indexOf(Object[] array, int from, int to, Object value) {
        int len = (array == null) ? 0 : array.length;
        // A to past the end is clipped to the length. A null array gives end 0, so the result is
        // -1 with no exception.
        int end = Math.min(len, to);
        if (value == null) {
            // A null value matches the first null element.
            for (int i=from; i<end; i++)
                if (array[i] == null) return i;
        }
        else {
            for (int i=from; i<end; i++)
                if (value.equals(array[i])) return i;
        }
        return -1;
    }

    /**
     * Search for a value in a boolean mask.
     * @return the index of the first occurence of the value, or -1 if not found.
     */
    public final static int indexOf(boolean[] array, boolean value) {
        return indexOf(array, 0, array == null ? 0 : array.length, value);
    }

    public final static int indexOf(boolean[] array, int to, boolean value) {
        return indexOf(array, 0, to, value);
    }

    public final static int indexOf(boolean[] array, int from, int to, boolean value) {
        int len = (array == null) ? 0 : array.length;
        int end = Math.min(len, to);
        for (int i=from; i<end; i++)
            if (array[i] == value) return i;
        return -1;
    }

    //= Various array operations (mergin 2 arrays, ...)
    /**
     * Build a new array of int arrays which is the concatenation of a1 and a2.
     * If sizes of a1 and a2 are n and m, then the size of the result is
     * n+m.
     * Exemple: 
     * <br>if a1=[1,2,4] and a2=[3,1], then the result will be a new array of
     * 5 elements: [1,2,4, 3,1].
     * @param a1 First array of value
     * @param a2 Second array of value
     * @return New array of value with the n+m size, or null if both are empty.
     */
    public final static int[][] concatenate(int[][] a1, int[][] a2){
        // A null input counts as empty. The inner arrays are shared with the inputs, not copied.
        int len1 = a1==null ? 0: a1.length;
        int len2 = a2==null ? 0: a2.length;
        int len = len1 + len2;
        // Two empty or null inputs give null, not a zero-length array.
        if (len > 0) {
            int[][] result = new int[len][];
            if (len1>0) System.arraycopy(a1,0,result,0,len1);
            if (len2>0) System.arraycopy(a2,0,result,len1,len2);
            return result;
        }
        else return null;
    }

    /**
     * Retrieve the intersection of two arrays. The inputs are supposed to be the
     * list of values chosen by the user, so that all elements contained in the
     * intersection are not repeated.
     * @return the intersection of two sets.
     */
    public final static String[] intersect(String[] array1, String[] array2) {
        if (array1 == null || array2 == null) {
            return null;
        }

        Vector result = new Vector();
        int size1 = array1.length;
        int size2 = array2.length;
        for (int i = 0; i < size1; i++) {
            String str1 = array1[i];
            // Null entries in array1 are skipped.
            if (str1 != null) {
                // the matching algorithm relies on the "equals" operator.
                for (int j = 0; j < size2; j++)
                    if (str1.equals(array2[j])) {
                        // We think the elements can appear only once.
                        result.addElement(str1);
                        // Each element of array1 is added at most once per occurrence, but
                        // duplicates in array1 each produce a result entry.
                        break;
                    }
            }
        }
        // return the solution
        String[] arrayResult = new String[result.size()];
        result.copyInto(arrayResult);
        return arrayResult;
    }

    /**
     * Move an element in an array and shift all element between the two locations.
     * @param array the array to move the element in
     * @param pos the current position
     * @param dest the target position
     */
    public final static void moveElement(int[] array, int pos, int dest){

        // Moving to the same position is a no-op. Without this return, the arraycopy below would
        // still run with count 0.
        if (dest == pos) return;
        int src;
        int dst;
        int count;

        // When moving forward, the elements after pos shift left by one. For pos=1 and dest=3,
        // indices 2..3 copy to 1..2, and the saved value lands at 3.
        if (dest > pos) {
            src = pos + 1;
            dst = pos;
            count = dest - pos;
        }
        else {
            src = dest;
            dst = dest + 1;
            count = pos - dest;
        }

        // The moved value is saved first because the arraycopy overwrites array[pos]. arraycopy
        // handles overlapping ranges within the same array correctly.
        int tmp = array[pos];
        System.arraycopy(array, src, array, dst, count);
        array[dest] = tmp;
    }


    /**
     * Create an string array from the Object
     */
    public static String[] passToStringArray(Object[] value) {
        if (value != null) {
            int valueCount = value.length;
            String[] result = new String[valueCount];
            for (int i = valueCount - 1; i >= 0; i--) {
                // Every element must be a String or null, or the cast throws ClassCastException.
                result[i] = (String) value[i];
            }
            return result;
        }
        return null;
    }

    /**
     * Create an integer array from the Object.
     * @param value the array of Objects
     * @return the integer array.
     */
    public static int[] passToIntArray(Object[] value) {
        if (value != null) {
            int valueCount = value.length;
            int[] result = new int[valueCount];
            for (int i = valueCount - 1; i >= 0; i--) {
                result[i] = ((Integer) value[i]).intValue();
            }
            return result;
        }
        return null;
    }

    /**
     * Create an byte array from the Object.
     * @param value the array of Objects
     * @return the byte array.
     */
    public static byte[] passToByteArray(Object[] value) {
        if (value != null) {
            int valueCount = value.length;
            byte[] result = new byte[valueCount];
            for (int i = valueCount - 1; i >= 0; i--) {
                // The elements must be Integers, which are narrowed to byte, so values outside
                // -128..127 wrap.
                result[i] = ((Integer) value[i]).byteValue();
            }
            return result;
        }
        return null;
    }

    /**
     * Create an long array from the Object.
     * @param value the array of Objects
     * @return the long array.
     */
    public static long[] passToLongArray(Object[] value) {
        if (value != null) {
            int valueCount = value.length;
            long[] result = new long[valueCount];
            for (int i = valueCount - 1; i >= 0; i--) {
                // The elements must be Integer, not Long, or the cast throws ClassCastException.
                result[i] = ((Integer) value[i]).longValue();
            }
            return result;
        }
        return null;
    }

    /**
     * Create an char array from the Object.
     * @param value the array of Objects
     * @return the char array.
     */
    public static char[] passToCharArray(Object[] value) {
        if (value != null) {
            int valueCount = value.length;
            char[] result = new char[valueCount];
            for (int i = valueCount - 1; i >= 0; i--) {
                // Each element must be a non-empty String, and only its first character is kept.
                result[i] = ((String) value[i]).charAt(0);
            }
            return result;
        }
        return null;
    }

    /**
     * Create an short array from the Object.
     * @param value the array of Objects
     * @return the short array.
     */
    public static short[] passToShortArray(Object[] value) {
        if (value != null) {
            int valueCount = value.length;
            short[] result = new short[valueCount];
            for (int i = valueCount - 1; i >= 0; i--) {
                // Integers are narrowed to short, so out-of-range values wrap.
                result[i] = ((Integer) value[i]).shortValue();
            }
            return result;
        }
        return null;
    }

    /**
     * Create an double array from the Object.
     * @param value the array of Objects
     * @return the double array.
     */
    public static double[] passToDoubleArray(Object[] value) {
        if (value != null) {
            int valueCount = value.length;
            double[] result = new double[valueCount];
            for (int i = valueCount - 1; i >= 0; i--) {
                result[i] = ((Double) value[i]).doubleValue();
            }
            return result;
        }
        return null;
    }

    /**
     * Create an boolean array from the Object.
     * @param value the array of Objects
     * @return the boolean array.
     */
    public static boolean[] passToBooleanArray(Object[] value) {
        if (value != null) {
            int valueCount = value.length;
            boolean[] result = new boolean[valueCount];
            for (int i = valueCount - 1; i >= 0; i--) {
                result[i] = ((Boolean) value[i]).booleanValue();
            }
            return result;
        }
        return null;
    }

    /**
     * Move an element in an array and shift all element between the two locations.
     * @param array the array to move the element in
     * @param pos the current position
     * @param dest the target position
     */
    public final static void moveElement(boolean[] array, int pos, int dest){

        if (dest == pos) return;
        int src;
        int dst;
        int count;

        // This uses the same shift rule as the int version: forward moves shift elements left,
        // backward moves shift them right.
        if (dest > pos) {
            src = pos + 1;
            dst = pos;
            count = dest - pos;
        }
        else {
            src = dest;
            dst = dest + 1;
            count = pos - dest;
        }
        boolean tmp = array[pos];
        System.arraycopy(array, src, array, dst, count);
        array[dest] = tmp;
    }


    /**
     * Transforms an Object array into an integer array.
     * @return the integer array.
     */
    public static int[] getInt(Object[] a) {
        // Unlike passToIntArray, a null array throws here instead of returning null.
        int elementsCount = a.length;
        int[] result = new int[elementsCount];
        for (int i = elementsCount - 1; i >= 0; i--) {
            result[i] = ((Integer) a[i]).intValue();
        }
        return result;
    }

    /**
     * Transforms an Object array into an byte array.
     * @return the byte array.
     */
    public static byte[] getByte(Object[] a) {
        int elementsCount = a.length;
        byte[] result = new byte[elementsCount];
        for (int i = elementsCount - 1; i >= 0; i--) {
            result[i] = ((Integer) a[i]).byteValue();
        }
        return result;
    }

    /**
     * Transforms an Object array into an long array.
     * @return the long array.
     */
    public static long[] getLong(Object[] a) {
        int elementsCount = a.length;
        long[] result = new long[elementsCount];
        for (int i = elementsCount - 1; i >= 0; i--) {
            result[i] = ((Integer) a[i]).longValue();
        }
        return result;
    }

    /**
     * Transforms an Object array into an char array.
     * @return the char array.
     */
    public static char[] getChar(Object[] a) {
        int elementsCount = a.length;
        char[] result = new char[elementsCount];
        for (int i = elementsCount - 1; i >= 0; i--) {
            result[i] = ((String) a[i]).charAt(0);
        }
        return result;
    }

    /**
     * Transforms an Object array into an short array.
     * @return the short array.
     */
    public static short[] getShort(Object[] a) {
        int elementsCount = a.length;
        short[] result = new short[elementsCount];
        for (int i = elementsCount - 1; i >= 0; i--) {
            result[i] = ((Integer) a[i]).shortValue();
        }
        return result;
    }

    /**
     * Transforms an Object array into an boolean array.
     * @return the boolean array.
     */
    public static boolean[] getBoolean(Object[] a) {
        int elementsCount = a.length;
        boolean[] result = new boolean[elementsCount];
        for (int i = elementsCount - 1; i >= 0; i--) {
            result[i] = ((Boolean) a[i]).booleanValue();
        }
        return result;
    }

    /**
     * Transforms an Object array into an string array.
     * @return the string array.
     */
    public static String[] getString(Object[] a) {
        int elementsCount = a.length;
        String[] result = new String[elementsCount];
        for (int i = elementsCount - 1; i >= 0; i--) {
            result[i] = (String) a[i];
        }
        return result;
    }

    /**
     * Transforms an Object array into an double array.
     * @return the double array.
     */
    public static double[] getDouble(Object[] a) {
        int elementsCount = a.length;
        double[] result = new double[elementsCount];
        for (int i = elementsCount - 1; i >= 0; i--) {
            result[i] = ((Double) a[i]).doubleValue();
        }
        return result;
    }


    /**
     *
     * This method create an array of Integer which correspond to the
     * int array passed in argument.
     *
     */
    public static Integer[] toObject(int[] a) {

        if (a != null) {
            int count = a.length;
            Integer result[] = new Integer[count];

            // A null input gives null, and an empty input gives an empty array.
            for (int i=count-1; i>=0; i--)
                result[i] = new Integer(a[i]);

            return result;
        }

        return null;
    }

    /**
     * This method create an array of Byte which correspond to the
     * byte array passed in argument.
     */
    public static Byte[] toObject(byte[] a) {

        if (a != null) {
            int count = a.length;
            Byte result[] = new Byte[count];

            for (int i=count-1; i>=0; i--)
                result[i] = new Byte(a[i]);

            return result;
        }

        return null;
    }

    /**
     * This method create an array of Long which correspond to the
     * long array passed in argument.
     */
    public static Long[] toObject(long[] a) {

        if (a != null) {
            int count = a.length;
            Long result[] = new Long[count];

            for (int i=count-1; i>=0; i--)
                result[i] = new Long(a[i]);

            return result;
        }

        return null;
    }

    /**
     * This method create an array of Short which correspond to the
     * short array passed in argument.
     */
    public static Short[] toObject(short[] a) {

        if (a != null) {
            int count = a.length;
            Short result[] = new Short[count];

            for (int i=count-1; i>=0; i--)
                result[i] = new Short(a[i]);

            return result;
        }

        return null;
    }

    /**
     * This method create an array of Character which correspond to the
     * char array passed in argument.
     */
    public static Character[] toObject(char[] a) {

        if (a != null) {
            int count = a.length;
            Character result[] = new Character[count];

            for (int i=count-1; i>=0; i--)
                result[i] = new Character(a[i]);

            return result;
        }

        return null;
    }

    /**
     * This method create an array of Boolean which correspond to the
     * boolean array passed in argument.
     */
    public static Boolean[] toObject(boolean[] a) {

        if (a != null) {
            int count = a.length;
            Boolean result[] = new Boolean[count];
            for (int i=count-1; i>=0; i--)
                result[i] = new Boolean(a[i]);

            return result;
        }

        return null;
    }

    /**
     * This method create an array of Double which correspond to the
     * double array passed in argument.
     */
    public static Double[] toObject(double[] a) {
        if (a != null) {
            int count = a.length;
            Double result[] = new Double[count];
            for (int i = count- 1; i >= 0; i--) {
                result[i] = new Double(a[i]);
            }
            return result;
        }
        return null;
    }
    
    
    /**
     * Get a String representation of an array with a given seprator between
     * values.
     * Similar to the "join" function in perl.
     */
    public static String join(Object array, String separator) {
        // A null array gives an empty string, as does an empty one. A single element gets no
        // separator.
        if (array == null)
            return "";
        Class c = array.getClass();
        if (!c.isArray())
            throw new IllegalArgumentException(array + " is not an array");
        int len = java.lang.reflect.Array.getLength(array);
        if (len == 0) return "";
        // Seeding with the first element means the separator only ever goes between elements.
        StringBuffer result = new StringBuffer(String.valueOf(java.lang.reflect.Array.get(array, 0)));
        for (int i=1; i<len; i++) {
            result.append(separator);
            result.append(java.lang.reflect.Array.get(array, i));
        }
        return result.toString();
    }


}
