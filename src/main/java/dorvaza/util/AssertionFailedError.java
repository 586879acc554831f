package dorvaza.util;

/**
 * Thrown when an assertion failed while performing a test.
 *
 */
public class AssertionFailedError extends InternalError {

    /**
     * Constructs an AssertionFailedError with no detail message. A
     * detail message is a String that describes this particular
     * exception.
     */
    public AssertionFailedError() {}
    
    /**
     * Constructs an AssertionFailedError with the specified detail
     * message. A detail message is a String that describes this
     * particular exception.  
     *
     * @param s the String containing a detail message 
     */
    public AssertionFailedError(String s) {
	super(s);
    }

    /**
     * The kind argument is accepted but ignored, so only the message is kept.
     */
    public AssertionFailedError(int kind, String s) {
	super(s);
    }
}
