package dorvaza.util.date;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>The LightDate class is a, fast and easy to use class for dates operations.
 * It can only saves DAY, MONTH and YEAR attributes of the date. This class is
 * specially designed for applications which only work with day date attributes.
 *
 * <p>You must use <b>TimeScanner</b> class to parse a supplied string representing
 * a time, and also must use <b>DateScanner</b> to parse a String representing
 * a date.
 *
 * <p>toString() method in this class is implemented as follows:
 *
 *         day + "/" + month + "/" + year
 *
 * <p><b>Mutable Class</b>
 *
 * <p>LightDate class is considered as a mutable class. <b>Nunca usar LightDate como
 * parte de un hash o como llave en un arbol o mapa.</b>
 */
public class LightDate implements Serializable, Cloneable
{
	public LightDate(int day, int month, int year) {
		set(day,month,year);
	}

	public LightDate(LightDate date) {
		set(date);
	}

	public LightDate(int date) {
		set(date);
	}

	public LightDate(Date date) {
		set(date);
	}

	public LightDate() {
		set(1,1,DEFAULT_YEAR);
	}

	public Object clone() throws CloneNotSupportedException {
		LightDate cloneDate = (LightDate)super.clone();
		// The clone builds its own cached Date, so getDate() on one never changes the other's.
		cloneDate.date = null;
		return cloneDate;
	}


	/**
	 * Creates the LightDate object.
	 * @param day day to construct the date.
	 * @param month month to construct the date.
	 * @param year year to construct the date.
	 */
	public void set(int day, int month, int year) {
		this.day = day;
		this.month = month;
		// Only this setter widens two-digit years. The other setters store the values as given.
		this.year = convertYear(year);
		buildHashCode();
	}

	/**
	 * Creates the LightDate object from a date represented as an internal date
	 * @param date date to construct the LightDate.
     * @see dorvaza.util.date.LightDate#getInternalDate()
	 * @see LightDate#calcInternalDate(int,int,int)
	 * @see LightDate#calcInternalDate(Date)
	 * @see LightDate#yearOnInternal(int)
	 * @see LightDate#monthOnInternal(int)
	 * @see
     * LightDate#dayOnInternal(int)
	 */
	public void set(int date) {
		// Packed layout: year in the high 16 bits, month in bits 8..15, day in bits 0..7. Example:
		// 15 March 2020 is (2020<<16)|(3<<8)|15.
		this.year = date>>16;
		this.month = (date>>8) & 0xff;
		this.day = date&0xff;
		buildHashCode();
	}

	/**
	 * Creates teh LightDate object from a Date java object.
	 * @param jDate date to construct the LightDate.
	 */
	public void set(Date jDate) {
        // The deprecated Date getters use the default time zone, with months 0-based and years
        // counted from 1900.
        day = jDate.getDate();
        month = jDate.getMonth() + 1;
        year = 1900 + jDate.getYear();
        buildHashCode();
    }

	/**
	 * Sets the same values for each atttribute of the supplied date.
	 * @param date date to be used to set the object.
	 * Actualiza d en this preservando su date.
	 */
	public void set(LightDate date) {
		this.day = date.day;
		this.month = date.month;
		this.year = date.year;
		buildHashCode();
	}

	public int hashCode() {
		return hashCode;
	}

	/** @return returns this date day.   */
	public int getDay() {
		return day;
	}

	/** @return returns this month.   */
	public int getMonth() {
		return month;
	}

	/** @return returns this year.   */
	public int getYear() {
		return this.year;
	}

	/**
	 * @return returns this quarter (1 to 4)
	 */
	public int getQuarter() {
		return ((month-1)/3)+1;
	}

	/**
	 * @return returns this date as an internal date.
	 */
	public int getInternalDate() {
		// The year sits in the high bits, so comparing these ints orders dates chronologically
		// while month and day stay below 256.
		return (this.year << 16) | (this.month << 8) | (this.day);
	}


	public boolean isGreaterThan(LightDate date) {
		return this.getInternalDate() > date.getInternalDate();
	}


	public boolean isLessThan(LightDate date) {
		return this.getInternalDate() < date.getInternalDate();
	}

	/**
	 * @return returns this date representation as a String.
	 */
	public String toString() {
		return addZero(day) + "/" + addZero(month) + "/" + addZero(year);
	}

	/**
	 * @param anObject date to compare with.
	 * @return true if this date and the supplied date are equals, false otherwise.
	 */
	public boolean equals( Object anObject ) {
		if( (anObject instanceof LightDate) == false )
			return false;

		LightDate date = (LightDate)anObject;
		return(day == date.day && month == date.month && year == date.year );
	}

	/**
	 * Returns true if this date is lessThan date specified by argument.
	 * @param anObject date to compare with.
	 * @return returns true if this date is lessThan date specified by argument.
	 */
	public boolean lessThan(Object anObject) {
		if( (anObject instanceof LightDate) == false )
			return false;

		LightDate date = (LightDate)anObject;

		if( this.year < date.year )
			return true;
		if( this.year > date.year )
			return false;

		// los años son iguales.
		if( this.month < date.month )
			return true;
		if( this.month > date.month )
			return false;

		if( this.day < date.day )
			return true;

		return false;
	}

	/**
	 * @return returns this date as a Date object. The same cached instance is
	 * updated and returned on every call.
	 */
	public Date getDate() {
        if (date == null) {
            date = new Date(year - 1900, month - 1, day);
            return date;
        }
        else {
            // The day is set to 1 first and to its value last, so a day past the end of the cached
            // month does not roll over.
            date.setDate(1);
            date.setMonth(month - 1);
            date.setYear(year - 1900);
            date.setDate(day);
            return date;
        }
    }

	/**
	 * Converts a two digit year: values below 30 fall in the 2000s,
	 * values below 100 in the 1900s, other values are kept.
	 */
	public final static int convertYear(int year) {
		// Example: 29 becomes 2029, 30 becomes 1930, and 1999 stays as is.
		return (year<DEFAULT_YEAR_SHORT) ? DEFAULT_TOP_YEAR+year :
			   (year<100)? DEFAULT_BOTTOM_YEAR+year : year;
	}

	/**
	 * Returns a LightDate with default values.
	 */
	public static LightDate getDefaultInstance() {
		return new LightDate(1,1,DEFAULT_YEAR);
	}

	/**
	 * @param internalDate internal date to read.
	 * @return the year stored in the internal date.
	 */
	public static int yearOnInternal(int internalDate) {
		return internalDate>>16;
	}

	public static int setYearOnInternal(int internalDate, int year) {
		return (year << 16) | (internalDate&0xffff);
	}

	/**
	 * @param internalDate internal date to read.
	 * @return the month stored in the internal date.
	 */
	public static int monthOnInternal(int internalDate) {
		return (internalDate>>8)&0xff;
	}

	/**
	 * @param internalDate internal date to modify.
	 * @param month month to store.
	 * @return the internal date with the supplied month.
	 */
	public static int setMonthOnInternal(int internalDate, int month) {
		// The mask keeps the year and day bits so only the month changes. The month must fit in 8
		// bits.
		return (month<<8) | (internalDate&0xffff00ff);
	}

	/**
	 * @param internalDate internal date to read.
	 * @return the day stored in the internal date.
	 */
	public static int dayOnInternal(int internalDate) {
		return internalDate&0xff;
	}

	/**
	 * @param internalDate internal date to modify.
	 * @param day day to store.
	 * @return the internal date with the supplied day.
	 */
	public static int setDayOnInternal(int internalDate, int day) {
		// Keeps the year and month. The day must fit in 8 bits.
		return day | (internalDate&0xffffff00);
	}

	/**
	 * Packs a day, month and year into an internal date.
	 * @param day day of the date.
	 * @param month month of the date.
	 * @param year year of the date.
	 * @return an int value representing an LightDate.
	 */
	public static int calcInternalDate(int day, int month, int year) {
		return (year << 16) | (month << 8) | (day);
	}

	public static int calcInternalDate(Date jDate) {
		return calcInternalDate(jDate.getDate(), jDate.getMonth() + 1, 1900 + jDate.getYear());
	}

	void buildHashCode() {
		// Must be called after every field change, since hashCode() only returns this value.
		hashCode = 19 * day + 31 * month + 113 * year;
	}

	static String addZero(int d) {
		// Values 0..9 come from the cache. Other values, including negatives, are printed as is.
		return (d<0 || d>=10)?
			Integer.toString(d) : cache[d];
	}

	private static String[] cache = {"00","01","02","03","04","05","06","07","08","09"};

	protected int day;
	protected int month;
	protected int year;
	protected int hashCode;

	protected transient Date date;
	static final long serialVersionUID = 8359560955477848588L;

	public final static int DEFAULT_YEAR = 1930;
	public final static int DEFAULT_YEAR_SHORT = 30;
	public final static int DEFAULT_TOP_YEAR = 2000;
	public final static int DEFAULT_BOTTOM_YEAR = 1900;
}
