package dorvaza.util.date;

import dorvaza.util.DPT;
import dorvaza.util.I18N;
import dorvaza.util.log.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Calendar functions.
 */
public class LightCalendar {

	// fields
	public static final int DAY             = 0;
	public static final int WEEK            = 1;
	public static final int MONTH           = 2;
	public static final int QUARTER         = 3;
	public static final int SEMESTER        = 4;
	public static final int YEAR            = 5;
	public static final int DAY_OF_WEEK     = 6;
	public static final int WEEK_OF_YEAR    = 7;
	public static final int WEEK_OF_SEMESTER = 8;
	public static final int WEEK_OF_QUARTER = 9;

	// Days of the week. do not change this values. They are used as indexes in arrays.
	public static final int MONDAY      = 0;
	public static final int TUESDAY     = 1;
	public static final int WEDNESDAY   = 2;
	public static final int THURSDAY    = 3;
	public static final int FRIDAY      = 4;
	public static final int SATURDAY    = 5;
	public static final int SUNDAY      = 6;

	protected static int lastYear;
	protected static int[] firstDayOfMonth = null;

	/**
	 * Returns a specific field of the date.
	 * @param date date to process.
	 * @param field field to get, it can be on of the following values:
	 * DAY, WEEK, MONTH, QUARTER, SEMESTER, YEAR, DAY_OF_WEEK, WEEK_OF_YEAR,
	 * WEEK_OF_SEMESTER or WEEK_OF_QUARTER.
	 * @return retunrns a field as an int.
	 */
	static public final int get (LightDate date, int field) {
		return get(date.day, date.month, date.year, field);
	}

	static public final int get (int dd, int mm, int yy, int field) {
		switch(field) {
			case DAY:
				return dd;
			case WEEK:
				// lastYear and firstDayOfMonth are a shared single-year cache with no locking.
				// lastYear starts at 0, so the first call for any real year fills the cache.
				if( yy != lastYear ) {
					firstDayOfMonth = calcYear(yy);
					lastYear = yy;
				}
				// Week of month counts from 1. firstDayOfMonth holds 0=MONDAY..6=SUNDAY for day 1
				// of each month, so the days before the 1st fill the first week. Example: a month
				// starting on a Wednesday (2) puts day 6 in week (5+2)/7+1 = 2.
				return (dd - 1 + firstDayOfMonth[mm - 1]) / 7 + 1;
			case MONTH:
				return mm;
			case QUARTER:
				return ((mm - 1) / 3) + 1;
			case SEMESTER:
				return ((mm - 1) / 6) + 1;
			case YEAR:
				return yy;
			case DAY_OF_WEEK:
                if (yy != lastYear) {
                    firstDayOfMonth = calcYear(yy);
                    lastYear = yy;
                }
                // The result is an index into DAY_NAMES (0=MONDAY). Example: day 10 of a month
                // starting on Thursday (3) gives (9+3)%7 = 5, SATURDAY.
                return (dd - 1 + firstDayOfMonth[mm - 1]) % 7;


            case WEEK_OF_YEAR:
                {
                    int first;
                    // Years in the 1970..2009 table skip the year-by-year loop in
                    // getFirstDayOfYear. Both branches throw for years before 1901.
                    if (yy >= firstYear && yy < firstYear + numberOfYears) {
                        first = getFirstDayOfYear(yy);
                    }
                    else {
                        first = calcYear(yy)[0];
                    }
                    // Example: 5 January of a year starting on Thursday (3) gives (5-1+3)/7+1 = 2.
                    return (getDayOnYear(dd, mm, yy) - 1 + first) / 7 + 1;
                }
			case WEEK_OF_SEMESTER:
                if( mm < 7 )
					return get(dd,mm,yy, WEEK_OF_YEAR);
				else
					return get(dd,mm,yy,WEEK_OF_YEAR) - get(1,7,yy,WEEK_OF_YEAR) + 1;
			case WEEK_OF_QUARTER:
                {
                    int qq = get(dd, mm, yy, QUARTER);
                    if (qq == 1) {
                        return get(dd, mm, yy, WEEK_OF_YEAR);
                    }
                    // Quarter qq starts in month 3*(qq-1)+1: 1, 4, 7 or 10. The week holding that
                    // month's first day becomes week 1.
                    return get(dd, mm, yy, WEEK_OF_YEAR) - get(1, 3 * (qq - 1) + 1, yy, WEEK_OF_YEAR) + 1;
                }
			default:
				// Unknown fields give -1 after the abnormal report, unless DPT.abnormal throws.
				DPT.abnormal("Unknown field");
				return -1;
		}
	}

	/**
	 * Get nominal information of a field, for example "monday", "january", ""first quarter".
	 * @param date date to process.
	 * @param field defined in a constant, at this moment, this method is not implemented
	 * for the others values.
	 * @return name of the field as a Strinf.
	 */
    public static String getInformation(LightDate date, int field) {
        switch (field) {
            case MONTH:
                // MONTH, QUARTER and SEMESTER are 1-based and shift down by one. DAY_OF_WEEK is
                // already 0-based.
                return MONTH_NAMES[get(date, field) - 1];
            case QUARTER:
                return QUARTER_NAMES[get(date, field) - 1];
            case SEMESTER:
                return SEMESTER_NAMES[get(date, field) - 1];
            case DAY_OF_WEEK:
                return DAY_NAMES[get(date, field)];
            default:
                throw new Error("Unknown field");
        }
    }

	protected static int firstYear = 1970;
	protected static int numberOfYears = 40;
	/**
	 * 1 January 1970 was a Thursday, index 3 with Monday = 0. init() derives every later year of
	 * the table from this value.
	 */
	protected static int firstDayOfFirstYear = THURSDAY;
	protected static int[] firstDayOfYear;
	protected static int[][] monthsOfYear;

	/**
	 * @return returns a LightDate representing the current date fo the Operating
     * System.
	 */
    public static LightDate getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return new LightDate(
                cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR));
    }

	/**
	 * @param timeZone Time zone to know the current time.
	 * @return returns a LightDate representing the current date in the specified
	 * time zone.
	 */
	public static LightDate getCurrentDate(TimeZone timeZone) {
		Calendar cal = Calendar.getInstance(timeZone);
		return new LightDate(
		cal.get(Calendar.DAY_OF_MONTH),
		cal.get(Calendar.MONTH) + 1,
		cal.get(Calendar.YEAR));
	}

	/**
	 * @return returns the current time.
	 */
	public static LightTime getCurrentTime() {
		Calendar cal = Calendar.getInstance();
		return new LightTime(
			cal.get(Calendar.HOUR_OF_DAY),
		    cal.get(Calendar.MINUTE),
		    cal.get(Calendar.SECOND));
	}

	/**
	 * @param timeZone Time zone to know the time.
	 * @return returns the current time.
	 */
	public static LightTime getCurrentTime(TimeZone timeZone) {
		Calendar cal = Calendar.getInstance(timeZone);
		return new LightTime(
			cal.get(Calendar.HOUR_OF_DAY),
		    cal.get(Calendar.MINUTE),
		    cal.get(Calendar.SECOND));
	}

	/**
	 * Converts a LightTime into a double value.
	 * @param time time to operate with.
	 * @return value representing the LightTime.
	 */
	public static double timeToDouble(LightTime time) {
		// Gives seconds since midnight. Example: 01:02:03 becomes 3723.
		return time.getHour()*3600 + time.getMinute()*60 + time.getSecond();
	}

	/**
	 * Converts a double value to a LightTime.
	 * @param total total to convert into a LightTime.
	 * @return LightTime object representing the specified total time.
	 */
	public static LightTime doubleToTime(double total) {
		int hour = (int)(total / 3600);
		// total % 3600 leaves the seconds within the hour, and dividing by 60 turns them into
		// minutes. Example: 3723 gives hour 1, minute 2, second 3.
		int minute = (int)(total % 3600);
		minute = minute/60;
		int second = (int)(total % 60);
		return new LightTime(hour, minute, second);
	}

	/**
	 * Allows addition of DAYS, MONTHS and YEARS to the specified LightDate. Use
	 * this method when there are negatives numbers too.
	 *
	 * @param date date to be operated on.
	 * @param field private field to be operated on. (DAY, MONTH and YEAR).
	 * @param value argument to be added or substracted to the field specified.
	 */
	public static void add(LightDate date, int field, int value) {
		switch (field) {
			case DAY: {
				Calendar calendar = Calendar.getInstance(Locale.getDefault());
				calendar.setTime(date.getDate());
				calendar.add(Calendar.DATE, value);

				date.year = calendar.get(Calendar.YEAR);
				date.month = calendar.get(Calendar.MONTH) + 1;
				date.day = calendar.get(Calendar.DAY_OF_MONTH);
				break;
			}
			case MONTH: {
				if( value < 0 ) {
					// When |value| is smaller than the current month, the year is unchanged.
					// Otherwise months are counted from year 0 and split back into a year and a
					// 1..12 month. Example: March 2020 minus 5 gives x = 24238, which is October
					// 2019.
					if( (value * -1) < date.month ) {
						date.month += value;
					}
					else {
						int x = date.year * 12 + date.month + value;
						date.year = (x-1) / 12;
						date.month = (x-1) % 12 + 1;
					}
				}
				else {
					// Example: November + 3 gives one extra year and month 2.
					date.year += (date.month + value - 1) / 12;
					date.month = (date.month + value - 1) % 12 + 1;
				}

				// The day is clamped to the new month's length. 31 January plus one month becomes
				// 28 or 29 February.
				int lastDay = getLastMonthDay(date.month, date.year);
				if( date.day > lastDay )
					date.day = lastDay;
				break;
			}
			case YEAR: {
				date.year += value;
				// 29 February moved to a non-leap year becomes 28 February.
				if( isLeap(date.year) == false
				&& date.month == 2 && date.day == 29 )
					date.day = 28;
				break;
			}
			default:
		}
		// hashCode is cached, so every mutation must rebuild it.
		date.buildHashCode();
	}

	/**
	 * Add a number of DAYS to the specified date.
	 * @param date date to be operated on.
	 * @param daysValue to be added to the date.
	 */
	public static void add(LightDate date, int daysValue) {
        // Uses static scratch fields, so concurrent calls interfere with each other.
        dd = date.day;
		mm = date.month;
		yy = date.year;
		if( daysValue < 0) {
			date.set(substract(dd,mm,yy,-daysValue));
		}
		else {
			final int[] MONTH_LENGTHS = LightCalendar.MONTH_LENGTHS;

			// MONTH_LENGTHS is the non-leap table. Leap February is handled below.
			if( dd + daysValue <= MONTH_LENGTHS[mm-1] ) {
				date.day += daysValue;
				date.buildHashCode();
				return;
			}

			if( mm == 2 && isLeap(yy) ) {
				if( dd + daysValue == 29 ) {
					date.day = 29;
					date.buildHashCode();
					return;
				}

			}

			// The carry goes on month by month, leap February counting 29 days. Example: 28
			// February of a leap year + 3 gives 2 March.
			date.day = dd + daysValue;
			int length;
			while( date.day > (length = getLastMonthDay(date.month, date.year)) ) {
				date.day -= length;
				// Only December rolls the year over. Other months advance by one.
				if( date.month == 12 ) {
					date.month = 1;
					date.year++;
				}
				else {
					date.month++;
				}
			}
			date.buildHashCode();
		}
	}

	/**
	 * Substract an amount of DAYS of a given date, depending on the year. This
	 * method considers leap years.
	 * @param dd day to operate with.
	 * @param mm month to operate with.
	 * @param yy year to operate with.
	 * @param days value to substract to the date.
	 * @return an internal date resulting of the operation.
	 */
	public static final int substract(int dd, int mm, int yy, int days) {

		// Two-digit years are widened first, so leap checks and the packed result use the full
		// year.
		yy = LightDate.convertYear(yy);

		// Days remaining in the same month skip the loop.
		if( dd > days ) {
			return LightDate.calcInternalDate(dd-days, mm, yy);
		}

		int[] monthLengths = isLeap(yy) ? LEAP_LENGTHS : MONTH_LENGTHS;

		for(int i=0; i<days; i++) {
			if(--dd == 0) {
				if(mm > 1) {
					// monthLengths[mm-2] is the length of the previous month.
					dd = monthLengths[mm-2];
					mm--;
				}
				else {
					mm = 12;
					dd = 31;
					yy--;
					// The table is swapped when crossing into the previous year, so its February
					// is right.
					monthLengths = isLeap(yy) ? LEAP_LENGTHS : MONTH_LENGTHS;
				}
			}
		}
		// Returns the packed year<<16 | month<<8 | day form.
		return LightDate.calcInternalDate(dd, mm, yy);
	}

	/**
	 * Calculates the difference between dateA and
	 * dateB depending on the field specified as argument.
	 * @param field in this functions can be DAY, MONTH or YEAR.
	 * @param dateA date the difference is measured to.
	 * @param dateB date the difference is measured from.
	 * @return int value representing the difference betwen two dates.
	 */
    public static int getDifference(int field, LightDate dateA, LightDate dateB) {
        int dif;

        switch (field) {
            case DAY: {
                // Day-of-year difference, then whole years between the two are added, or
                // subtracted when dateA is the earlier year.
                dif = getDayOnYear(dateA) - getDayOnYear(dateB);
                if (dateA.year != dateB.year) {
                    int b, a;
                    if (dateA.year > dateB.year) {
                        b = dateA.year;
                        a = dateB.year;
                    }
                    else {
                        b = dateB.year;
                        a = dateA.year;
                    }
                    for (int y = a; y < b; y++) {
                        dif += (dateA.year > dateB.year ? 1 : -1) * (isLeap(y) ? 366 : 365);
                    }
                }
                return dif;
            }
            case MONTH: {
                int dy = dateA.year - dateB.year;
                int dm = dateA.month - dateB.month;

                // Negative spans are logged and return 0 rather than a negative count.
                if (dy < 0 || (dy == 0 && dm < 0)) {
                    Log.error("LightCalendar.getDifference: dateA must be greater than dateB");
                    return 0;
                }

                if (dy == 0) {
                    return dm;
                }

                // Counts the rest of dateB's year, then dateA's months, then the whole years
                // between. Example: Nov 2019 to Feb 2021 gives 1 + 2 + 12 = 15.
                return (12 - dateB.month) + (dateA.month) + (dy - 1) * 12;
            }
            case YEAR:
                if (dateA.year - dateB.year < 0) {
                    Log.error("LightCalendar.getDifference: dateA must be greater than dateB");
                    return 0;
                }
                return dateA.year - dateB.year;
            default:
                break;
        }
        DPT.abnormal("Operation not implemented yet");
        return 0;
    }

	/**
	 * Returns the day of the year in which the date passed as parameter falls.
	 * @param date to be evaluated.
	 * @return day of the year as an int.
	 */
	public static int getDayOnYear(LightDate date) {
		return getDayOnYear(date.day, date.month, date.year);
	}

	public static int getDayOnYear(int dd, int mm, int yy) {
		if( mm <= 2 ) {
			// January and February do not depend on leap years.
			return ((mm==1)?dd:31+dd);
		}
		int[] monthLengths = isLeap(yy) ? LightCalendar.LEAP_LENGTHS : MONTH_LENGTHS;
		int days = 0;
		for(int i=1; i<mm; i++) {
			days += monthLengths[i-1];
		}
		return days + dd;
	}

	/**
	 * Sets a specific field of the date with the specified integer value.
	 * @param date date to operate with.
	 * @param field to be operated, it can be on of the following values:
	 * DAY, MONTH or YEAR.
	 * @param value to be setted to the supplied field.
	 */
	public static void setField(LightDate date, int field, int value) {
		switch( field ) {
			case DAY:
				// No validation is done, so invalid dates can be stored here.
				date.day = value;
				break;
			case MONTH:
				date.month = value;
				break;
			case YEAR:
				date.year = value;
				break;
			default:
				DPT.abnormal("Unsupported operation");
		}
		date.buildHashCode();
	}

	/**
	 * True if the supplied LightTime is valid, false otherwise.
	 * @param time time to check.
	 * @return true if the supplied LightTime is valid, false otherwise.
	 */
	public static boolean isValidTime( LightTime time ) {
		return	time.getHour() >= 0 && time.getHour() < 24
				&& time.getMinute() >= 0 && time.getMinute() < 60
				&& time.getSecond() >= 0 && time.getSecond() < 60;
	}

	/**
	 * Return true if the supplied LightDate is a valid date..
	 * @param date date to validate.
	 * @return true if the supplied LightDate is a valid date.
	 */
	public static boolean isValidDate( LightDate date ) {
		return isValidDate(date.day, date.month, date.year);
	}

	/**
	 * Verifies if the date passed as parameter is a valid date. It takes into
	 * account leap years.
	 * @param day day to check.
	 * @param month to check.
	 * @param year to check.
	 * @return returns true is the date passed as argument is a valid date,
	 * returns false otherwise.
	 */
	public static boolean isValidDate(int day, int month, int year) {
		if( month >= 13 || month <= 0 ) {
			return false;
		}

		int monthLength = isLeap(year) ? LEAP_LENGTHS[month-1] : MONTH_LENGTHS[month-1];
		if( day <= 0 || day > monthLength ) {
			return false;
		}

		return true;
	}

	/**
	 * Verify if a year is bisequend or not.
	 * @param year year to check.
	 * @return true if the specified year is leap, false otherwise.
	 */
	public static boolean isLeap(int year) {
		// Gregorian rule: 1900 is not a leap year and 2000 is.
		return (year % 4 == 0) && (year % 100 != 0 || year % 400 == 0);
	}

	/**
	 * Returns the name of a month specified by month(1 to 12).
	 */
	public static String getMonthAsString(int month) {
		return MONTH_NAMES[month-1];
	}

	/**
	 * Returns the last day of a month, takes in account bisequend years too.
	 */
	public static int getLastMonthDay( int month, int year ) {
		int[] INT_MONTH_LENGTHS = isLeap(year) ? LEAP_LENGTHS : MONTH_LENGTHS;
		return INT_MONTH_LENGTHS[month-1];
	}

	protected static final int lowLimit = 1901;
	protected static final int firstDayLowLimit = 1;

	/**
	 * Calculates the first day of each month for the specified year.
	 * @param year year to calculate.
	 * @return returns the first day of each month of the supplied year.
	 */
	protected static int[] calcYear(int year) {
		// The cache tables are filled lazily on first use, without synchronization.
		if( firstDayOfYear == null ) {
			init();
		}

		if( year >= firstYear && year < firstYear + numberOfYears ) {
			int offset = year - firstYear;
			if( monthsOfYear[offset] == null ) {
				monthsOfYear[offset] =
					getFirstDayOfMonths( year, firstDayOfYear[offset] );
			}
			return monthsOfYear[offset];
		}

		// year outside the cached range, calculated every time
		int first = getFirstDayOfYear(year);
		return getFirstDayOfMonths(year, first);
	}

	protected static void init() {
		firstDayOfYear = new int[numberOfYears];

		firstDayOfYear[0] = firstDayOfFirstYear;
		for(int i=1; i<numberOfYears; i++) {
			int last = firstDayOfYear[i-1];
			firstDayOfYear[i] = 
				isLeap(firstYear + i - 1) ?
				(last + 2) % 7 : // leap year
				(last + 1) % 7;
		}
		monthsOfYear = new int[numberOfYears][];
	}

	protected static int getFirstDayOfYear(int year) {
		if( year < lowLimit ) {
			// Counting starts at 1 January 1901 (a Tuesday, index 1), so earlier years are
			// refused.
			throw new RuntimeException("Unsupported date, " + year + " <= " + lowLimit);
		}
		int result = firstDayLowLimit;
		// Costs one iteration per year after 1901.
		for(int i=lowLimit + 1; i <= year; i++) {
			result = 
			isLeap(i - 1) ?
			(result + 2) % 7:
			(result + 1) % 7;
		}
		return result;
	}

	protected static int[] getFirstDayOfMonths(int year, int first) {
		int[] result = new int[12];
		final int[] LENGTHS = isLeap(year) ? LEAP_LENGTHS : MONTH_LENGTHS;
		result[0] = first;
		for(int i=1; i < 12; i++) {
			// Each month starts length % 7 weekdays after the previous one. Example: 31 days
			// shifts it by 3.
			result[i] = (result[i-1] + (LENGTHS[i-1] % 7)) % 7;
		}
		return result;
	}


	protected static final int[] MONTH_LENGTHS = {31,28,31,30,31,30,31,31,30,31,30,31};
	protected static final int[] LEAP_LENGTHS  = {31,29,31,30,31,30,31,31,30,31,30,31};

	/**
	 * The name arrays below read this bundle while the class initializes, so it must be declared
	 * before them.
	 */
	protected static I18N resources = new I18N("dorvaza.util.date.msg.date");

	protected static final String[] MONTH_NAMES = {
		resources.getString("january"),
		resources.getString("february"),
		resources.getString("march"),
		resources.getString("april"),
		resources.getString("may"),
		resources.getString("june"),
		resources.getString("july"),
		resources.getString("august"),
		resources.getString("september"),
		resources.getString("october"),
		resources.getString("november"),
		resources.getString("december")};

	protected static final String[] QUARTER_NAMES = {
		resources.getString("quarter1"),
		resources.getString("quarter2"),
		resources.getString("quarter3"),
		resources.getString("quarter4")};

	protected static final String[] SEMESTER_NAMES = {
		resources.getString("semester1"),
		resources.getString("semester2")};

	protected static final String[] DAY_NAMES = {
		resources.getString("monday"),
		resources.getString("tuesday"),
		resources.getString("wednesday"),
		resources.getString("thursday"),
		resources.getString("friday"),
		resources.getString("saturday"),
		resources.getString("sunday")};


    /**
     * properly formats a LightDate as a String
     * @param internalDate date to use
     * @return a formatted String
     */
    public static String internalToString(int internalDate) {
        DateFormat des;
        String pattern = LightCalendar.resources.getString("format.default");

        // A blank or missing "format.default" falls back to the locale's MEDIUM date format.
        if (pattern != null && !pattern.trim().equals("")) {
            des = new SimpleDateFormat(pattern);
        }
        else {
            des = DateFormat.getDateInstance(DateFormat.MEDIUM);
        }
        int day = LightDate.dayOnInternal(internalDate);
        int month = LightDate.monthOnInternal(internalDate);
        int year = LightDate.yearOnInternal(internalDate);
        LightDate ld = new LightDate(day, month, year);
        return des.format(ld.getDate());
    }
	/**
	 * Scratch fields used only by add(LightDate, int).
	 */
	private static int yy,mm,dd;
}
