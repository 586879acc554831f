/*
 * JUnit tests for the date package: DateScanner and TimeScanner parsing text in their field orders
 * and separator modes, LightCalendar arithmetic on LightDate and LightTime, DateUtilities
 * differences and period texts, LightDate copying, and DateInternationalizer names. The dynamic
 * formats are checked against dates built from System.currentTimeMillis at the moment of the call,
 * so those expectations are offsets from the clock rather than fixed dates.
 */
package dorvaza.util.date;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateTest {

	@Test
	public void scannersReadDatesAndTimesInTheirModes() throws Exception {
		// Day, month, two-digit year with separators: 10/11/12 reads as 10 November 2012, with the
		// short year placed in the 2000s.
		DateScanner withSeparator = new DateScanner(DateScanner.FIELD_DAY, DateScanner.FIELD_MONTH, DateScanner.FIELD_YEAR, DateScanner.ASSUME_WITH_SEPARATOR);
		assertEquals(new LightDate(10, 11, 2012), withSeparator.scan("10/11/12"));
		// In detect mode a digit run with no separator is split by field widths (two, two and four
		// for the long year), so 01021999 is 1 February 1999.
		DateScanner detect = new DateScanner(DateScanner.FIELD_DAY, DateScanner.FIELD_MONTH, DateScanner.FIELD_LONG_YEAR, DateScanner.DETECT_SEPARATOR);
		assertEquals(new LightDate(1, 2, 1999), detect.scan("01021999"));
		// Seconds may be omitted and default to 0. Without separators, 010203 is split into the
		// pairs 01, 02, 03.
		assertEquals(new LightTime(12, 34, 0), new TimeScanner().scan("12:34"));
		assertEquals(new LightTime(1, 2, 3), new TimeScanner(TimeScanner.ASSUME_WITHOUT_SEPARATOR).scan("010203"));
		// toString pads each field to two digits.
		assertEquals("01:02:03", new LightTime(1, 2, 3).toString());
		// Each input must raise ParseException: 31 February does not exist, x is not a month, and
		// null input is refused.
		String[] bad = {"31/02/12", "1/x/12", null};
		for (int i = 0; i < bad.length; i++) {
			try {
				withSeparator.scan(bad[i]);
				fail(bad[i]);
			} catch (ParseException e) {
			}
		}
		try {
			// Without separators the three two-digit fields need six digits, so five are rejected.
			new DateScanner(DateScanner.FIELD_DAY, DateScanner.FIELD_MONTH, DateScanner.FIELD_YEAR, DateScanner.ASSUME_WITHOUT_SEPARATOR).scan("01021");
			fail("five digits");
		} catch (ParseException e) {
		}
		try {
			// An hour of 25 is out of range and refused.
			new TimeScanner().scan("25:10");
			fail("hour 25");
		} catch (ParseException e) {
		}
	}

	@Test
	public void lightCalendarAddsComparesAndNamesDates() {
		LightDate date = new LightDate(28, 2, 2004);
		// add changes the date in place. 2004 is a leap year, so 28 February plus one day is the
		// 29th, and one month later is 29 March.
		LightCalendar.add(date, 1);
		assertEquals(new LightDate(29, 2, 2004), date);
		LightCalendar.add(date, LightCalendar.MONTH, 1);
		assertEquals(new LightDate(29, 3, 2004), date);
		// Going back 60 days from 29 March: 29 days reach 29 February, 29 more reach 31 January,
		// and the last 2 reach 29 January.
		LightCalendar.add(date, -60);
		assertEquals(new LightDate(29, 1, 2004), date);
		assertTrue(date.isLessThan(new LightDate(1, 2, 2004)));
		// getDifference subtracts the second date from the first: 1 February minus 1 January is 31
		// days.
		assertEquals(31, LightCalendar.getDifference(LightCalendar.DAY, new LightDate(1, 2, 2004), new LightDate(1, 1, 2004)));
		// 2000 is divisible by 400 and so is a leap year; 1900 is divisible by 100 but not by 400,
		// so it is not.
		assertTrue(LightCalendar.isLeap(2000) && !LightCalendar.isLeap(1900));
		// getInformation returns English names: 5 March 2004 is a Friday in the first quarter.
		assertEquals("March", LightCalendar.getInformation(new LightDate(5, 3, 2004), LightCalendar.MONTH));
		assertEquals("Friday", LightCalendar.getInformation(new LightDate(5, 3, 2004), LightCalendar.DAY_OF_WEEK));
		assertEquals("First quarter", LightCalendar.getInformation(new LightDate(5, 3, 2004), LightCalendar.QUARTER));
		assertFalse(LightCalendar.isValidDate(29, 2, 2003));
		date = new LightDate(15, 1, 2005);
		// In non-leap 2005, 47 days from 15 January: 16 days to 31 January, 28 more to 28
		// February, and 3 more to 3 March.
		LightCalendar.add(date, 47);
		assertEquals(new LightDate(3, 3, 2005), date);
		date = new LightDate(28, 2, 2004);
		// From 28 February 2004, 1 day reaches 29 February, 31 more reach 31 March, and the last 8
		// reach 8 April.
		LightCalendar.add(date, 40);
		assertEquals(new LightDate(8, 4, 2004), date);
		// With the earlier date first the count is negative, and 2004 holds 366 days.
		assertEquals(-366, LightCalendar.getDifference(LightCalendar.DAY, new LightDate(1, 1, 2004), new LightDate(1, 1, 2005)));
		// A time converted to a double and back must keep its hours, minutes and seconds.
		assertEquals(new LightTime(1, 2, 3), LightCalendar.doubleToTime(LightCalendar.timeToDouble(new LightTime(1, 2, 3))));
	}

	@Test
	public void dateUtilitiesDifferencesAndPeriods() {
		// GregorianCalendar months are zero-based, so these are 30 January and 2 February 2010,
		// three days apart.
		Date d1 = new GregorianCalendar(2010, 0, 30).getTime();
		Date d2 = new GregorianCalendar(2010, 1, 2).getTime();
		// The result is the first date minus the second, so swapping the arguments flips the sign.
		assertEquals(3, DateUtilities.diferenceInDays(d2, d1));
		assertEquals(-3, DateUtilities.diferenceInDays(d1, d2));
		// 3725 seconds is 1 hour, 2 minutes and 5 seconds. 90061 is 86400 + 3600 + 60 + 1, one
		// each of day, hour, minute and second. Each text starts with a space.
		assertEquals(" 1h 2' 5\"", DateUtilities.getSecondsInPeriod(DateUtilities.HH_MM_SS_PERIOD, 3725, false));
		assertEquals(" 1d 1h 1' 1\"", DateUtilities.getSecondsInPeriod(DateUtilities.DD_HH_MM_SS_PERIOD, 90061, false));
		// The current moment is shown with the prefix Today, and a date three days back is given
		// the colour red.
		assertTrue(DateUtilities.getDinamicDateFormat(new Date()).startsWith("Today "));
		assertEquals(java.awt.Color.red, DateUtilities.getDinamicDateFormatColored(new Date(System.currentTimeMillis() - 86400000L * 3)).getColor());
	}

	@Test
	public void lightDateKeepsItsOwnDate() throws Exception {
		// The Date taken before cloning must still read 10 February after the clone is set to 31
		// January, so set on the copy must not reach the original's Date.
		LightDate date = new LightDate(10, 2, 2005);
		Date first = date.getDate();
		LightDate copy = (LightDate) date.clone();
		copy.set(31, 1, 2005);
		assertEquals(new GregorianCalendar(2005, 0, 31).getTime(), copy.getDate());
		assertEquals(new GregorianCalendar(2005, 1, 10).getTime(), first);
	}

	@Test
	public void periodsCountWholeUnits() {
		// From 10:00:40 to 10:01:20 is 40 seconds, and the text names seconds alone.
		Date d1 = new GregorianCalendar(2010, 0, 30, 10, 0, 40).getTime();
		Date d2 = new GregorianCalendar(2010, 0, 30, 10, 1, 20).getTime();
		assertEquals("40 seconds", DateUtilities.calculateDiffDate(d1, d2, null));
		long now = System.currentTimeMillis();
		// 96 minutes and 30 seconds back renders as 1 hs, 36 mins: 96 minutes is one hour and 36
		// minutes, and the 30 seconds are dropped.
		assertEquals("1 hs, 36 mins", DateUtilities.getDinamicPeriodFormat(new Date(now - 96 * 60000L - 30000)));
		// A date three days and one minute ahead produces a text that begins with 3.
		assertTrue(DateUtilities.getDinamicPeriodFormat(new Date(now + 3 * 86400000L + 60000)).startsWith("3"));
	}

	@Test
	public void differenceInDaysCountsLeapYears() {
		// 30 December 2020 to 5 January 2021 is 1 day to the year's end plus 5, which makes 6. 1
		// June 2019 to 1 June 2021 spans 365 days plus 366 for the year holding 29 February 2020,
		// which makes 731.
		assertEquals(6, DateUtilities.diferenceInDays(new GregorianCalendar(2021, 0, 5).getTime(), new GregorianCalendar(2020, 11, 30).getTime()));
		assertEquals(731, DateUtilities.diferenceInDays(new GregorianCalendar(2021, 5, 1).getTime(), new GregorianCalendar(2019, 5, 1).getTime()));
	}

	@Test
	public void internationalizerNamesPeriods() {
		// The codes QQ and SS followed by a digit expand to Quarter and Semester with that number.
		assertEquals("Quarter 2", DateInternationalizer.internationalize("QQ2"));
		assertEquals("Semester 1", DateInternationalizer.internationalize("SS1"));
	}
}
