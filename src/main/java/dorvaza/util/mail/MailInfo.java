package dorvaza.util.mail;

import java.util.List;

/**
 * Helper class that hold all the e-mail parameters.
 */
public class MailInfo
{
	/**
	 * cc, bcc and attachments stay null and the content type stays "text/plain".
	 */
	public MailInfo(String smtp, String sender, String name, String recipients, String subject, String body){
		this.smtp = smtp;
		this.sender = sender;
		this.recipients = recipients;
		this.subject = subject;
		this.body = body;
		this.personalName = name;
	}	
	
	public MailInfo(String smtp, String sender, String name, String recipients, String subject, String body,
					String cc, String bcc, String contentType, List attachments){
		this(smtp, sender, name, recipients, subject, body);
		this.cc = cc;
		this.bcc = bcc;
		// A null type keeps the default "text/plain".
		if (contentType != null)
			this.contentType = contentType;
		this.attachments = attachments;		
	}
	
	/**
	 * With no personal name, the From header holds only the address.
	 */
	public MailInfo(String smtp, String sender, String recipients, String subject, String body){
		this(smtp, sender, null, recipients, subject, body);
	}

	public String getSmtp(){
		return smtp;
	}

	public String getSender(){
		return sender;
	}
	
	public String getRecipients(){
		return recipients;
	}
	
	public String getSubject(){
		return subject;
	}
	
	public String getBody(){
		return body;
	}
	
	public String getCc(){
		return cc;
	}
	
	public String getBcc(){
		return bcc;
	}
	
	public String getContentType(){
		return contentType;
	}
	
	public List getAttachments(){
		return attachments;
	}

	/**
	 *  Set the SMTP  
	 */
	public void setSmtp(String smtp){
		this.smtp = smtp;
	}

	/**
	 * This is the SMTP server name or IP
	 */
	protected String smtp;

	/**
	 *  Set the sender of the e-mail  
	 */
	public void setSender(String sender){
		this.sender = sender;
	}


	/**
	 *  Set the recipients of the e-mail  
	 */
	public void setRecipients(String recipients){
		this.recipients = recipients;
	}

	
	/**
	 * Subject of the e-mail
	 */
	public void setSubject(String subject){
		this.subject = subject;
	}

	/**
	 * Body of the e-mail
	 */
	public void setBody(String body){
		this.body = body;
	}


	/**
	 * Carbon Copy to 
	 */
	public void setCc(String cc){
		this.cc = cc;
	}

	/**
	 * Blind Carbon Copy to 
	 */
	public void setBcc(String bcc){
		this.bcc = bcc;
	}

	/**
	 * Content type of the e-mail according to the MIME specification
	 */
	public void setContentType(String contentType){
		this.contentType = contentType;
	}


	/**
	 * List of the attachments
	 * @param attachments A List of file paths (Strings) or MailAttachmentInfo objects
	 */
	public void setAttachments(List attachments){
		// Mailer accepts only Strings and MailAttachmentInfo objects here; other entries are
		// logged and skipped.
		this.attachments = attachments;
	}

	/**
	 * Sender of the mail
	 */
	protected String sender;

	/**
	 * Recipients of the mail separated with commas or semicolons
	 */
	protected String recipients;

	/**
	 * The cc list separated with commas or semicolons
	 */
	protected String cc;

	/**
	 * The bcc list separated with commas or semicolons
	 */
	protected String bcc;

	/**
	 * The subject of the e-mail
	 */
	protected String subject;

	/**
	 * The body of the e-mail
	 */
	protected String body;

	/**
	 * The content type of the e-mail body
	 * according to the MIME specification
	 */
	private String contentType = "text/plain" ; 
	

	/**
	 * The charset of the message. If not set, the dorvaza.util.mail.charset property is used.
	 */
	private String charset;
	
	public void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * Gets charset.
	 * @return Returns a String
	 */
	public String getCharset() {
		return charset;
	}
	
	/**
	 * The attachments of the e-mail
	 */
	private List attachments;

	/**
	 * The personal name shown in the 'From' header
	 */
	protected String personalName;

}
