package dorvaza.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Class ExtendedURL is an extension of the java.net.URL class. Simple
 * extension means that all methods implemented in that class are also
 * implemented in this class having just slight difference in
 * its behavior.
 * <P>
 * ExtendedURL class allow to extend the protocols that are
 * supported by the client. Custom protocols are internally replaced by
 * an auxiliary protocol so that java.net.URL can parse them.
 *
 */
public class ExtendedURL
{

	/* -------------- The original instance and useful variables. ----------- */
	private URL url;
	/* If the URL protocol is a custom one, this field stores it. */
	private String realProtocol;
	
	/* ----------------------- The Constructors. ---------------------------- */
	
	/**
	 * Create a ExtendedURL object from the given specification. This method
	 * parses the object to create an instance of {@link java.net.URL} that is
	 * being used by all methods that apply.
	 * 
	 * @param spec Is the String to create an URL.
	 * @exception MalformedURLException If an error occurs in the creation of
	 *            the instance this method throws a 
	 *            {@link java.net.MalformedURLException}.
	 */
	public ExtendedURL(String spec) throws MalformedURLException {

		// Trimming before matching lets leading blanks precede a registered custom protocol.
		spec = spec.trim();
		// A spec starting with a registered protocol and ":" is rewritten with auxProtocol, since
		// java.net.URL rejects protocols it has no handler for.
		realProtocol = getCustomProtocol(spec);
		if (realProtocol != null)
			url = new URL(auxProtocol
					+ spec.substring(realProtocol.length()));
		else
			url = new URL(spec);
	}

	/**
	 * Creates a ExtendedURL object from the specified parts of
	 * the URL. This method calls {@link ExtendedURL#ExtendedURL(String, String,
	 * int, String) ExtendedURL(protocol,host,-1,file)}.
	 * 
	 * @param protocol Is the name of the protocol to use.
	 * @param host Is the host to use.
	 * @param file Is the file on the host.
	 * @exception MalformedURLException If an error occurs in the creation of
	 *            the instance this method throws a 
	 *            {@link java.net.MalformedURLException}.
	 * @see ExtendedURL#ExtendedURL(String, String, int, String) 
	 */
	public ExtendedURL(String protocol, String host, String file)
			throws MalformedURLException {
		this(protocol, host, -1, file);
	}


	/**
	 * Creates a ExtendedURL object from the specified parts of
	 * the URL.
	 * 
	 * @param protocol Is the name of the protocol to use.
	 * @param host Is the host to use.
	 * @param port Is the port number to use.
	 * @param file Is the file on the host.
	 * @exception MalformedURLException If an error occurs in the creation of
	 *            the instance this method throws a 
	 *            {@link java.net.MalformedURLException}.
	 * @see ExtendedURL#ExtendedURL(String)
	 */
	public ExtendedURL(String protocol, String host, int port, String file)
			throws MalformedURLException {
		
		this.realProtocol = getURLProtocol(protocol);
		
		// Custom protocols are replaced by auxProtocol for parsing; realProtocol keeps the name
		// reported by getProtocol and toExternalForm.
		url = new URL((this.realProtocol == null) ? protocol : auxProtocol, host, port, file);
	}

	/**
	 * Creates a ExtendedURL object by parsing the given spec in the
	 * context of the specified URL, using a simple instance of
	 * {@link java.net.URL}.
	 * 
	 * @param context Is the context in which to parse the specification.
	 * @param spec Is the String to parse as a URL.
	 * @exception MalformedURLException If an error occurs in the creation of
	 *            the instance this method throws a 
	 *            {@link java.net.MalformedURLException}.
	 * @see java.net.URL#URL(URL, String)
	 */
	public ExtendedURL(URL context, String spec) throws MalformedURLException {
		// This form never sets realProtocol, so a custom protocol in spec or context is handed to
		// java.net.URL as is.
		url = new URL(context, spec);
	}

	/* ---------------------------- The Getters. --------------------------- */

	/**
	 * @return the file name of this object.
	 * @see java.net.URL#getFile()
	 */
	public String getFile() {
		return url.getFile();
	}

	/**
	 * @return the query part of this object.
	 * @see java.net.URL#getQuery()
	 */
	public String getQuery() {
		return url.getQuery();
	}

	/**
	 * @return the path part of this ExtendedURL, or an empty string
	 *         if one does not exist.
	 * @see java.net.URL#getPath()
	 */
	public String getPath() {
		return url.getPath();
	}

	/**
	 * @return the host name of this ExtendedURL.
	 * @see java.net.URL#getHost()
	 */
	public String getHost() {
		return url.getHost();
	}

	/**
	 * @return the port number of this ExtendedURL or -1 if the
	 *         port is not set.
	 * @see java.net.URL#getPort()
	 */
	public int getPort() {
		return url.getPort();
	}

	/**
	 * @return the protocol name of this ExtendedURL.
	 * @see java.net.URL#getProtocol()
	 */
	public String getProtocol() {
		// The custom name is reported in place of the auxiliary protocol used internally.
		return (this.realProtocol != null) ? this.realProtocol : url
					.getProtocol();
	}

	/**
	 * @return the reference part of this ExtendedURL.
	 * @see java.net.URL#getRef()
	 */
	public String getRef() {
		return url.getRef();
	}

	/**
	 * @return an InputStream from where the URL can be read
	 *         (if the protocol is supported).
	 * @see java.net.URL#openStream()
	 * @exception java.io.IOException open stream error.
	 */
	public final InputStream openStream() throws IOException {
		// A custom protocol is only parsed as auxProtocol; opening a stream would contact a
		// resource under the wrong protocol, so it is refused.
		if (this.realProtocol != null)
			throw new IOException(
					"Unsupported openStream operation for protocol: "
							+ this.realProtocol);

		return url.openStream();
	}

	/* ---------------------------- The Methods. --------------------------- */
	/**
	 * Converts this object to a String (same that toExternalForm()). 
	 * 
	 * @return string version of this object.
	 */
	@Override
	public String toString() {
		return toExternalForm();
	}

	/**
	 * Returns a hash code for this URL, based on its external form.
	 *
	 * @return the hash code for this object.
	 */
	@Override
	public int hashCode() {
		// Built on the external form to stay consistent with equals.
		return toString().hashCode();
	}
	
	/**
	 * Indicates whether the param object has the same string
	 * representation as this one.
	 *
	 * @param obj The object to compare this URL to.
	 * @return true if the two objects are equal;
	 * otherwise false.
	 */
	@Override
	public boolean equals(Object obj) {
		// Any object whose toString matches is equal, including a plain java.net.URL with the same
		// text.
		return obj != null && toString().equals(obj.toString());
	}

	/**
	 * @return a String representation of this ExtendedURL.
	 * @see java.net.URL#toExternalForm()
	 */
	public String toExternalForm() {
		if (this.realProtocol != null) {
			return this.realProtocol
					+ url.toExternalForm().substring(url.getProtocol().length());
		} else
			return url.toExternalForm();
	}	

	/* ----------------- Methods related to custom protocols. -------------- */

	/**
	 * Method used to support other protocols in the URL Object. To register new
	 * protocols call first to this method (static). 
	 * 
	 * @param protocol the name of the supported protocol.
	 */
	public static final void addProtocol(String protocol) {

		// The array is copied into a new one one slot longer on each call; a protocol added twice
		// is simply stored twice.
		int len = ExtendedURL.protocols == null ? 0 : ExtendedURL.protocols.length;
		String[] old = ExtendedURL.protocols;

		// The field is replaced only after its old contents are saved in old.
		ExtendedURL.protocols = new String[len + 1];

		if (len > 0)
			System.arraycopy(old, 0, ExtendedURL.protocols, 0, len);

		ExtendedURL.protocols[len] = protocol;
	}

	/**
	 * Gets the custom protocol present in the given spec file.
	 * 
	 * @param spec String with the file specification.
	 * 
	 * @return the custom protocol of the given {@code spec}, null otherwise.
	 */
	private static final String getCustomProtocol(String spec) {

		int len = ExtendedURL.protocols == null ? 0 : ExtendedURL.protocols.length;

		// Searches from the newest registration backwards, so a later entry wins when two match.
		int i = len;
		while (--i >= 0)
			if (spec.startsWith(ExtendedURL.protocols[i] + ":"))
				return ExtendedURL.protocols[i];
		return null;
	}

	/**
	 * Checks whether the given protocol is a registered custom protocol.
	 * 
	 * @param protocol the protocol to be validated.
	 * 
	 * @return the protocol if it is a custom one, null otherwise.
	 */
	private static final String getURLProtocol(String protocol) {

		int len = ExtendedURL.protocols == null ? 0 : ExtendedURL.protocols.length;

		int i = len;
		while (--i >= 0)
			if (protocol.equals(ExtendedURL.protocols[i]))
				return protocol;
		return null;
	}

	/**
	 * Sets the aux protocol used for creating the internal instance of
	 * {@link java.net.URL} from a {@link dorvaza.util.ExtendedURL} object.
	 * 
	 * @param protocol the name of the protocol to use.
	 */
	public final static void setAuxProtocol(String protocol) {
		// Changing this affects only URLs created afterwards, and toExternalForm of existing ones,
		// which cuts by the current length.
		ExtendedURL.auxProtocol = protocol;
	}

	/* ---------------------------- Static Variables. ---------------------- */
	/* Used to store the different protocols. */
	private static String[] protocols;
	/**
	 * Custom protocols are parsed as http unless changed with setAuxProtocol.
	 */
	private static String auxProtocol = "http";

} // End of the class
