package dorvaza.util;

import dorvaza.util.log.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * DPT provides static assertion methods to deal with errors and to state
 * design decisions (preconditions, postconditions, etc.) in the code.
 * A failed check is logged through {@link Log#panic} and an
 * {@link AssertionFailedError} is thrown. It also offers helpers to obtain
 * stack traces as strings.
 */
public class DPT
{
	/* The Kinds of assertion. */
	
	/** Asserts concerning the correctness of a single piece of code. */
	public static final int ASSERT = 0;
	/** Facts about the state of the program that we should never reach.  */
	public static final int ABNORMAL = 1;
	
	/* The Assertions.  */

	/**
	 * Checks that the given condition holds.
	 * Assertions are used in a variety of ways to state the invariants in
	 * a program.  They can be used to specify what the state of a program
	 * must be for an object to be successfully invoked or what the result
	 * of a computation will be.
	 *
	 * @param assertion The condition that must hold.
	 * @param guarantee If the input value is null or the empty string,
	 *	the default description "No description available." will be used.
	 *
	 * @see DPT
	 */
	public static final void assertion(boolean assertion, String guarantee)
	{
		check(assertion, ASSERT, guarantee);			
	}
	
	/**
	 * Checks that the given condition holds.
	 * Assertions are used in a variety of ways to state the invariants in
	 * a program.  They can be used to specify what the state of a program
	 * must be for an object to be successfully invoked or what the result
	 * of a computation will be.
	 *
	 * @param assertion Usually a complex boolean expression that must be
	 *	maintained during the execution of this method.
	 *
	 * @see DPT
	 */
	public static final void assertion(boolean assertion)
	{
		check(assertion, ASSERT, "No description available.");			
	}
	
	/**
	 * Signal abnormal conditions without explicity specifying its
	 * expression or state.
	 *
	 * @param guarantee If the input value of the parameter is null or
	 *	the empty string, the default description "No description
	 *	available." will be used.
	 *
	 * @see DPT
	 */
	public static final void abnormal(String guarantee)
	{
		check(false, ABNORMAL, guarantee);			
	}
	
	/**
	 * Signal abnormal conditions without explicity specifying its
	 * expression or state. The default description is used.
	 *
	 * @see DPT
	 */
	public static final void abnormal()
	{
		check(false, ABNORMAL, "");			
	}
	
	/**
	 * Signals that an abnormal condition has been reached during the
	 * execution generating a critic log. The condition is described using 
	 * the exception given.
	 *
	 * @param guarantee The message written before the stack trace of
	 *	the exception; if null it is omitted.
	 * @param e The exception generated. 
	 *
	 * @see DPT
	 */
	public static final void abnormal(String guarantee, Throwable e)
	{
		check(false, ABNORMAL, toString(guarantee,e));			
	}
	
	/**
	 * Signals that an abnormal condition has been reached during the
	 * execution generating a critic log. The condition is described using 
	 * the exception given.
	 *
	 * @param e	The exception generated. 
	 *
	 * @see DPT
	 */
	public static final void abnormal(Throwable e)
	{
		check(false, ABNORMAL, toString("An exception has been thrown:",e));			
	}
	
	/* Auxiliar methods for assert, log and other methods. */
	
	/**
	 * Checks the condition and if not accomplished prepares the 
	 * corresponding message, logs it and throws AssertionFailedError.
	 *
	 * @param assertion	The condition to check.
	 * @param kind		The kind of check (ASSERT or ABNORMAL).
	 * @param guarantee	The description of the check.
	 *
	 * @see DPT
	 */
	public final static void check(	boolean assertion, int kind, String guarantee)
	{
		if (!assertion) {
			
			String str;
			// A kind other than ASSERT or ABNORMAL still fails, but is labelled as an unknown
			// condition.
			switch (kind) {
			
				case ASSERT:
					str = "Assertion failed: ";
					break;
				case ABNORMAL:
					str = "Abnormal condition: ";
					break;
				default:
					str = "Unknown condition: ";
					break;
			}
			
			// Empty and null descriptions both get the default text, so the log line and the error
			// message are never left bare.
			if (guarantee == null || guarantee.equals(""))
				guarantee = "No description available.";
			
			// The message is logged before the throw so it is recorded even if a caller catches
			// the AssertionFailedError.
			Log.panic(str+guarantee);
			
			throw new AssertionFailedError(kind,str+guarantee);
		}
	}
	
	/**
	* Returns the current stack frame.
	*/
	public final static String getTrace()
	{
		// A fresh Throwable records the stack at this point; frame 0 is the caller of getTrace,
		// since two lines (the exception header and this method) are skipped.
		return _getStackTrace(new Throwable(),0,0);
	}
	
	/**
	* Returns a frame of the current stack trace.
	*
	* @param frameNumber	The number of frames to skip.
	* @return	The single frame found after skipping frameNumber frames.
	*/
	public final static String getTrace(int frameNumber)
	{
		// frameNumber here is the count of frames skipped above the caller; the third argument 0
		// asks for that single frame without the "Trace:" prefix.
		return _getStackTrace(new Throwable(),frameNumber,0);
	}
	
	/**
	* Returns a string representing the description of the given exception.
	*
	* @return		String representation of the given (non-null) Throwable.
	*/
	public final static String toString( String msg, Throwable e )
	{
		return _getStackTrace(msg,e);
	}
	
	/**
	 * Gets the innermost cause of {@code exc}, following the chain
	 * of causes.
	 *
	 * @see DPT
	 */
	public static Throwable getDeepestException( Throwable exc ) {
		Throwable dpth = exc;
		// Follows getCause until it returns null; a cause chain that loops back on itself would
		// never end here.
		while (dpth.getCause() != null) {
			dpth = dpth.getCause();
		}
		return dpth;
	}

	/**
	 * Follows the chain of causes of {@code exc} until an instance of
	 * {@code stop} or the innermost cause is found.
	 *
	 * @see DPT
	 */
	public static Throwable getDeepestException( Throwable exc, Class stop ) {
		Throwable dpth = exc;
		// The instance test comes first, so exc itself is returned when it is already a stop;
		// otherwise the innermost cause is returned.
		while (!(stop.isInstance(dpth)) && dpth.getCause() != null) {
			dpth = dpth.getCause();
		}
		return dpth;
	}

	/**
	* Returns a string with the stack trace of the given Throwable.
	*
	* @param e		The Throwable instance.
	*
	* @return		The stack trace.
	*
	* @see 			DPT
	*/	
	private final static String _getStackTrace(Throwable e) {
		return _getStackTrace(null, e);
	}

	/**
	* Returns a string with the stack trace of the given Throwable.
	*
	* @param msg	The message that is returned before of the trace, if is 
	*               null it is omitted.
	* @param e		The Throwable instance.
	*
	* @return		The stack trace.
	*
	* @see 			DPT
	*/	
	private final static String _getStackTrace(String msg, Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter myErr = new PrintWriter(sw);
		// A null message adds no line at all, so the trace starts at the exception header.
		if (msg != null) myErr.println(msg);
		e.printStackTrace(myErr);
		myErr.flush();
		return sw.toString();
	}

	/**
	* Returns a string with frameNumber frames of the stack trace.
	*
	* @param t				The Throwable instance to evaluate.
	* @param skipframe		Number of frames to be skipped.
	* @param frameNumber	Number of frames to return; 0 returns a single
	*						frame without prefix.
	*
	* @return			A string with frameNumber frames of the stack trace.
	*
	* @see 				DPT
	*/	
	private final static String _getStackTrace(Throwable t,  int skipframe, int frameNumber) {
		String aux="Trace: empty";
		
		// A zero frameNumber selects single-frame mode, whose fallback text carries no "Trace:"
		// prefix.
		if (frameNumber==0) aux="empty";
		
		// A negative frame count returns the fallback text without reading the trace.
		if (frameNumber<0) return aux;
		
				// Get StackTrace
		String s = _getStackTrace(t);
		
					// Skip skipframe+2 lines.
		int index=0;
		// Skipping two extra lines drops the "java.lang.Throwable" header and this helper's own
		// caller frame; with skipframe 1 three lines are skipped.
		for (int x=skipframe+2; x > 0; x--) {

			int index1 = s.indexOf('\n',index);
			// If the trace has fewer lines than the frames to skip, the fallback text is returned.
			if (index1 < 0) return aux;
			index=index1+1;
		}

		if (frameNumber==0) {
						// Return just one frame.
			
						// Get the next line.
			int index1 = s.indexOf('\n',index);
			if (index1 < 0) {
				index1=s.length();
				// The last line may have no trailing newline; it is used unless nothing remains
				// after the skip.
				if (index == index1) return aux;
			}
		
						// Copy this line.
			aux = s.substring(index, index1);
				
						// Remove the leading "\tat ".
			if (aux.startsWith("\tat "))
				aux = aux.substring(4);
				
			return aux;
		} else {
						// Return the call stack for frameNumber frames.
			
			StringBuffer b = new StringBuffer();
			while (frameNumber>0) {
						// Get the next line.
				int index1 = s.indexOf('\n',index);
				
						// Finish if there are no more lines
				if (index1 < 0) {
					// Nothing after the last newline means the trace is exhausted; an empty result
					// yields the fallback text.
					if (index == s.length()) {
						if ( b.length() == 0 ) return aux;
						break;
					} else {
						index1=s.length();
						// A final line without a newline is still copied, and the loop then stops
						// after it.
						frameNumber=0;
					}
				}
			
						// Concat this line.
				if (b.length() == 0) {
					b.append("Trace:");
				} else {
					// Each further frame goes on its own line, marked with "    +:" so the first
					// frame keeps the "Trace:" label.
					b.append("\n    +:");
				}
				b.append(s.substring(index, index1));
				index=index1+1;
				
				frameNumber--;
			}
		
						// Finish
			return b.toString();
		} 
	}

}
