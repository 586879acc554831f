package dorvaza.util.convert;

/**
 * Thrown by the converters on a text they can't convert.
 */
public class ConvertException extends Exception
{
	/**
	 * The message is all it carries; no cause is kept.
	 */
	public ConvertException(String message) {
		super(message);
	}
}
