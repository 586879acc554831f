package dorvaza.util.date;

/**
 * Thrown by the date and time scanners on a text they can't read.
 */
public class ParseException extends Exception
{
	/**
	 * Not java.text.ParseException; it carries no error offset.
	 */
	public ParseException(String message) {
		super(message);
	}
}
