package dorvaza.util.date;

public class DateScanner
{
	// The next are the valid types of fields and positions
	// for the "field" attribute
	public static final int FIELD_DAY = 0;
	public static final int FIELD_MONTH = 1;
	public static final int FIELD_YEAR = 2;
	public static final int FIELD_LONG_YEAR = 3;
	
	// The next are the valid type of modes of parsing
	// for the "parsingMode" attribute
	public static final int ASSUME_WITH_SEPARATOR = 0;
	public static final int ASSUME_WITHOUT_SEPARATOR = 1;
	/**
	 * DETECT_SEPARATOR chooses the mode from the input: any non-digit means separators are used.
	 */
	public static final int DETECT_SEPARATOR = 2;
	
	private int[] field;
	private int parsingMode;
	
	/**
	 * Create a scanner with the given settings
	 */
	public DateScanner (int[] field, int parsingMode)
	{
		this.field = field;
		this.parsingMode = parsingMode;
	}
	
	/**
	 * Constructs a default scanner that assumes no separator.
	 * All three fields are initialized to FIELD_DAY.
	 */ 
	public DateScanner()
	{
		// New int arrays are zero-filled, so all three fields start as FIELD_DAY.
		field = new int[3];
		
		parsingMode = ASSUME_WITHOUT_SEPARATOR;
	}

	public DateScanner (int field0, int field1, int field2, int parsingMode)
	{
		this();
		field[0] = field0;
		field[1] = field1;
		field[2] = field2;
		this.parsingMode = parsingMode;
	}

	
	public LightDate scan (String strDate) throws ParseException
	{
		if (strDate == null)
		     throw new ParseException("Format error in Date Construction. The value to be parsed is null");
		char[] charArray = strDate.toCharArray();
		boolean hasSeparator;
		if (parsingMode == ASSUME_WITH_SEPARATOR)
			hasSeparator = true;
		else if (parsingMode == ASSUME_WITHOUT_SEPARATOR)
			hasSeparator = false;
		else
			hasSeparator = detectSeparator (charArray);
		
		int day=0, month=0, year=0;
		int index = 0;
		int len = charArray.length;
		int i;
		// Reads exactly three fields in order; field[i] decides how each value is used.
		for (i=0; i<3; i++)
		{
			char ch;
			int value = 0;
			int digitsCount = 0;
			for (;; index++)
			{
				if (index == len)
				{
					// Running out of input is allowed only once the third field has at least one
					// digit, and without separators only once it has all its digits.
					if (i < 2 || digitsCount == 0)
						throw new ParseException(header(strDate)+" not contains all necesary fields.");
					if (!hasSeparator)
						throw new ParseException(header(strDate)+" field "+i+" length error.");
					break;
				}
				ch = charArray[index];
				if (isDigit(ch))
				{
					// With separators a field takes at most 2 digits, or 4 for FIELD_LONG_YEAR.
					if ((hasSeparator && ((field[i] != FIELD_LONG_YEAR && digitsCount > 1) || (field[i] == FIELD_LONG_YEAR && digitsCount > 3))))
					{
						throw new ParseException(header(strDate)+" field "+i+" length error.");
					}
					value = value*10+(ch - '0');
					// Without separators each field ends after its second digit, or fourth for a
					// long year, e.g. "010299" gives 01, 02, 99.
					if (!hasSeparator && ((field[i] != FIELD_LONG_YEAR && digitsCount == 1) || (field[i] == FIELD_LONG_YEAR && digitsCount == 3)))
					{
						index++;
						if (i == 2 && index < len)
							throw new ParseException(header(strDate)+" string is too length, must have 6 or 8 digits.");
						break;
					}
					digitsCount++;
					continue;
				}
				else
				{
					if (i == 2)
						throw new ParseException(header(strDate)+" last field contains a not digit character.");
					else if (hasSeparator && digitsCount > 0)
					{
						// Only a single separator character is skipped; two in a row produce a
						// "not digits found" error.
						index++; // now we "jump" through the separator
						break;
					}
					else if (hasSeparator && digitsCount == 0)
						throw new ParseException(header(strDate)+" not digits found for field number "+i+" .");
					else
						throw new ParseException(header(strDate)+" separator found but not declared ["+ch+"]");
				}
			}
			switch (field[i])
			{
				case FIELD_DAY: day = value; break;
				case FIELD_MONTH: month = value; break;
				// A two-digit year is expanded by LightDate.convertYear; a long year is used as
				// read.
				case FIELD_YEAR: year = LightDate.convertYear(value); break;
				case FIELD_LONG_YEAR: year = value; break;
			}
		}
		LightDate date = new LightDate (day, month, year);

		// Values that parse but give an impossible date, such as month 13, are rejected here.
		if (LightCalendar.isValidDate(date) == true)
		{
			return date;
		}
		throw new ParseException("Some value of the date is invalid "+date.toString());
	}

	public static boolean detectSeparator (char[] chars)
	{
		int len = chars.length;
		for (int i=0; i<len; i++)
		{
			if (!isDigit(chars[i]))
				return true;
		}
		return false;
	}
	
	private static boolean isDigit (char ch)
	{
		return ch >= '0' && ch <= '9';
	}
	
	private String header (String strDate)
	{
		return "Date Format Error: ["+strDate+"] ";
	}
}
