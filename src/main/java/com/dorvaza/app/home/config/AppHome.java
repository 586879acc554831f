package com.dorvaza.app.home.config;

import java.util.ArrayList;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;

/**
 * Root of the homes configuration read and written as XML through Castor: optional default home
 * path and user folder, plus an ordered list of Home entries.
 */
public class AppHome implements java.io.Serializable {
	// --------------------------/
	// - Class/Member Variables -/
	// --------------------------/

	/**
	 * Field _defaultHomePath
	 */
	private java.lang.String _defaultHomePath;

	/**
	 * Field _has_defaultHomePath
	 */
	private boolean _has_defaultHomePath;

	/**
	 * Field _defaultUserFolder
	 */
	private java.lang.String _defaultUserFolder;

	/**
	 * Field _has_defaultUserFolder
	 */
	private boolean _has_defaultUserFolder;

	/**
	 * Field _homeList
	 */
	private java.util.List _homeList;

	/**
	 * Field _has_homeList
	 */
	private boolean _has_homeList;

	// ----------------/
	// - Constructors -/
	// ----------------/

	public AppHome() {
		super();
		// The list is created here, so every list method below can rely on it being non-null from
		// construction on.
		_homeList = new ArrayList();
	}

	// -----------/
	// - Methods -/
	// -----------/

	/**
	 * 
	 * 
	 * @param vHome
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addHome(Home vHome) throws java.lang.IndexOutOfBoundsException {
		// Appends at the end, so list order is insertion order and is the order the iterators and
		// arrays below report.
		_homeList.add(vHome);
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vHome
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void addHome(int index, Home vHome) throws java.lang.IndexOutOfBoundsException {
		// Inserts at index and shifts later entries one place to the right; the list rejects an
		// index below 0 or above the current size.
		_homeList.add(index, vHome);
	}

	/**
	 * Returns the value of field 'defaultHomePath'.
	 * 
	 * @return the value of field 'defaultHomePath'.
	 */
	public java.lang.String getDefaultHomePath() {
		return _defaultHomePath;
	}

	/**
	 * Returns the value of field 'defaultUserFolder'.
	 * 
	 * @return the value of field 'defaultUserFolder'.
	 */
	public java.lang.String getDefaultUserFolder() {
		return _defaultUserFolder;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @return Home
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public Home getHome(int index) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _homeList.size()) {
			throw new IndexOutOfBoundsException();
		}

		return (Home) _homeList.get(index);
	}

	/**
	 * Method getHome
	 * 
	 * 
	 * 
	 * @return Home
	 */
	public Home[] getHome() {
		// Builds a new array on each call, so changing the array afterwards does not change the
		// list. An empty list gives a zero-length array, not null.
		int size = _homeList.size();
		Home[] mArray = new Home[size];
		for (int index = 0; index < size; index++) {
			mArray[index] = (Home) _homeList.get(index);
		}
		return mArray;
	}

	/**
	 * Method getHomeCount
	 * 
	 * 
	 * 
	 * @return int
	 */
	public int getHomeCount() {
		return _homeList.size();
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
			// Turns a validation failure into false; any other exception from validate still
			// propagates.
			validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}

	/**
	 * Method iteratorHome
	 * 
	 * 
	 * 
	 * @return Iterator
	 */
	public java.util.Iterator iteratorHome() {
		// This is the live iterator of the internal list, so adding or removing homes while
		// iterating fails on the next step.
		return _homeList.iterator();
	}

	/**
	 * Method marshal
	 * 
	 * 
	 * 
	 * @param out
	 */
	public void marshal(java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
		// Castor marshals the whole tree, including every Home in the list, and may throw
		// ValidationException for content it will not write.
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
		Marshaller.marshal(this, handler);
	}

	public void removeAllHome() {
		_homeList.clear();
	}

	/**
	 * Method removeHome
	 * 
	 * 
	 * 
	 * @param vHome
	 * @return boolean
	 */
	public boolean removeHome(Home vHome) {
		// Removes only the first entry equal to vHome and returns false if none matched.
		boolean removed = _homeList.remove(vHome);
		return removed;
	}

	/**
	 * Method removeHome
	 * 
	 * 
	 * 
	 * @param index
	 * @return Home
	 */
	public Home removeHome(int index) {
		// The entry is read before removal so it can be returned; an out-of-range index throws
		// from get before anything changes.
		Object obj = _homeList.get(index);
		_homeList.remove(index);
		return (Home) obj;
	}

	/**
	 * Sets the value of field 'defaultHomePath'.
	 * 
	 * @param defaultHomePath
	 *            the value of field 'defaultHomePath'.
	 */
	public void setDefaultHomePath(java.lang.String defaultHomePath) {
		this._defaultHomePath = defaultHomePath;
	}

	/**
	 * Sets the value of field 'defaultUserFolder'.
	 * 
	 * @param defaultUserFolder
	 *            the value of field 'defaultUserFolder'.
	 */
	public void setDefaultUserFolder(java.lang.String defaultUserFolder) {
		this._defaultUserFolder = defaultUserFolder;
	}

	/**
	 * 
	 * 
	 * @param index
	 * @param vHome
	 * @throws java.lang.IndexOutOfBoundsException
	 *             if the index given is outside the bounds of the collection
	 */
	public void setHome(int index, Home vHome) throws java.lang.IndexOutOfBoundsException {
		// check bounds for index
		if (index < 0 || index > _homeList.size()) {
			throw new IndexOutOfBoundsException();
		}
		// Replaces the entry in place without changing the size.
		_homeList.set(index, vHome);
	}

	/**
	 * 
	 * 
	 * @param vHomeArray
	 */
	public void setHome(Home[] vHomeArray) {
		//-- copy array
		_homeList.clear();
		// Replaces the whole list. The old entries are cleared first, so a null array leaves the
		// list empty before the exception.
		for (int i = 0; i < vHomeArray.length; i++) {
			_homeList.add(vHomeArray[i]);
		}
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
		// Declared to return Object, so callers must cast to AppHome.
		return (AppHome) Unmarshaller.unmarshal(AppHome.class, reader);
	}

	/**
	 * Method validate
	 * 
	 */
	public void validate() throws org.exolab.castor.xml.ValidationException {
		org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
		// Checks this object against the constraints Castor holds for the class and throws on the
		// first violation.
		validator.validate(this);
	}

}
