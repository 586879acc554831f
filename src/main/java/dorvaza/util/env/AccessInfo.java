package dorvaza.util.env;

import java.io.Serializable;

/**
 * The information of one login round: the user and password given, the host and
 * service they are for, and the licence information sent with them.
 */
public class AccessInfo implements Serializable {

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public Object getLicenceInfo() {
		return licenceInfo;
	}

	public void setLicenceInfo(Object licenceInfo) {
		this.licenceInfo = licenceInfo;
	}

	/**
	 * All fields are null until set.
	 */
	protected String user;
	protected String password;
	protected String host;
	protected String service;
	/**
	 * Serialised with the rest, so a value that is not Serializable makes serialising the whole
	 * AccessInfo fail.
	 */
	protected Object licenceInfo;
}
