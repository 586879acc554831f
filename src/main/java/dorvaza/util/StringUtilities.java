/*
 * Static string helpers: one counts a character, the other breaks a long message into lines at a
 * separator after each fixed-size chunk.
 */
package dorvaza.util;

public class StringUtilities 
{
 	/**
 	 * Scans the whole array from the end; a null text throws from toCharArray.
 	 */
 	public static int ocurrencesOfChar( String text , char chr ) 
	{
		int result;
		char[] arrayOfChars;
		int len;
		
		arrayOfChars = text.toCharArray();
		len = text.length();
		result = 0;
		for( int i = len -1 ; i >= 0 ; i--)
			if( arrayOfChars[i] == chr )
				result++;
				
		return result; 
	}


	public static String getStringWithFormat( String msg)
	{
		return getStringWithFormat( msg, DEFAULT_SIZE, SEPARATOR);
	}

	/**
	 * Copies idealSize characters, runs on to the next separator and puts a line break in its
	 * place, repeating while the rest is longer than idealSize. When no separator is left, the
	 * rest is appended unchanged. With size 5 and a space separator, "hello world foo" becomes
	 * hello, break, world, break, foo.
	 */
	public static String getStringWithFormat( String msg, int idealSize, String separate)
	{
		int index;
		String stringToChange;
		
		if ( msg == null ) return null;
		
		String stringWithFormat = new String();
		stringToChange = msg.toString();

		for( int length = stringToChange.length(); idealSize < length; length = stringToChange.length())
		{
			stringWithFormat += stringToChange.substring(0, idealSize);

			stringToChange = stringToChange.substring( idealSize);

			if ( ( index = stringToChange.indexOf( separate ) ) < 0)
				break;

			stringWithFormat += stringToChange.substring(0,index);

			// A two-character LINE_SEPARATOR contributes only its second character.
			if ( Constants.LINE_SEPARATOR.length() == 2)
				stringWithFormat += Constants.LINE_SEPARATOR.substring(1);
			else
				stringWithFormat += Constants.LINE_SEPARATOR;
			
			// Skips exactly one character past the separator's start.
			stringToChange = stringToChange.substring( index+1) ;
		}
		stringWithFormat += stringToChange.substring(0, stringToChange.length());
		
		return stringWithFormat;
	}
	
	private static int DEFAULT_SIZE = 45;
	private static String SEPARATOR = " ";


}
