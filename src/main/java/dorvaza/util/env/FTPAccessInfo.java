package dorvaza.util.env;

/**
 * The access information of an FTP host, asked to the user through an FTPEditFrame.
 */
public class FTPAccessInfo extends AccessInfo {

	/**
	 * Asks the user and password for the host; blocks until the user answers.
	 * @return true if the user accepted
	 */
	public boolean edit(String host, String protocol) {
		// The host and service are recorded even when the user cancels.
		setHost(host);
		setService(protocol);
		return new FTPEditFrame(this, host, protocol).run();
	}
}
