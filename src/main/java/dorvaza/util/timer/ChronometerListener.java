package dorvaza.util.timer;

/**
 * Follows a Chronometer: each tick, the time-out notice and the end.
 */
public interface ChronometerListener {

	/**
	 * Called on each tick with the current time of the count.
	 */
	public void update(Object newTime);

	public void notifyTimeout();

	public void notifyEnd();
}
