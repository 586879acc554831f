package dorvaza.util.mail;

import com.dorvaza.app.Context;
import com.dorvaza.app.ContextUtils;

import dorvaza.util.log.ILog;
import dorvaza.util.log.ILogFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**
 * Mailer utility.
 */
public class Mailer
{
	/**
	 * Send e-mail
	 */
	public static boolean sendMessage(MailInfo info){
		return sendMessage(info, null);
	}
	
	/** 
	 * Builds the Message object to send as e-mail.
	 * 
	 * - Without attachments = MimeMessage with the body.
	 * - With attachments = MimeMultipart with a first MimeBodyPart holding the body
	 * 						and one MimeBodyPart for every attachment.
	 *	
	 * @param info holds the e-mail data
	 * @return a MimeMessage built from the MailInfo object
	 */
	private static Message getMessage(MailInfo info, Session session) throws MessagingException, UnsupportedEncodingException{
		MimeMessage msg = new MimeMessage(session);
	
		String charset = getCharset(info);
		
		// A null or empty list sends a single-part message.
		if (info.getAttachments() != null && info.getAttachments().size() > 0){
			MimeMultipart mp = new MimeMultipart();
						
			MimeBodyPart b1 = new MimeBodyPart();
			// The plain-text path applies only when a charset is known and the type is exactly
			// "text/plain". Any other type goes through setContent with the charset appended.
			if (charset != null && info.getContentType().equals("text/plain")) {
				b1.setHeader("Content-Transfert-Encoding", "8Bit");
				b1.setText(info.body, charset);
			}else {
				b1.setContent(info.body, getContentType(info.getContentType(), charset));
			}
			mp.addBodyPart(b1);
			
			// The counter keeps temp file prefixes apart, e.g. "attachment1", "attachment2", and
			// only grows after a successful write.
			int tmpFileCount = 1;
			for (Iterator it = info.getAttachments().iterator(); it.hasNext();) {
				Object attData = it.next();
				MimeBodyPart b2 = new MimeBodyPart();
				File attFile = null;
				if (attData instanceof MailAttachmentInfo){ 
					MailAttachmentInfo attInfo = (MailAttachmentInfo)attData;
					switch (attInfo.getType()){
						case MailAttachmentInfo.BINARY_DATA_TYPE:
							String extension = (String)attInfo.getAditionalInfo();
							// Write the binary data to a temp file
							try{
								// The temp file is created in the system temp folder and is not
								// deleted here.
								attFile = File.createTempFile("attachment" + tmpFileCount, extension);
								FileOutputStream out = new FileOutputStream(attFile);
								out.write((byte[])attInfo.getData());
								out.close();
								out.flush();
								tmpFileCount++;
							}catch (IOException e){
								iLog.debug(e);
								// An attachment that fails to write is skipped, and the mail is
								// still sent without it.
								continue;
							}					
							break;
						case MailAttachmentInfo.PATH_TO_FILE_TYPE:
							attFile = new File((String)attInfo.getData());
							break;
						default:
							iLog.warning("<Mailer> Invalida attachment type: " + attInfo.getType());
							continue;
					}
				} else if (attData instanceof String) {
					attFile = new File((String)attData);
				} else {	
					iLog.warning("<Mailer> Invalida attachment data : " + attData);
					continue;
				}
				
				FileDataSource fds = new FileDataSource(attFile);
				b2.setDataHandler(new DataHandler(fds));
				// This is the default attachment name. A name set on the MailAttachmentInfo
				// replaces it below.
				b2.setFileName(fds.getName());
				if (attData instanceof MailAttachmentInfo){
					MailAttachmentInfo attInfo = (MailAttachmentInfo)attData;
					if (attInfo.getContentID() != null)
						b2.setContentID(attInfo.getContentID());
					if (attInfo.getName() != null)
						b2.setFileName(attInfo.getName());
				}					
				mp.addBodyPart(b2);
			}
			
			msg.setContent(mp);
			msg.saveChanges();
		} else if (charset != null && info.getContentType().equals("text/plain")) {
			msg.setHeader("Content-Transfert-Encoding", "8Bit");
		    msg.setText(info.body, charset);
		} else {
			msg.setContent(info.body, getContentType(info.getContentType(), charset));
		}
		return msg;
	}

	private static String getContentType(final String contentType, final String charset)
	{
		// For example ("text/html", "UTF-8") gives "text/html; charset=UTF-8". A null charset
		// leaves the type unchanged.
		return contentType+(charset==null?"":"; charset="+charset);
	}

	/**
	 * Returns the charset of the MailInfo, or the one configured in the
	 * dorvaza.util.mail.charset property if not set.
	 */
	private static String getCharset(MailInfo info)
	{
		String charset = info.getCharset();
		if (charset == null) {
			charset = Context.getProperty(CHARSET_PROP_NAME);
			if (charset != null) {
				iLog.debug("Using charset from property " + CHARSET_PROP_NAME + ":" + charset);
			}
		}
		return charset;
	}

	/** The sending of the e-mail IS NOT ASYNC 
	 *  Uses the javax.mail API
	 *  @param info: e-mail parameters
	 */
	public static boolean sendMessage(MailInfo info, Session session){
		// A caller-supplied session must carry host and sender settings, so smtp and sender are
		// not checked here.
		boolean receiveSession = session != null;
		if (!verifyMailInfo(info, !receiveSession)) {
			return false;
		}
		boolean needsAuth=false;
		String userAuth=null;
		String passwordAuth=null;
		String authHost=null;
		if(!receiveSession){
			Properties props = new Properties();					
			//Inyecto el System Properties
	        if(ContextUtils.getBooleanProperty("mail.useSystemProp",false)){
	        	props=(Properties)Context.getGlobalProperties().clone();
	        }

			
			// Get SMTP from the MailInfo
	        if (info.smtp!=null && info.smtp.length()>0){
				// Accepted forms: "host", "host:port", "user@host:port" and "user:pass@host:port".
				// The first '@' splits off the credentials and the first ':' of each part splits
				// it. A password containing '@' is split wrongly.
				String smtp=info.smtp;
				int indexAt = smtp.indexOf('@');
				if (indexAt != -1){ 
					// se esta pasando todos los parametros para authentificacion ej:"usuario:password@host:puerto"
					String authInfo = smtp.substring(0, indexAt);
					needsAuth=true;
					props.put("mail.smtp.auth","true");
					int indexSep = authInfo.indexOf(':');
					if (indexSep != -1){
						userAuth = authInfo.substring(0, indexSep);
						passwordAuth = authInfo.substring(indexSep+1);
					}else{
						// no hay pass, ej:"usuario@host:port"
						userAuth = authInfo;
					}
					smtp = smtp.substring(indexAt+1);
				}
				//Si tiene el puerto 
				int index = smtp.indexOf(':');
				if (index != -1){
					// se tiene el nombre del servidor smtp y el puerto 
					String host=smtp.substring(0,index);
					String port=smtp.substring(index+1);
					props.put("mail.smtp.host",host );
					props.put("mail.smtp.port", port);
					authHost=host;
				}else{
					//se supone que solo se tiene el nombre del servidor
					props.put("mail.smtp.host", smtp);
					authHost=smtp;
				}
	        }
	    	// The cached session is shared static state, so it is checked and replaced under a lock.
	    	synchronized (Mailer.class) {
		    	// The cached session is reused only when host and port both match. The first
		    	// comparison calls equals on the cached host, so a cached session without
		    	// mail.smtp.host throws here.
		    	if (!cacheSMTPSesionEnabled
		    			|| (defaultSession==null)
		    			|| (!defaultSession.getProperties().getProperty("mail.smtp.host").equals(props.getProperty("mail.smtp.host")))
		    			|| ((defaultSession.getProperties().getProperty("mail.smtp.port")!=null)&& 
		    					(!defaultSession.getProperties().getProperty("mail.smtp.port").equals(props.getProperty("mail.smtp.port"))))
		    			|| ((defaultSession.getProperties().getProperty("mail.smtp.port")==null)&& 
		    					(props.getProperty("mail.smtp.port")!=null))){
		    		iLog.debug("[Mailer] Creating a SMTP session on " + info.smtp);
					defaultSession = Session.getInstance(props, null);
					defaultSession.setDebug(false);
		    	}
				session = defaultSession;
	    	}
		}
		
		String charset = getCharset(info);

		try
		{
			Message msg = getMessage(info, session);
			
			String senderAddress = null;
			String senderLabel = info.personalName;
			if (receiveSession) {
				// With a caller-supplied session, info.sender is ignored and mail.from is used. If
				// that is missing, no From is set.
				senderAddress = session.getProperties().getProperty("mail.from");
			}else{
				senderAddress = info.sender;
			}
			
			if (senderAddress != null) {

				InternetAddress from=null;
				// Logs the sender details only on the first send in this JVM.
				if(senderFirstTimeDebug){
					senderFirstTimeDebug = false;
					iLog.debug("Sending e-mail with sender data " +
							"subject='"+info.subject+"' " +
							"senderAddress='"+senderAddress+"' " +
							"senderLabel='"+senderLabel+"' " +
							"receiveSession='"+receiveSession+"'" +
							"");
				}
				
				if (senderLabel == null){
					from = new InternetAddress(senderAddress);
				}else{					
					from = new InternetAddress(senderAddress, senderLabel);
				}
				
				msg.setFrom(from);
			}
									
			// Normalize the delimiters ( ;) to commas
			info.recipients = parseRecipients(info.recipients);
			InternetAddress[] address = InternetAddress.parse(info.recipients);
			msg.setRecipients(Message.RecipientType.TO, address);

			if(info.getCc()!=null)
			{
				// Normalize the delimiters ( ;) to commas
				info.cc = parseRecipients(info.getCc());
				address = InternetAddress.parse(info.getCc());
				msg.setRecipients(Message.RecipientType.CC, address);
			}

			if(info.getBcc()!=null)
			{
				// Normalize the delimiters ( ;) to commas
				info.bcc = parseRecipients(info.getBcc());
				address = InternetAddress.parse(info.getBcc());
				msg.setRecipients(Message.RecipientType.BCC, address);
			}

			// add subject line
			if (charset != null) {
				// The subject is encoded with the same charset as the body. Encoding is chosen by
				// the library (null).
				msg.setSubject(MimeUtility.encodeText(info.subject, charset,null));
			} else {
				msg.setSubject(info.subject);
			}
			
			// With credentials, an explicit connect is needed because Transport.send would not use
			// the parsed user and password.
			if(needsAuth){
				iLog.debug("[MAILER]Using Authentication for "+authHost+" with user " + userAuth);
				Transport t=session.getTransport("smtp");
				t.connect(authHost,userAuth,passwordAuth);
				t.sendMessage(msg,msg.getAllRecipients());
				t.close();
			}else{
				Transport.send(msg);
			}
			
			return true;
		}
		catch (MessagingException mex)
		{
			// Send failures are logged only at debug level and reported through the false return.
			iLog.debug(mex);
			return false;
		}
		catch (UnsupportedEncodingException ex)
		{
			iLog.debug(ex);
			return false;
		}
	}

	// Main for testing the Mailer utility.
	public static void main(String[] argv)
	{
		// The SMTP server ("host" or "host:port") is the property dorvaza.util.mail.smtp.
		MailInfo mailInfo = new MailInfo(Context.getProperty(SMTP_PROP_NAME, "localhost"),"nobody@mail.example", "recipient@mail.example", "prueba", "prueba body");
		ArrayList attach = new ArrayList();
		attach.add("c:\\tmp\\IMG_8770b.jpg");
		try{
			File f = new File("c:\\tmp\\IMG_8770b.jpg");
			byte [] binData = new byte[(int)f.length()];
			FileInputStream in =new FileInputStream(f);
			in.read(binData);
			attach.add(new MailAttachmentInfo(binData, MailAttachmentInfo.BINARY_DATA_TYPE, ".jpg"));
		} catch (FileNotFoundException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		attach.add(new MailAttachmentInfo("c:\\tmp\\Testing PDA Contoso.xls", MailAttachmentInfo.PATH_TO_FILE_TYPE, null));
		mailInfo.setAttachments(attach);

	    if (Mailer.sendMessage(mailInfo, null)){
	    	System.out.println("Congratulations, the message was sent");
	    }else{
	    	System.out.println("Sorry, can not send the message");
	    }
	}
	
	public static boolean verifyMailInfo(MailInfo info) {
		return verifyMailInfo(info, true);
	}
	
	/**
	 * @return true only if not null nor empty, false otherwise
	 */
	public static boolean verify(String s) {
		return (s!=null && s.length()>0);
	}
	
	/**
	 * Recipients are always required. smtp and sender are required only when no session is
	 * supplied.
	 */
	private static boolean verifyMailInfo(MailInfo info, boolean verifySmtpAndSender) {
 		if ((verifySmtpAndSender && (
 				!verify(info.smtp) ||
 				!verify(info.sender))) || 
 			!verify(info.recipients)) {
 				return false;
 			}
		return true;
	}
	
	private static Session defaultSession = null;
	private static boolean cacheSMTPSesionEnabled = ContextUtils.getBooleanProperty("dorvaza.mail.cacheSMTPSesionEnabled", true);
	private static boolean senderFirstTimeDebug = true;

	/**
	 * Given a collection of recipients, separated by commas or semi colon, replaces
	 * blank spaces and semi colons with commas so that it's compatible with the
	 * Java Mail API which only allows commas
	 * @param recipients
	 * @return a normalized list of recipients separated by commas
	 */
	private static String parseRecipients(String recipients)
	{
		if(verify(recipients))
			return recipients.replace(' ', ',').replace(';', ',');
		else
			return recipients;
	}
	
	private static ILog iLog = ILogFactory.getILog(Mailer.class);
	
	private static final String CHARSET_PROP_NAME = "dorvaza.util.mail.charset";
	private static final String SMTP_PROP_NAME = "dorvaza.util.mail.smtp";
}
