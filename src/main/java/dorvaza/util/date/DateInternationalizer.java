/*
 * Turns coded label patterns into display text in the default locale. Patterns starting with QQ,
 * SS or one of WW, WQ, WS, WY become the quarter, semester or week word from the date message
 * bundle. Patterns starting with EEE dd / MMM, MMM or EEE dd carry '@'-separated numbers up to a
 * '#'; these are set into a GMT calendar, formatted as weekday, day and month names, and followed
 * by the text after the '#'. The formatter, calendar and field position are static, built once in
 * the static block and reused by every call, so each branch sets the calendar fields it reads
 * before formatting.
 */
package dorvaza.util.date;

import dorvaza.util.I18N;
import dorvaza.util.StringUtilities;
import dorvaza.util.log.Log;

import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateInternationalizer
{
	/**
	 * Shared by every call; each branch calls applyPattern before formatting, so the pattern left
	 * by one branch stays in place until the next branch replaces it.
	 */
	protected static SimpleDateFormat format;
	protected static FieldPosition fieldPos;
	/**
	 * Kept in GMT like the formatter, so the day and month it is given are formatted without a
	 * time zone shift.
	 */
	protected static GregorianCalendar calendar;
	
	protected static I18N i18n;

	static {
		// Must run before any call, because applyFormat uses format and calendar directly.
		initClass();
		fieldPos =new FieldPosition(0);
		i18n = new I18N("dorvaza.util.date.msg.date");
	}
		
	public static String internationalize (String labelPattern){
		return applyFormat (labelPattern);
	}

	private static String applyFormat(String pattern){
		if (pattern == null)
			return null;
		int[] intValue;
		StringBuffer buffer;
		String aux = pattern;
		// indexOf returning 0 amounts to a prefix test; the text after the two letters follows a
		// space, so "QQ3" gives the quarter word, a space and "3".
		int index = aux.indexOf("QQ");
		if (index == 0)
		{
			buffer = new StringBuffer(i18n.getString("date.quarter"));
                        buffer.append(" ");
			buffer.append (pattern.substring(2));
			return buffer.toString();
		}
		index = aux.indexOf("SS");
		if (index == 0)
		{
			buffer = new StringBuffer(i18n.getString("date.semester"));
                        buffer.append(" ");
			buffer.append (pattern.substring(2));
			return buffer.toString();
		}
		index = aux.indexOf("WW");
		if (index == 0)
		{
			buffer = new StringBuffer(i18n.getString("date.week"));
                        buffer.append(" ");
			buffer.append (pattern.substring(2));
			return buffer.toString();
		}
		// WQ, WS and WY all map to the same week word as WW.
		index = aux.indexOf("WQ");
		if (index == 0)
		{
			buffer = new StringBuffer(i18n.getString("date.week"));
                        buffer.append(" ");
			buffer.append (pattern.substring(2));
			return buffer.toString();
		}
		index = aux.indexOf("WS");
		if (index == 0)
		{
			buffer = new StringBuffer(i18n.getString("date.week"));
                        buffer.append(" ");
			buffer.append (pattern.substring(2));
			return buffer.toString();
		}
		index = aux.indexOf("WY");
		if (index == 0)
		{
			buffer = new StringBuffer(i18n.getString("date.week"));
                        buffer.append(" ");
			buffer.append (pattern.substring(2));
			return buffer.toString();
		}
                // Must be tested before "EEE dd", which is also a prefix of this pattern. The
                // numbers between character 12 and '#' are weekday, day of month and zero-based
                // month: "EEE dd / MMM2@15@0#" gives [2, 15, 0], a Monday, the 15th and January. A
                // '#' is required, or substring(12, -1) throws.
                index = aux.indexOf("EEE dd / MMM");
                if (index == 0)
                {
                    int index2 = pattern.indexOf('#');
                    intValue = parseInt (pattern.substring(12, index2));
                    buffer = new StringBuffer();
                    calendar.set(Calendar.MONTH, intValue[2]);
                    calendar.set(Calendar.DAY_OF_WEEK, intValue[0]);
                    Date date = calendar.getTime();
                    format.applyPattern("EEE");
                    format.format(date, buffer, fieldPos);
                    buffer.append(" ");
                    calendar.set(Calendar.MONTH, intValue[2]);
                    calendar.set(Calendar.DAY_OF_MONTH, intValue[1]);
                    date = calendar.getTime();
                    format.applyPattern("dd");
                    format.format(date, buffer, fieldPos); 
                    buffer.append(" / ");
                    calendar.set(Calendar.MONTH,intValue[2]);    
                    date = calendar.getTime();
              	    format.applyPattern("MMM");
                    format.format(date, buffer, fieldPos);
                    buffer.append(pattern.substring(index2+1));
                    return buffer.toString();
                }
		index = aux.indexOf("MMM");
		if (index == 0)
		{
			int index2 = pattern.indexOf('#');
			intValue = parseInt (pattern.substring(3, index2));
                        calendar.set(Calendar.MONTH, intValue[0]);    
                        // Day 1 keeps a lenient calendar from rolling into the next month when the
                        // day left from an earlier call is past the end of this month, such as the
                        // 31st set on February.
                        calendar.set(Calendar.DAY_OF_MONTH, 1);
			buffer = new StringBuffer();
			Date date = calendar.getTime();
			format.applyPattern("MMM");
			format.format(date, buffer, fieldPos);
			buffer.append(pattern.substring(index2+1));
			return buffer.toString();
		}

                index = aux.indexOf("EEE dd");
                if (index == 0)
                {
                    int index2 = pattern.indexOf('#');
                    intValue = parseInt (pattern.substring(6, index2));
                    buffer = new StringBuffer();
                    // December has 31 days, so any day number from 1 to 31 is formatted without
                    // rolling into another month.
                    calendar.set(Calendar.MONTH,Calendar.DECEMBER);    
                    calendar.set(Calendar.DAY_OF_WEEK, intValue[0]);    
                    Date date = calendar.getTime();
              	    format.applyPattern("EEE");
                    format.format(date, buffer, fieldPos);
                    buffer.append(" ");
                    calendar.set(Calendar.MONTH,Calendar.DECEMBER);    
                    calendar.set(Calendar.DAY_OF_MONTH, intValue[1]);    
                    date = calendar.getTime();
              	    format.applyPattern("dd");
                    format.format(date, buffer, fieldPos);
                    buffer.append(pattern.substring(index2+1)); 
                    return buffer.toString();
                }
		return aux;
	}
	
	private static int[] parseInt (String text){
		// One field more than the number of '@' signs: "3@5" gives two fields.
		int len = StringUtilities.ocurrencesOfChar(text, '@') + 1;
		int[] result = new int[len];
		int index;
		
		for (int i=0; i<len; i++){
			index = text.indexOf('@');
			try{
				// The last field takes the rest of the text; a value that does not parse is logged
				// and becomes 0, and the next field is read after it.
				result[i] = Integer.parseInt((i == len-1 ? text : text.substring(0, index)));
				text = text.substring(index+1);
			} catch(NumberFormatException e){
				 Log.error (e.getMessage());
				 result[i] = 0;
				 text = text.substring(index+1);
			}
		}
		return result;
	}

	
	private static void initClass(){
		// Starts with an empty pattern; each branch applies its own before use.
		format = new SimpleDateFormat("", Locale.getDefault());
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		calendar = new GregorianCalendar (TimeZone.getTimeZone("GMT"));
	}


	/**
	 * Demonstration that prints to standard output and then ends the virtual machine with
	 * System.exit.
	 */
	public static void main(String[] args)
	{

			Calendar c = Calendar.getInstance();
			
			System.out.println("Today is: "+c.getTime());
			c.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
			System.out.println("First day of week: "+c.getFirstDayOfWeek() +" Day of week: "+c.get(Calendar.DAY_OF_WEEK)+" Month: "+c.get(Calendar.MONTH)+" Time: "+c.getTime());
			Date date = c.getTime();
			StringBuffer buffer = new StringBuffer();
			format.applyPattern("EEE dd / MMM");
			buffer.append(" ");
	                c.set(Calendar.DAY_OF_MONTH, 1);
			date = c.getTime();
	        	format.applyPattern("dd");
	        	format.format(date, buffer, fieldPos);
			System.out.println("Formmatted: "+buffer);
			format.applyPattern("EEE dd / MMM");
			// parse returns null when the text does not match the weekday and month names of the
			// default locale.
			date = format.parse("vie 22 / jun", new ParsePosition(0));
			System.out.println("Parsed date: "+date);
			System.exit(0);
		}
}
