package dorvaza.util.date;

import java.io.Serializable;
import java.util.Date;

/**
 * <p>The LightTime class is the time-of-day sibling of LightDate: it only
 * saves HOUR, MINUTE and SECOND. It is not validated when built; use
 * LightCalendar.isValidTime to check it.
 *
 * <p>toString() method in this class is implemented as follows:
 *
 *         hour + ":" + minute + ":" + second
 */
public class LightTime implements Serializable, Cloneable
{
	/**
	 * No range checks: 25, 61 and 70 are stored as given.
	 */
	public LightTime(int hour, int minute, int second) {
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	/**
	 * @return this time on the first of January of 1970, as a Date.
	 */
	public Date getDate() {
		// Uses the old Date constructor: years count from 1900 (70 is 1970) and months from 0. The
		// time is read in the default time zone.
		return new Date(70, 0, 1, hour, minute, second);
	}

	public int hashCode() {
		// Seconds since midnight: 01:02:03 gives 3723. Within the valid ranges, distinct times
		// never share a hash.
		return (hour * 60 + minute) * 60 + second;
	}

	/**
	 * @param anObject time to compare with.
	 * @return true if this time and the supplied time are equals, false otherwise.
	 */
	public boolean equals( Object anObject ) {
		if( (anObject instanceof LightTime) == false )
			return false;

		LightTime time = (LightTime)anObject;
		return(hour == time.hour && minute == time.minute && second == time.second );
	}

	/**
	 * @return returns this time representation as a String.
	 */
	public String toString() {
		return LightDate.addZero(hour) + ":" + LightDate.addZero(minute) + ":" + LightDate.addZero(second);
	}

	private int hour;
	private int minute;
	private int second;
}
