package dorvaza.util;

/**
 * Provides the basic methods for managing the activity of an
 * object and its message.
 */
public interface Deactivable
{
	/**
	 * Makes the object active.
	 */
	void reset();
	
	/**
	 * Makes the object inactive.
	 */
	void deactivate();
	
	/**
	 * @return true if the object is active.
	 */
	boolean isActive();

	/**
	 * This message is used to notice other components the kind of process
	 * that this activity is going to execute.
	 *
	 * @return the immediate message of the object
	 */
	String getMessage();

	/**
	 * Sets the message of the object.
	 */
	void setMessage(String message);
	
	/**
	 * @return the detailed message of the object
	 */
	String getDetailedMessage();

	/**
	 * Sets the detailed message of the object.
	 */
	void setDetailedMessage(String message);

}
