package dorvaza.util.value;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A value that compares with others of its type and writes itself.
 */
public interface CmpValue {

	/**
	 * This overloads Object.equals rather than overriding it, so it is chosen only where the
	 * argument's static type is CmpValue.
	 */
	public boolean equals(CmpValue value);

	public boolean isLessThan(CmpValue value);

	public boolean isLessEqualThan(CmpValue value);

	public boolean isBiggerThan(CmpValue value);

	public boolean isBiggerEqualThan(CmpValue value);

	/**
	 * @return a negative number, zero or a positive number as this value is less than, equal to
	 * or bigger than the given one
	 */
	public int compare(CmpValue value);

	/**
	 * The number of bytes written here is what memSize reports.
	 */
	public void write(DataOutput out) throws IOException;

	/**
	 * @return the bytes the value takes when written
	 */
	public int memSize();
}
