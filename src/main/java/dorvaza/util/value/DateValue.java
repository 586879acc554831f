/*
 * Wraps a java.util.Date so that points in time can be ordered and stored as CmpValue items. Every
 * comparison works on the millisecond count from getTime, and the value is written and read as one
 * long, which is the 8 that memSize reports.
 */
package dorvaza.util.value;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;
import java.util.Date;

public class DateValue 
 extends java.util.Date
 implements CmpValue, Serializable{

    public DateValue() {
        super();
    }

    public DateValue(long numberOfMs) {
        super(numberOfMs);
    }

    public DateValue(Date date) {
        this(date.getTime());
    }

    /**
     * Reads the long that write puts out, so a round trip keeps the same millisecond count.
     */
    public DateValue(DataInput input) throws IOException {
        super(input.readLong());
    }

    /**
     * Takes a CmpValue, so it overloads rather than overrides Object.equals; a non-DateValue
     * argument throws ClassCastException.
     */
    public boolean equals(CmpValue date) {
        return this.getTime() == ((DateValue) date).getTime();
    }

    public boolean isLessThan(CmpValue date) {
        return this.getTime() < ((DateValue) date).getTime();
    }

    public boolean isLessEqualThan(CmpValue date) {
        return this.getTime() <= ((DateValue) date).getTime();
    }

    public boolean isBiggerThan(CmpValue date) {
        return this.getTime() > ((DateValue) date).getTime();
    }

    public boolean isBiggerEqualThan(CmpValue date) {
        return this.getTime() >= ((DateValue) date).getTime();
    }

    public int compare(CmpValue date) {
        if (this.equals(date)) {
            return 0;
        }
        if (this.isLessThan(date)) {
            return -1;
        }
        return 1;
    }

    public int memSize() {
        return 8;
    }

    public String toString() {
        return super.toString();
    }

    public void write(DataOutput output) throws IOException {
        output.writeLong(this.getTime());
    }

    public Object clone() {
        return new DateValue(this.getTime());
    }

}
