/*
 * Holds one double as a CmpValue. The comparisons use the primitive operators on the field, and
 * compare derives -1, 0 or 1 from equals and isLessThan. write and the DataInput constructor move
 * the value as the eight bytes that memSize reports.
 */
package dorvaza.util.value;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

public class DoubleValue 
	implements CmpValue, Serializable{

	/**
	 * Can be changed through setValue; clone gives a separate instance with the same number.
	 */
	private double doubleValue;



	public DoubleValue(){
		doubleValue = 0;
	}

	public DoubleValue(DataInput in) throws IOException {
		this.doubleValue = in.readDouble();
	}

 

	public DoubleValue(double i){
		doubleValue = i;
	}

	/* (non-Javadoc)
	 * @see CmpValue#equals(CmpValue)
	 */
	public boolean equals(CmpValue value){
		// Casts the argument, so a CmpValue of another type throws ClassCastException instead of
		// giving false.
		return(doubleValue == ((DoubleValue)value).doubleValue);
	}

	/* (non-Javadoc)
	 * @see CmpValue#isLessThan(CmpValue)
	 */
	public boolean isLessThan(CmpValue value){
		return (doubleValue < ((DoubleValue)value).doubleValue);
	}

	/* (non-Javadoc)
	 * @see CmpValue#isBiggerThan(CmpValue)
	 */
	public boolean isBiggerThan(CmpValue value){
		return (doubleValue > ((DoubleValue)value).doubleValue);
	}

	/* (non-Javadoc)
	 * @see CmpValue#isLessEqualThan(CmpValue)
	 */
	public boolean isLessEqualThan(CmpValue value){
		return(doubleValue <= ((DoubleValue)value).doubleValue);
	}

	/* (non-Javadoc)
	 * @see CmpValue#isBiggerEqualThan(CmpValue)
	 */
	public boolean isBiggerEqualThan(CmpValue value){
		return (doubleValue >= ((DoubleValue)value).doubleValue);
	}

	/* (non-Javadoc)
	 * @see CmpValue#compare(CmpValue)
	 */
	public int compare(CmpValue value){
        // For example, 2.5 against 3.0 fails equals, passes isLessThan and gives -1, while 3.0
        // against 2.5 falls through to 1.
        if (this.equals(value)) return 0;
        if (this.isLessThan(value)) return -1;
		return 1;
	}

    /**
     * StringBuffer.append(double) uses Double.toString, so 3 prints as 3.0.
     */
    public String toString (){
        StringBuffer buffer = new StringBuffer();
        buffer.append(doubleValue);
        return buffer.toString();
    }
	/* (non-Javadoc)
	 * @see CmpValue#write(java.io.DataOutput)
	 */
	public void write(DataOutput out) throws IOException {
		out .writeDouble(doubleValue); 
	}

	public Object clone() {
		return new DoubleValue(doubleValue);
	}
	
	public double getValue() { return this.doubleValue; }
	public void setValue(double value) { this.doubleValue = value; }
	
    /*
     * @see CmpValue#memSize()
     */
    public int memSize() {
      return 8;
    }
}
