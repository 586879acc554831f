/*
 * Prints date and time scanner results next to expected values so a person can check them on the
 * console. Each section builds a scanner with one field order and separator mode. It then hands
 * that scanner an input array and a matching array of expected results to a shared driver, which
 * scans, prints and compares entry by entry. Inputs meant to fail are passed with no expected
 * array, so only the parsed value or the parse error is printed. main runs only the time sections.
 */
package dorvaza.util.date.test;

import dorvaza.util.date.DateScanner;
import dorvaza.util.date.LightDate;
import dorvaza.util.date.LightTime;
import dorvaza.util.date.ParseException;
import dorvaza.util.date.TimeScanner;

public class Tester {

	public static void main(String[] args) {
		System.out.println("####>Testing TIME scanner*****************************************");		
		testTimeScanner();
	}
	
	
	public static void testDateScanner(){
		System.out.println("-");
		System.out.println("####>Testing well formed expressions -------------");
		// dates and res match by index, and each LightDate is built as (day, month, year): for
		// example, "10/1/125" read as day, month, long year expects day 10, month 1, year 125.
		testDateScanner(dates, res, new DateScanner(DateScanner.FIELD_DAY, DateScanner.FIELD_MONTH, DateScanner.FIELD_LONG_YEAR, DateScanner.ASSUME_WITH_SEPARATOR));
		
		System.out.println("-");
		System.out.println("####>Testing well formed expressions -------------2");
		
		System.out.println("-");
		System.out.println("####>Testing well formed expressions -------------3");
		// Without separators the expected value splits the digits by field order: "01100012" read
		// as day, long year, month gives 01, 1000, 12, so LightDate(1,12,1000).
		testDateScanner(dates3, res3, new DateScanner(DateScanner.FIELD_DAY, DateScanner.FIELD_LONG_YEAR, DateScanner.FIELD_MONTH, DateScanner.ASSUME_WITHOUT_SEPARATOR));
		
		System.out.println("-");
		System.out.println("####>Testing well formed expressions -------------4");
		// Same input and expected date as above, but the year field is FIELD_YEAR instead of
		// FIELD_LONG_YEAR.
		testDateScanner(dates3, res3, new DateScanner(DateScanner.FIELD_DAY, DateScanner.FIELD_YEAR, DateScanner.FIELD_MONTH, DateScanner.ASSUME_WITHOUT_SEPARATOR));
		
		System.out.println("-");
		System.out.println("####>Testing bad formed expressions DETECTING SEPARATOR ---------------4");
		// With DETECT_SEPARATOR, the packed "01100012" and the dashed "01-1000-12" are both
		// expected to give the same date.
		testDateScanner(dates4, res4, new DateScanner(DateScanner.FIELD_DAY, DateScanner.FIELD_LONG_YEAR, DateScanner.FIELD_MONTH, DateScanner.DETECT_SEPARATOR));
		
		System.out.println("-");
		System.out.println("####>Testing bad formed expressions ---------------");
		
		System.out.println("-");
		System.out.println("####>Testing bad formed expressions ---------------2");
		// Passing null as the expected array means each entry shows either the parsed date or the
		// ParseException message.
		testDateScanner(errors2, null, new DateScanner(DateScanner.FIELD_DAY, DateScanner.FIELD_LONG_YEAR, DateScanner.FIELD_MONTH, DateScanner.ASSUME_WITHOUT_SEPARATOR));
		
		
		System.out.println("-");
		System.out.println("####>Testing other expressions --------------------");		
	}
	

	public static void testTimeScanner(){
		System.out.println("-");
		System.out.println("####>Testing well formed expressions -------------");
		// Where the seconds are missing, the expected time has 0 seconds, so "2:2:" should give
		// LightTime(2,2,0).
		testTimeScanner(times, timeRes, new TimeScanner(TimeScanner.ASSUME_WITH_SEPARATOR));
		
		System.out.println("-");
		System.out.println("####>Testing well formed expressions -------------2");		
		testTimeScanner(times2, timeRes2, new TimeScanner(TimeScanner.ASSUME_WITHOUT_SEPARATOR));
		
		System.out.println("-");
		System.out.println("####>Testing well formed expressions, DETECTING SEPARATOR -------------3");
		// times3 mixes a packed form and a colon form, and both are expected to give 2:02:00.
		testTimeScanner(times3, timeRes3, new TimeScanner(TimeScanner.DETECT_SEPARATOR));
		
		System.out.println("-");
		System.out.println("####>Testing bad formed expressions -------------");
		testTimeScanner(timesError, null, new TimeScanner(TimeScanner.ASSUME_WITH_SEPARATOR));
		
		System.out.println("-");
		System.out.println("####>Testing bad formed expressions -------------2");		
		testTimeScanner(timesError2, null, new TimeScanner(TimeScanner.ASSUME_WITHOUT_SEPARATOR));		
	}
	
	/**
	 * Scans in[i] in order. A ParseException is printed and the loop moves on, but any other
	 * exception leaves the method. A non-null out is read at the same index, so it must be at
	 * least as long as in.
	 */
	public static void testDateScanner(String[] in, LightDate[] out, DateScanner ds){
		LightDate d;
		int len = in.length;

		for (int i=0; i<len; i++){
			try{			
				d=ds.scan(in[i]);
				System.out.print(in[i] + " -> " + d.toString());
				// The match is decided by LightDate.equals, not by the printed strings.
				if (out!=null){
					if (!d.equals(out[i]))
						System.out.println(" ERROR result must be -> " + out[i].toString());
					else
						System.out.println("     OK");
				}						
			}catch (ParseException e){
				System.out.println("Error for " + in[i] + " " + e.getMessage());
			}
		}		
	}
	
	/**
	 * Time counterpart of the date driver: it scans each entry, prints the result and compares it
	 * with out[i] through LightTime.equals.
	 */
	public static void testTimeScanner(String[] in, LightTime[] out, TimeScanner ts){
		LightTime t;
		int len = in.length;

		for (int i=0; i<len; i++){
			try{			
				t=ts.scan(in[i]);
				System.out.print(in[i] + " -> " + t.toString());
				if (out!=null && !t.equals(out[i]))
					System.out.println(" ERROR result must be -> " + out[i].toString());
				else
					System.out.println("     OK");
			}catch (ParseException e){
				System.out.println("Error for " + in[i] + " " + e.getMessage());
			}
		}		
	}	
	
	/**
	 * Test tables are public, static and non-final. Each input array is paired by index with its
	 * expected array, and dates3/res3 are shared by two date sections.
	 */
	public static String[] dates={"1/1/1","1/10/1", "10/1/1", "10/1/12", "10/1/125", "10/1/1250", "10/10/10",
									"10-10+10", "10/10/50"};
	public static LightDate[] res={	new LightDate(1,1,1), new LightDate(1,10,1), new LightDate(10,1,1), new LightDate(10,1,12), new LightDate(10,1,125), new LightDate(10,1,1250),
									new LightDate(10,10,10), new LightDate(10,10,10), new LightDate(10,10,50)};
	
	public static String[] dates2={"1/1/1","1/10/1", "10/1/1", "10/1/12", "10/125/1", "10/1250/1", "10/10/10",
		"10-10+10", "10/50/10"};
	public static LightDate[] res2={	new LightDate(1,1,1), new LightDate(1,1,10), new LightDate(10,1,1), new LightDate(10,12,1), new LightDate(10,1,125), new LightDate(10,1,1250),
		new LightDate(10,10,10), new LightDate(10,10,10), new LightDate(10,10,50)};	
											
	
	public static String[] dates3={ "01100012"	};
	public static LightDate[] res3={ new LightDate(1,12,1000)};	
	
	public static String[] dates4={"01100012",
								   "01-1000-12"	};
	public static LightDate[] res4={ new LightDate(1,12,1000),
									 new LightDate(1,12,1000) 
									};					
	
	public static String[] errors={"12", "12/2", "12/", "10-10+10+", "", "kjkj", "/12/1", "1//1", "1/11/", "1//", "//", "1/112/1", "112/1/1", "11/1/21111"};
	public static String[] errors2={"010101", "1", "123", "12345", "1234567", "345jh", "12", "12/2", "12/", "10-10+10+", "", "kjkj", "/12/1", "1//1", "1/11/", "1//", "//", "1/112/1", "112/1/1", "11/1/21111"};
	
	
	public static String[] times={"2:2:", "12:12", "1:1", "01:10", "1:1:1", "01:1:1", "01:01:1", "01:1:01"};
	public static LightTime[] timeRes={new LightTime(2,2,0), new LightTime(12,12,0), new LightTime(1,1,0), new LightTime(1,10,0), new LightTime(1,1,1), new LightTime(1,1,1), new LightTime(1,1,1),new LightTime(1,1,1)};
	

	public static String[] times2={"022", "1212", "0110", "010101"};
	public static LightTime[] timeRes2={new LightTime(2,2,0), new LightTime(12,12,0), new LightTime(1,10,0), new LightTime(1,1,1)};
	
	public static String[] times3={"022", "02:2"};
	public static LightTime[] timeRes3={new LightTime(2,2,0), new LightTime(2,2,0)};
	
	/**
	 * Inputs that the separator mode is expected to reject; they are run with no expected array.
	 */
	public static String[] timesError={"22", "22:", "222:22", "22:022:1", ":022:1", "1::", "1:1:123"};
	public static String[] timesError2={"1", "12", "123", "1234", "12345", "123456", "1234567"};
	
}
