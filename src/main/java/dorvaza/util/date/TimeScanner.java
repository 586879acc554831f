package dorvaza.util.date;

/**
 * Time parsing functions. It must be used as follows.
 * <pre>
 *	TimeScanner dp = new TimeScanner();
 *  LightTime time = dp.scan("10:16");
 * </pre>
 */
public class TimeScanner {

	/**
	 * Scanner tries to parse a time supplied assuming the separator as follows,
	 * HH:MM:SS. This mean: each field, two digits (Max.).
	 */
	public static final int ASSUME_WITH_SEPARATOR = 0;

	/**
	 * Scanner tries to parse a time supplied assuming the separator as follows,
     * HHMMSS or HHMM. This mean: HH,
     * two digits (Max.), two digits(Max.) minute, and 2 Max. second.
	 */
	public static final int ASSUME_WITHOUT_SEPARATOR = 1;

    /**
     * Scanner tries to parse a string, no matter if there are or not separators
     * between fields. If there are any separator, time parser detects it, supposes
     * you will use the same separator beetween all other fields.
     */
    public static final int DETECT_SEPARATOR = 2;

	private int parsingMode;

	/**
	 * Constructs a TimeScanner, giving a working mode, look at the different modes
	 * for parsing times.
	 * @see dorvaza.util.date.TimeScanner#ASSUME_WITHOUT_SEPARATOR
	 * @see dorvaza.util.date.TimeScanner#ASSUME_WITH_SEPARATOR
     * @see dorvaza.util.date.TimeScanner#DETECT_SEPARATOR
	 */
	public TimeScanner() {
		this(ASSUME_WITH_SEPARATOR);
	}

	/**
	 * Constructs a TimeScanner, giving a working mode, look at the different modes
	 * for parsing times.
	 * @see dorvaza.util.date.TimeScanner#ASSUME_WITHOUT_SEPARATOR
	 * @param mode working mode for TimeScanner.
	 * @see dorvaza.util.date.TimeScanner#ASSUME_WITH_SEPARATOR
	 */
	public TimeScanner(int mode) {
		parsingMode = mode;
	}

	/**
	 * Returns a LightTime object containing all values parsed.
	 * @param strTime string containing a valid time format according with the
     * working mode specified.
	 * @return valid LightTime object, according to the string supplied.
	 * @see dorvaza.util.date.TimeScanner#ASSUME_WITH_SEPARATOR
	 * @see dorvaza.util.date.TimeScanner#ASSUME_WITHOUT_SEPARATOR
	 * @exception ParseException, throwed if there are some format error.
	 */

	public LightTime scan(String strTime) throws ParseException {

		if(strTime == null)
			throw new ParseException("Format error. The value to be parsed is null.");

		char[] time = strTime.toCharArray();

        boolean hasSeparator;
        if (parsingMode == ASSUME_WITH_SEPARATOR) {
            hasSeparator = true;
        }
        else if (parsingMode == ASSUME_WITHOUT_SEPARATOR) {
            hasSeparator = false;
        }
        else {
            // DETECT_SEPARATOR: any non-digit character anywhere switches to separator mode.
            hasSeparator = detectSeparator(time);
        }

        int index = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        int len = time.length;

        for(int field=0; field<3; field++) {

            int value = 0;
            // digitCount starts at 1, so digitCount-1 is the number of digits read so far for this
            // field.
            int digitCount = 1;

            while(true) {

                if(index == len) {
                    // The end of input is allowed only after the hour and at least one digit of
                    // the next field. Seconds may be empty, so "10:16" and "1016" both parse.
                    if(field >= 1 && (!(digitCount == 1 && field != 2)))
                        break;
                    throw new ParseException(header(strTime)+" not contains all necesary fields.");
                }

                char c = time[index];

                if( ! isDigit(c)) {
                    // The seconds field is last, so any non-digit there, such as a trailing
                    // separator, is rejected.
                    if( field == 2 )
                        throw new ParseException(header(strTime)+
                                                 " last field contains a not digit character.");
                    if(hasSeparator && digitCount > 1) {
                        ++index;
                        break;
                    }
                    if(hasSeparator && digitCount == 1)
                        throw new ParseException(header(strTime)+
                                                 " not digits found for field number "+
                                                 field+" .");
                    throw new ParseException(header(strTime)+
                                             " serpator found bat not declared ["+c+"]");
                }

				if( hasSeparator && digitCount > 2 )
					throw new ParseException(header(strTime)+" field "+field+
											 " too length, max 2 digits.");

                value = value*10 + (c - '0');

                // With separators a field ends at the next non-digit. Without them each field
                // takes exactly two digits.
                if( hasSeparator || digitCount != 2  ) {
                    ++index; ++digitCount;
                    continue;
                }

                ++index; 
				// Without separators, anything after the second seconds digit is an error.
				if( field == 2 && index < len )
					throw new ParseException(header(strTime)+" string is too length.");
                break;
            }
            switch( field ) {
                case(0): hour = value; break;
                case(1): minute = value; break;
                case(2): second = value; break;
            }

        }
        LightTime time2 = new LightTime(hour, minute, second);
		// Range checks happen only here, so "25:00" scans and then fails.
		if( LightCalendar.isValidTime( time2 ) == false )
			throw new ParseException("Some value is invalid in " + time2);
        return time2;
    }

    /**
     * True as soon as any non-digit is found. An empty array gives false.
     */
    private boolean detectSeparator(char[] chars) {
        int len = chars.length;
        for (int x = 0; x < len; x++) {
            if (! isDigit(chars[x])) {
                return true;
            }
        }
        return false;
    }

	private boolean isDigit(char c) {
		return (c >= '0' && c <= '9');
	}

	private String header(String strTime){
		return "Time Format Error: ["+strTime+"] ";
	}
}
