/*
 * Reads and writes arrays of int, boolean, String and double as an int count followed by the
 * elements, where a count of -1 stands for a null array. Each save method pairs with the read
 * method of the same element type, so the reads must come in the same order as the writes among
 * the other fields of the stream. Because ObjectOutputStream is also a DataOutput, its int,
 * boolean and String overloads write the same bytes as the DataOutput ones.
 */
package dorvaza.util.storage;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Utilities {

  /**
   * A count of -1 yields null, while any other negative count makes the allocation throw
   * NegativeArraySizeException. A stream that ends before all the elements have been read throws
   * EOFException.
   */
  static public final int[] readIntArray(ObjectInputStream in) throws IOException {
    int lengthOfArray = in.readInt();
    if (lengthOfArray != -1) {
      int[] array = new int[lengthOfArray];
      for(int index = 0;index < lengthOfArray;index++ ) {
    	  array[index] = in.readInt();
      }
      return array;
    } else {
      return null;
    }
  }

  /**
   * Example: {7, 9} is written as the ints 2, 7, 9, and null as the single int -1. An empty array
   * writes just 0 and reads back as an empty array, not null.
   */
  static public final void saveIntArray(ObjectOutputStream out, int[] array) throws IOException {
    if (array != null) {
      out.writeInt(array.length);
      for(int index = 0;index < array.length;index++) {
        out.writeInt(array[index]);
      }
    } else {
      out.writeInt(-1);
    }
  }



  /**
   * Writes the same layout as saveIntArray, so readIntArray reads it back as a primitive int[].
   * Every element must be non-null: unboxing a null throws NullPointerException after the count
   * and the earlier elements are already written.
   */
  static public final void saveIntegerArrayToIntArray(ObjectOutputStream out, Integer[] array) throws IOException {
    if (array != null) {
      out.writeInt(array.length);
      for(int index = 0;index < array.length;index++)
        out.writeInt(array[index]);
    } else
      out.writeInt(-1);
  }





  static public final Double[] readDoubleArray(ObjectInputStream in) {
    
    
      throw new RuntimeException("Not yet implemented");
    
      
  }

  static public final void saveDoubleArray(ObjectOutputStream out, Double[] array) {
      
	  
      throw new RuntimeException("Not yet implemented");
    
  }

  static public final boolean[] readBooleanArray(ObjectInputStream in) throws IOException {
    int lengthOfArray = in.readInt();
    if (lengthOfArray != -1) {
      boolean[] array = new boolean[lengthOfArray];
      for(int index = 0;index < lengthOfArray;index++ ) {
    	  array[index] = in.readBoolean();
      }
      return array;
    } else {
      return null;
    }
  }

  static public final void saveBooleanArray(ObjectOutputStream out, boolean[] array) throws IOException {
    if (array != null) {
      out.writeInt(array.length);
      for(int index = 0;index < array.length;index++) {
        out.writeBoolean(array[index]);
      }
    } else {
      out.writeInt(-1);
    }
  }

  static public final String[] readStringArray(ObjectInputStream in) throws IOException {
    int lengthOfArray = in.readInt();
    if (lengthOfArray != -1) {
      String[] array = new String[lengthOfArray];
      for(int index = 0;index < lengthOfArray;index++ ) {
    	  array[index] = in.readUTF();
      }
      return array;
    } else {
      return null;
    }
  }

  /**
   * writeUTF throws for a null element, and throws UTFDataFormatException when the modified UTF-8
   * form of an element exceeds 65535 bytes. In both cases the partial output is left in the
   * stream.
   */
  static public final void saveStringArray(ObjectOutputStream out, String[] array) throws IOException {
    if (array != null) {
      out.writeInt(array.length);
      for(int index = 0;index < array.length;index++) {
        out.writeUTF(array[index]);
      }
    } else {
      out.writeInt(-1);
    }
  }



  /**
   * Uses the same format as the ObjectInputStream overload, but through DataInput it can also read
   * from a DataInputStream or a RandomAccessFile.
   */
  static public final int[] readIntArray(DataInput in) throws IOException {
    int lengthOfArray = in.readInt();
    if (lengthOfArray != -1) {
      int[] array = new int[lengthOfArray];
      for(int index = 0;index < lengthOfArray;index++ ) {
    	  array[index] = in.readInt();
      }
      return array;
    } else {
      return null;
    }
  }

  static public final void saveIntArray(DataOutput ro, int[] array) throws IOException {
    if (array != null) {
      ro.writeInt(array.length);
      for(int index = 0;index < array.length;index++)
        ro.writeInt(array[index]);
    } else {
      ro.writeInt(-1);
    }
  }


  /**
   * Each element takes 8 bytes, so a count of n consumes 4 + 8n bytes.
   */
  static public final double[] readDoubleArray(DataInput in) throws IOException {
    int lengthOfArray = in.readInt();
    if (lengthOfArray != -1) {
      double[] array = new double[lengthOfArray];
      for(int index = 0;index < lengthOfArray;index++ ) {
    	  array[index] = in.readDouble();
      }
      return array;
    } else {
      return null;
    }
  }

  static public final void saveDoubleArray(DataOutput ro, double[] array) throws IOException {
    if (array != null) {
      ro.writeInt(array.length);
      for(int index = 0;index < array.length;index++) {
        ro.writeDouble(array[index]);
      }
    } else {
      ro.writeInt(-1);
    }
  }


  static public final boolean[] readBooleanArray(DataInput in) throws IOException {
    int lengthOfArray = in.readInt();
    if (lengthOfArray != -1) {
      boolean[] array = new boolean[lengthOfArray];
      for(int index = 0;index < lengthOfArray;index++ ) {
    	  array[index] = in.readBoolean();
      }
      return array;
    } else {
      return null;
    }
  }

  static public final void saveBooleanArray(DataOutput ro, boolean[] array) throws IOException {
    if (array != null) {
      ro.writeInt(array.length);
      for(int index = 0;index < array.length;index++) {
        ro.writeBoolean(array[index]);
      }
    } else {
      ro.writeInt(-1);
    }
  }


	

}
