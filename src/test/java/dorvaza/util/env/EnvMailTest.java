/*
 * JUnit tests for the environment, mail, file-cleaning, reflection, print and HTML helpers. The
 * mail tests start a GreenMail SMTP server on the loopback address and send through Mailer, either
 * in this process or from a child JVM. They then inspect what the server received and stop it in
 * finally. The login tests pair AccessReq, its GUI variant and LocalLoginRequestor with the Server
 * defined here, which records every user/password pair it is asked about. The dialog test runs
 * each blocking call on its own thread and drives the windows through the Windows helper, waiting
 * for them to show before typing and clicking.
 */
package dorvaza.util.env;

import static org.junit.Assert.*;

import dorvaza.util.Windows;
import dorvaza.util.mail.MailAttachmentInfo;
import dorvaza.util.mail.MailInfo;
import dorvaza.util.mail.Mailer;
import dorvaza.util.ml.HTMLFilter;
import dorvaza.util.print.PrintUtilities;
import dorvaza.util.reflect.FieldAccess;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EnvMailTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * The setup asks for port 0; the tests read the port in use back from getSmtp() rather than
	 * fixing one.
	 */
	private GreenMail startSmtp() {
		GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		return mail;
	}

	@Test
	public void mailerSendsToSeveralRecipientsWithAttachments() throws Exception {
		GreenMail mail = startSmtp();
		try {
			File file = tmp.newFile("notes.txt");
			Files.write(file.toPath(), "file part".getBytes());
			// Two recipients separated by a semicolon; each is expected to arrive as its own
			// message.
			MailInfo info = new MailInfo("127.0.0.1:" + mail.getSmtp().getPort(), "from@test.example", "a@test.example; b@test.example", "Subject line", "Body text");
			List attachments = new ArrayList();
			// An attachment may be a file path or a MailAttachmentInfo that holds raw bytes with a
			// type and an extension.
			attachments.add(file.getPath());
			attachments.add(new MailAttachmentInfo("bytes".getBytes(), MailAttachmentInfo.BINARY_DATA_TYPE, ".bin"));
			info.setAttachments(attachments);
			assertTrue(Mailer.sendMessage(info));
			MimeMessage[] received = mail.getReceivedMessages();
			assertEquals(2, received.length);
			assertEquals("Subject line", received[0].getSubject());
			// The body plus the two attachments make three parts. The first part holds the body
			// text, and the second is named after the file's base name.
			MimeMultipart parts = (MimeMultipart) received[0].getContent();
			assertEquals(3, parts.getCount());
			assertEquals("Body text", GreenMailUtil.getBody(parts.getBodyPart(0)).trim());
			assertEquals("notes.txt", parts.getBodyPart(1).getFileName());
			// A message built with the longer constructor, with four of its fields null and an
			// explicit UTF-8 charset, is sent as well, making three received in all.
			MailInfo typeless = new MailInfo("127.0.0.1:" + mail.getSmtp().getPort(), "from@test.example", "Me", "c@test.example", "Plain", "text", null, null, null, null);
			typeless.setCharset("UTF-8");
			assertTrue(Mailer.sendMessage(typeless));
			assertEquals(3, mail.getReceivedMessages().length);
			// An empty recipient list makes sendMessage return false rather than throw.
			assertFalse(Mailer.sendMessage(new MailInfo("127.0.0.1:" + mail.getSmtp().getPort(), "from@test.example", "", "s", "b")));
		} finally {
			mail.stop();
		}
	}

	@Test
	public void mailerMainSendsToTheServerItsSettingNames() throws Exception {
		GreenMail mail = startSmtp();
		try {
			File dir = tmp.newFolder("run");
			// The two files are written into the child's working directory under these names,
			// backslashes included, before Mailer's main runs there.
			Files.write(new File(dir, "c:\\tmp\\IMG_8770b.jpg").toPath(), "jpg".getBytes());
			Files.write(new File(dir, "c:\\tmp\\Testing PDA Contoso.xls").toPath(), "xls".getBytes());
			// A separate JVM runs with this test's class path. The system property hands it the
			// local server's address, and its error stream is merged into its output.
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Ddorvaza.util.mail.smtp=127.0.0.1:" + mail.getSmtp().getPort(), "dorvaza.util.mail.Mailer")
				.directory(dir).redirectErrorStream(true).start();
			// Reading all output before waitFor keeps the child from blocking on a full pipe.
			String out = new String(p.getInputStream().readAllBytes());
			p.waitFor();
			assertTrue(out, out.contains("Congratulations, the message was sent"));
			// The message sent by the main program carries the subject prueba.
			assertEquals("prueba", mail.getReceivedMessages()[0].getSubject());
		} finally {
			mail.stop();
		}
	}

	@Test
	public void fileCleanerDeletesOldEntries() throws Exception {
		File dir = tmp.newFolder("clean");
		File old = new File(dir, "old.txt");
		old.createNewFile();
		// The file is ten days old against a limit of five days, so only old.txt qualifies for
		// deletion.
		old.setLastModified(System.currentTimeMillis() - 10 * 86400000L);
		new File(dir, "new.txt").createNewFile();
		// FileCleaner.main takes its directory and age limit from these system properties, which
		// stay set for the rest of the JVM.
		System.setProperty("dorvaza.filecleaner.basedir", dir.getPath());
		System.setProperty("dorvaza.filecleaner.days", "5");
		dorvaza.util.file.FileCleaner.main(new String[0]);
		assertFalse(old.exists());
		assertTrue(new File(dir, "new.txt").exists());
	}

	/** Refuses the first password, accepts the second. */
	static class Server implements LoginRequestor {
		List tries = new ArrayList();

		/**
		 * Given null, returns a fresh AccessInfo with service test. Otherwise it records
		 * user/password and returns null to accept a password of good, or hands the same info back
		 * to refuse, whatever the try number.
		 */
		public AccessInfo login(AccessInfo info) {
			if (info == null) {
				info = new AccessInfo();
				info.setService("test");
				return info;
			}
			tries.add(info.getUser() + "/" + info.getPassword());
			return "good".equals(info.getPassword()) ? null : info;
		}
	}

	@Test
	public void accessReqLoopRetriesAndStops() {
		Server server = new Server();
		// A refused login returns false after one attempt, and an accepted one returns true; the
		// tries list shows each pair exactly once.
		assertFalse(new AccessReq("bob", "bad").loginTo(server));
		assertTrue(new AccessReq("bob", "good").loginTo(server));
		assertEquals("[bob/bad, bob/good]", server.tries.toString());
	}

	/** The RMI side of a login server. */
	public static class RemoteServer extends UnicastRemoteObject implements RemoteLoginRequestor {
		/**
		 * Delegates to a plain Server, so the RMI test can read the recorded tries afterwards.
		 */
		Server server = new Server();

		public RemoteServer() throws RemoteException {
		}

		public AccessInfo login(AccessInfo info) {
			return server.login(info);
		}
	}

	@Test
	public void localLoginRequestorAsksOverRmi() throws Exception {
		// Makes the exported stub point at the loopback address.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		RemoteServer remote = new RemoteServer();
		// toStub gives the proxy for the exported object, and LocalLoginRequestor calls login
		// through it.
		LoginRequestor local = new LocalLoginRequestor((RemoteLoginRequestor) UnicastRemoteObject.toStub(remote));
		assertTrue(new AccessReq("ann", "good").loginTo(local));
		assertEquals("[ann/good]", remote.server.tries.toString());
		// Once unexported, the remote object can no longer answer, yet login(null) on the local
		// side must still return a non-null result.
		UnicastRemoteObject.unexportObject(remote, true);
		assertNotNull(local.login(null));
	}

	@Test
	public void dialogsReturnWhatWasTyped() throws Exception {
		// loginTo blocks while its dialog is open, so it runs on a separate thread while this one
		// types and clicks.
		final AccessReqGUI req = new AccessReqGUI(null);
		final boolean[] result = new boolean[1];
		Thread t = new Thread() {
			public void run() { result[0] = req.loginTo(new Server()); }
		};
		t.start();
		JDialog login = (JDialog) Windows.await(LoginDialog.class, "Login");
		((JTextField) Windows.all(login, JTextField.class).get(0)).setText("joe");
		((JTextField) Windows.all(login, JTextField.class).get(1)).setText("bad");
		// Field 0 takes the user and field 1 the password. After the bad password is refused,
		// settle lets the click finish, and the same dialog is awaited again for a second try.
		Windows.click(login, "OK");
		Windows.settle();
		Windows.await(LoginDialog.class, "Login");
		((JTextField) Windows.all(login, JTextField.class).get(1)).setText("good");
		Windows.click(login, "OK");
		// The good password is accepted, so loginTo returns true within the five-second join.
		t.join(5000);
		assertTrue(result[0]);
		req.close();
		Thread cancel = new Thread() {
			public void run() { result[0] = new AccessReqGUI(null).loginTo(new Server()); }
		};
		cancel.start();
		// Cancel ends the login without a password check, so loginTo returns false.
		Windows.click(Windows.await(LoginDialog.class, "Login"), "Cancel");
		cancel.join(5000);
		assertFalse(result[0]);

		final PasswordChangeDialog change = new PasswordChangeDialog(null, "Change");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { change.setVisible(true); }
		});
		Windows.await(PasswordChangeDialog.class, "Change");
		// Fields 1 and 2 take the new password and its repetition.
		List fields = Windows.all(change, JTextField.class);
		((JTextField) fields.get(1)).setText("new1");
		((JTextField) fields.get(2)).setText("other");
		Windows.click(change, "OK");
		// Differing values bring up an error dialog titled Password change. Once it is closed, the
		// change dialog is still showing and its status is false.
		JDialog error = (JDialog) Windows.await(JDialog.class, "Password change");
		Windows.click(error, "OK");
		Windows.settle();
		assertTrue(change.isShowing());
		assertFalse(change.getChangeStatus());
		((JTextField) fields.get(2)).setText("new1");
		Windows.click(change, "OK");
		// Matching values close the dialog; the loop polls for that up to 50 times at 50 ms.
		for (int i = 0; i < 50 && change.isShowing(); i++) Thread.sleep(50);
		assertTrue(change.getChangeStatus());
		assertEquals("new1", change.getNewPassword());
		// Creating and disposing another dialog leaves this one's new password unchanged, so the
		// value is held per instance.
		new PasswordChangeDialog(null, "Other").dispose();
		assertEquals("new1", change.getNewPassword());

		final AccessInfo[] ftp = new AccessInfo[1];
		// getAccessInfo runs on the event thread through invokeAndWait, started from a worker
		// thread, so this thread stays free to fill in the AWT dialog it opens.
		Thread ask = new Thread() {
			public void run() {
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() { ftp[0] = new Environ().getAccessInfo("ftp.test", "ftp"); }
					});
				} catch (Exception e) {
				}
			}
		};
		ask.start();
		java.awt.Dialog edit = (java.awt.Dialog) Windows.await(java.awt.Dialog.class, "ftp access to ftp.test");
		List texts = Windows.all(edit, TextField.class);
		((TextField) texts.get(0)).setText("ftpuser");
		((TextField) texts.get(1)).setText("secret");
		// Polls for up to 2.5 seconds for the first JButton to be enabled before Ok is clicked.
		for (int i = 0; i < 50 && !((JButton) Windows.all(edit, JButton.class).get(0)).isEnabled(); i++) Thread.sleep(50);
		Windows.click(edit, "Ok");
		ask.join(5000);
		// The worker must have ended, showing that getAccessInfo returned once Ok was pressed. The
		// result carries the typed user and password plus the host it was asked for.
		assertFalse("the frame's wait ended", ask.isAlive());
		assertEquals("ftpuser", ftp[0].getUser());
		assertEquals("secret", ftp[0].getPassword());
		assertEquals("ftp.test", ftp[0].getHost());
	}

	/** A bean with a public field, accessors and generic properties. */
	public static class Bean {
		/**
		 * This public field is read and written directly; name and on are private and reached
		 * through their getter and setter.
		 */
		public int x = 1;
		private String name = "n";
		private boolean on;
		java.util.Map props = new java.util.HashMap();
		public String getName() { return name; }
		public void setName(String name) { this.name = name; }
		public boolean isOn() { return on; }
		public void setOn(boolean on) { this.on = on; }
	}

	@Test
	public void fieldAccessPrettyPrintAndHtmlFilter() {
		Bean bean = new Bean();
		// FieldAccess reads and writes the public int as an Integer.
		FieldAccess x = new FieldAccess(bean, "x");
		assertEquals(new Integer(1), x.getValue());
		x.setValue(new Integer(5));
		assertEquals(5, bean.x);
		// Private fields are set through setName and setOn and read back through the getters.
		new FieldAccess(bean, "name").setValue("m");
		assertEquals("m", bean.getName());
		new FieldAccess(bean, "on").setValue(Boolean.TRUE);
		assertEquals(Boolean.TRUE, new FieldAccess(bean, "on").getValue());
		java.util.Properties p = new java.util.Properties();
		p.setProperty("Color", "red");
		// On a Properties object the name color finds the key Color, so the lookup there ignores
		// case.
		assertEquals("red", new FieldAccess(p, "color").getValue());
		// prettyPrint formats a date as day/month/four-digit year, here 5 March 2004, and a time
		// as hours:minutes without seconds.
		assertEquals("05/03/2004", PrintUtilities.prettyPrint(new java.util.GregorianCalendar(2004, 2, 5).getTime()));
		assertEquals("13:05", PrintUtilities.prettyPrint(java.sql.Time.valueOf("13:05:00")));
		// HTMLFilter replaces the characters <, >, ", & and ' with entity references.
		assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;&#039;", HTMLFilter.getInstance().filter("<a href=\"x\">&'"));
	}
}
