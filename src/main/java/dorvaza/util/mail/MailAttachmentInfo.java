package dorvaza.util.mail;

/**
 * A plain holder; the meaning of data and aditionalInfo depends on type.
 */
public class MailAttachmentInfo {
	/** Content ID to use in the MIME attachment part */
	private String contentID;
	
	/** The name for the attachment */
	private String name;
	
	/**
	 * Constructor.
	 * @param data The data for the attachment in the format specify in type 
	 * @param type The type of data in this object.  Possible values are: <BR>
	 *         BINARY_DATA_TYPE: binary data to be use as value for the attachment <BR>
	 *         PATH_TO_FILE_TYPE: The String with the path to the file to be use as value for the attachment
	 * @param aditionalInfo Any additional info necessary before transform <code>data</code> to a 
	 * 						  file accesible for attaching or null. <BR>
	 *                        See <code>type constants</code> description for building details.
	 */
	public MailAttachmentInfo(Object data, int type, Object aditionalInfo){
		this.data = data;
		this.type = type;
		this.aditionalInfo = aditionalInfo;
	}
	
	public Object getData() {
		return data;
	}

	public Object getAditionalInfo() {
		return aditionalInfo;
	}

	public int getType() {
		return type;
	}
	
	public String getContentID() {
		return contentID;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setAditionalInfo(Object aditionalInfo) {
		this.aditionalInfo = aditionalInfo;
	}

	public void setContentID(String contentID) {
		this.contentID = contentID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The type of data for the attachment */
	private int type;
	
	/** The value of the attachment in binary or File path format, always depending on <code>type</code> */
	private Object data;
	
	/** Any additional information that will be necessary when build the final file for attachment*/
	private Object aditionalInfo;

	/**
	 * Any other type value makes Mailer log a warning and skip the attachment.
	 */
	public static final int BINARY_DATA_TYPE = 0;
	public static final int PATH_TO_FILE_TYPE = 1;
	
}
