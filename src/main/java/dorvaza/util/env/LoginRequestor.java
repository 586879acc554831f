package dorvaza.util.env;

/**
 * Asks for a login.
 */
public interface LoginRequestor {

	/**
	 * @param info the information of the previous try, or null the first time
	 * @return the information to try next, or null once the login is accepted
	 */
	public AccessInfo login(AccessInfo info);
}
