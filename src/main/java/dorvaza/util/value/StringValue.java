/*
 * Holds a String as a CmpValue, ordered by String.compareTo, that is lexicographically by UTF-16
 * char; the text travels through writeUTF and readUTF.
 */
package dorvaza.util.value;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class StringValue 
	implements CmpValue, Serializable{

	/**
	 * Not checked for null: the String constructor accepts null, and every comparison then throws
	 * NullPointerException.
	 */
	String stringValue;
	
	
	public StringValue(){
		stringValue = new String();
	}

	public StringValue(DataInput in) throws IOException {
		this.stringValue = in.readUTF();
	}

 

	public StringValue(String s){
		stringValue = s;
	}
	
	/* (non-Javadoc)
	 * @see CmpValue#equals(CmpValue)
	 */
	public boolean equals(CmpValue value){
		// Unlike the numeric values, a non-StringValue argument yields false here, though the
		// ordering methods still throw ClassCastException on one.
		try {
			return (stringValue.equals(((StringValue)value).stringValue));
		} catch (ClassCastException e) {
			return false;
		}
	}
	
	/* (non-Javadoc)
	 * @see CmpValue#isLessThan(CmpValue)
	 */
	public boolean isLessThan(CmpValue value){
		return (stringValue.compareTo(((StringValue)value).stringValue)<0);
	}

	/* (non-Javadoc)
	 * @see CmpValue#isBiggerThan(CmpValue)
	 */
	public boolean isBiggerThan(CmpValue value){
		return(stringValue.compareTo(((StringValue)value).stringValue)>0);
	}
		
	/* (non-Javadoc)
	 * @see CmpValue#isLessEqualThan(CmpValue)
	 */
	public boolean isLessEqualThan(CmpValue value){
		return (stringValue.compareTo(((StringValue)value).stringValue)<=0);
	}
		
	/* (non-Javadoc)
	 * @see CmpValue#isBiggerEqualThan(CmpValue)
	 */
	public boolean isBiggerEqualThan(CmpValue value){
		return (stringValue.compareTo(((StringValue)value).stringValue)>=0);
	}

	/* (non-Javadoc)
	 * @see CmpValue#compare(CmpValue)
	 */
	public int compare(CmpValue value){
	  // Returns compareTo's raw difference, not just -1, 0 or 1: "apple" against "apricot" gives
	  // 'p' minus 'r', which is -2.
	  return stringValue.compareTo(((StringValue)value).stringValue);
	}

	public String toString (){
		return stringValue;
	}

	public Object clone() {
		return new StringValue(stringValue);
	}

	/* (non-Javadoc)
	 * @see CmpValue#write(java.io.DataOutput)
	 */
	public void write(DataOutput out) throws IOException {
		out.writeUTF(stringValue);
	}
	/**
	 * Counts 2 plus one per char, so "abc" gives 5.
	 */
	public int memSize() {
      return 2+stringValue.length();
	}
}
