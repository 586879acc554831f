package com.dorvaza.app.home.config;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * One named home entry. Each field stays null until set or filled in by unmarshalling.
 */
public class Home implements java.io.Serializable {
	//--------------------------/
	//- Class/Member Variables -/
	//--------------------------/

	/**
	 * Field _name
	 */
	private java.lang.String _name;

	/**
	 * Field _has_name
	 */
	private boolean _has_name;

	/**
	 * Field _homePath
	 */
	private java.lang.String _homePath;

	/**
	 * Field _has_homePath
	 */
	private boolean _has_homePath;

	/**
	 * Field _description
	 */
	private java.lang.String _description;

	/**
	 * Field _has_description
	 */
	private boolean _has_description;

	/**
	 * Field _userFolder
	 */
	private java.lang.String _userFolder;

	/**
	 * Field _has_userFolder
	 */
	private boolean _has_userFolder;

	//----------------/
	//- Constructors -/
	//----------------/

	public Home() {
		// No defaults are assigned, so every getter returns null for an attribute absent from the
		// XML.
		super();
	}

	//-----------/
	//- Methods -/
	//-----------/

	/**
	 * Returns the value of field 'description'.
	 * 
	 * @return the value of field 'description'.
	 */
	public java.lang.String getDescription() {
		return _description;
	}

	/**
	 * Returns the value of field 'homePath'.
	 * 
	 * @return the value of field 'homePath'.
	 */
	public java.lang.String getHomePath() {
		return _homePath;
	}

	/**
	 * Returns the value of field 'name'.
	 * 
	 * @return the value of field 'name'.
	 */
	public java.lang.String getName() {
		return _name;
	}

	/**
	 * Returns the value of field 'userFolder'.
	 * 
	 * @return the value of field 'userFolder'.
	 */
	public java.lang.String getUserFolder() {
		return _userFolder;
	}

	/**
	 * Method isValid
	 * 
	 * 
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		try {
			// Returns false only for ValidationException; other runtime failures propagate to the
			// caller.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method marshal
	 * 
	 * 
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Serializes this entry on its own as an XML document through Castor.
		Marshaller.marshal(this, out);
	}

	/**
	 * Method marshal
	 * 
	 * 
	 * 
	 * @param handler
	 */
	public void marshal(org.xml.sax.ContentHandler handler)
		throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Sends SAX events to the handler rather than text, for embedding in a larger document.
		Marshaller.marshal(this, handler);
	}

	/**
	 * Sets the value of field 'description'.
	 * 
	 * @param description
	 *            the value of field 'description'.
	 */
	public void setDescription(java.lang.String description) {
		this._description = description;
	}

	/**
	 * Sets the value of field 'homePath'.
	 * 
	 * @param homePath
	 *            the value of field 'homePath'.
	 */
	public void setHomePath(java.lang.String homePath) {
		this._homePath = homePath;
	}

	/**
	 * Sets the value of field 'name'.
	 * 
	 * @param name
	 *            the value of field 'name'.
	 */
	public void setName(java.lang.String name) {
		this._name = name;
	}

	/**
	 * Sets the value of field 'userFolder'.
	 * 
	 * @param userFolder
	 *            the value of field 'userFolder'.
	 */
	public void setUserFolder(java.lang.String userFolder) {
		this._userFolder = userFolder;
	}

	/**
	 * Method unmarshal
	 * 
	 * 
	 * 
	 * @param reader
	 * @return Object
	 */
	public static java.lang.Object unmarshal(java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Declared to return Object, so callers cast to Home.
		return (Home) Unmarshaller.unmarshal(Home.class, reader);
	}

	/**
	 * Method validate
	 * 
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// A new Validator is made on each call and nothing is kept between calls.
		validator.validate(this);
	}

}
