/*
 * Holds one int as a CmpValue, shaped like the other numeric values. The relational methods
 * compare the field directly, and compare reduces them to -1, 0 or 1. Serialisation uses writeInt
 * and readInt, the four bytes memSize gives.
 */
package dorvaza.util.value;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public  class IntegerValue 
	implements CmpValue, Serializable {
	
	/**
	 * Package-private and with no setter in this class, so code outside the package cannot change
	 * it after construction.
	 */
	int intValue;
	
	
	public IntegerValue(){
		intValue = 0;		
	}

	public IntegerValue(DataInput in) throws IOException {
		this.intValue= in.readInt();
	}

 

	public IntegerValue(int i){
		intValue = i; 
	
	}
	
	/* (non-Javadoc)
	 * @see CmpValue#equals(CmpValue)
	 */
	public boolean equals(CmpValue value){
	   // Casts the argument, so comparing with another CmpValue type throws ClassCastException.
	   return(intValue == ((IntegerValue)value).intValue);
	}
	
	/* (non-Javadoc)
	 * @see CmpValue#isLessThan(CmpValue)
	 */
	public boolean isLessThan(CmpValue value){
	   return (intValue < ((IntegerValue)value).intValue);
	}
	
	/* (non-Javadoc)
	 * @see CmpValue#isBiggerThan(CmpValue)
	 */
	public boolean isBiggerThan(CmpValue value){
	   return (intValue > ((IntegerValue)value).intValue);
	}
	
	/* (non-Javadoc)
	 * @see CmpValue#isLessEqualThan(CmpValue)
	 */
	public boolean isLessEqualThan(CmpValue value){
	   return(intValue <= ((IntegerValue)value).intValue);
	}
	
	/* (non-Javadoc)
	 * @see CmpValue#isBiggerEqualThan(CmpValue)
	 */
	public boolean isBiggerEqualThan(CmpValue value){
	   return (intValue >= ((IntegerValue)value).intValue);
	}

	/* (non-Javadoc)
	 * @see CmpValue#compare(CmpValue)
	 */
	public int compare(CmpValue value){
	    // Uses comparisons rather than subtraction, so extremes such as Integer.MIN_VALUE against
	    // 1 still give -1 without overflow.
	    if (this.equals(value)) return 0;
	    if (this.isLessThan(value)) return -1;
		return 1;
	}

    public String toString (){
        StringBuffer buffer = new StringBuffer();
        buffer.append(intValue);
        return buffer.toString();
    }
	/* (non-Javadoc)
	 * @see CmpValue#write(DataOutput)
	 */
	public void write(DataOutput out) throws IOException {
		out.writeInt(intValue);
	}
	
	public Object clone() {
		return new IntegerValue(intValue);	
	}
    /*
     * @see CmpValue#memSize()
     */
    public int memSize() {
      return 4;
    }

}
