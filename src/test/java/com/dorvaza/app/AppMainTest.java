/*
 * Tests the application launcher end to end. Applications run in this JVM through AppMain.execute
 * with System.out captured, child JVMs are started on AppMain to read real exit codes, property
 * files are written into a temporary home, and messages are passed to a running application.
 * Before each test the global property table and the running-application map are cleared. The home
 * property is then pointed at the temporary folder and a default properties file is written, so
 * tests do not see each other's state. Receiver is a recording application that the applet tests
 * reuse.
 */
package com.dorvaza.app;

import static org.junit.Assert.*;

import com.dorvaza.app.example.ExampleApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppMainTest {

	/**
	 * A fresh folder for each test, deleted afterwards; it serves as the home directory for every
	 * run and launch.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Context keeps both maps in static state across tests, so they are cleared first; the home
	 * property must then be set again because the clear removed it.
	 */
	@Before
	public void clearContext() throws IOException {
		Context.globalProperties.clear();
		Context.runningApps.clear();
		Context.setProperty("dorvaza.home", tmp.getRoot().getPath());
		write("ExampleApplication.properties", "greeting=hello\n");
	}

	/**
	 * Replaces any earlier content of the file in the temporary home; closing the writer makes the
	 * whole text visible to a later read or modification-time check.
	 */
	private void write(String name, String text) throws IOException {
		FileWriter w = new FileWriter(new File(tmp.getRoot(), name));
		w.write(text);
		w.close();
	}

	/**
	 * Returns what the application printed, and fails unless execute returns 0; the finally puts
	 * the real System.out back even when that assertion fails, so later tests still print to the
	 * console.
	 */
	private String run(Application app, String[] argv) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Autoflush is on so every line printed reaches the buffer before toString reads it.
		System.setOut(new PrintStream(bytes, true));
		try {
			assertEquals(0, AppMain.execute(app, argv, false, false));
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void argumentsAndPropertiesReachTheApplication() {
		// "-logtype clear" is taken as an option and leaves the parameter list, while the unknown
		// dash word stays a parameter: arg0 is "one", arg1 is "-unknown", a count of 2.
		String out = run(new ExampleApplication(), new String[] {"one", "-logtype", "clear", "-unknown"});
		assertTrue(out, out.contains("arg0 = one") && out.contains("arg1 = -unknown") && out.contains("greeting = hello"));
		assertEquals("clear", ContextUtils.getOption("logtype"));
		assertEquals(2, Context.getParametersCount());
		assertTrue(Context.runningApps.containsKey(ExampleApplication.class.getName()));
	}

	@Test
	public void helpPrintsTheOptionsAndDoesNotRun() {
		// With -help only the option list is printed; the application body never runs, so no "arg0
		// =" line appears although a parameter follows.
		String out = run(new ExampleApplication(), new String[] {"-help", "one"});
		assertTrue(out, out.contains("-logfile=< file> Specifies the log file"));
		assertFalse(out, out.contains("arg0 ="));
	}

	@Test
	public void savedUserPropertiesAreReadBackForThatUser() throws Exception {
		// Setting the user makes the save write a per-user file named
		// ExampleApplication.<user>.properties in the home.
		Context.setProperty("user", "alice");
		ExampleApplication app = new ExampleApplication();
		assertTrue(run(app, new String[0]).contains("greeting = hello"));
		Context.setProperty("greeting", "saved");
		app.saveProperties();
		assertTrue(new File(tmp.getRoot(), "ExampleApplication.alice.properties").exists());
		// Clearing and restoring only home and user acts as a fresh start; the new run reads
		// "saved" from the user file in place of "hello" from the default file.
		Context.globalProperties.clear();
		Context.setProperty("dorvaza.home", tmp.getRoot().getPath());
		Context.setProperty("user", "alice");
		assertTrue(run(new ExampleApplication(), new String[0]).contains("greeting = saved"));
	}

	@Test
	public void customFileOverridesAndIsReloadedWhenItChanges() throws Exception {
		write("ExampleApplication_custom.properties", "greeting=before\n");
		// Backdating by ten seconds makes the rewrite below carry a clearly later modification
		// time, even when both writes fall within one timestamp unit.
		new File(tmp.getRoot(), "ExampleApplication_custom.properties").setLastModified(System.currentTimeMillis() - 10000);
		// Checks every second; the loop below waits up to 40 × 100 ms = 4 s for the reloaded
		// value.
		Context.setProperty("dorvaza.util.configReloaderCheckingSeconds", "1");
		run(new ExampleApplication(), new String[0]);
		assertEquals("before", Context.getProperty("greeting"));
		write("ExampleApplication_custom.properties", "greeting=after\n");
		for (int i = 0; i < 40 && !"after".equals(Context.getProperty("greeting")); i++) {
			Thread.sleep(100);
		}
		assertEquals("after", Context.getProperty("greeting"));
	}

	@Test
	public void exitCodesOfTheProcess() throws Exception {
		// A separate JVM is needed because the exit code belongs to the process: the example exits
		// with the code given in its system property, 3, and an unknown class ends with 1.
		assertEquals(3, launch("-Dexample.exitCode=3", "com.dorvaza.app.AppMain", ExampleApplication.class.getName()));
		assertEquals(1, launch("-Dx=y", "com.dorvaza.app.AppMain", "no.such.Application"));
	}

	@Test
	public void logOptionsInstallTheLogs() throws Exception {
		File log = new File(tmp.getRoot(), "logs/app.log");
		// In the child process the log goes to logs/app.log, a folder not created beforehand, and
		// the file must begin with the notice line.
		assertEquals(0, launch("-Dx=y", "com.dorvaza.app.AppMain", ExampleApplication.class.getName(), "-logfile", log.getPath(), "-debug"));
		String text = new String(java.nio.file.Files.readAllBytes(log.toPath()));
		assertTrue(text, text.startsWith("NOTICE: ExampleApplication ran with 0 arguments"));
	}

	/**
	 * Uses the same java binary and class path as this test, plus the home property and the given
	 * arguments; output and errors go to out.txt, so the child never blocks on an unread pipe, and
	 * waitFor gives its exit code.
	 */
	private int launch(String... args) throws Exception {
		List command = new ArrayList();
		command.add(System.getProperty("java.home") + "/bin/java");
		command.add("-cp");
		command.add(System.getProperty("java.class.path"));
		command.add("-Ddorvaza.home=" + tmp.getRoot().getPath());
		for (int i = 0; i < args.length; i++) {
			command.add(args[i]);
		}
		Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(tmp.getRoot(), "out.txt")).start();
		return p.waitFor();
	}

	/** Records the messages it is sent. */
	public static class Receiver extends BasicApplication {
		/**
		 * Static, so tests can read messages received by instances the framework creates; tests
		 * that read it clear it first.
		 */
		static List messages = new ArrayList();

		public void run() {
		}

		/**
		 * Returning true reports the message as accepted.
		 */
		public boolean acceptMsg(Object msg) {
			messages.add(msg);
			return true;
		}
	}

	@Test
	public void sendMsgLaunchesTheApplicationOrHandsItTheMessage() {
		Receiver.messages.clear();
		// No Receiver is running yet, so the first send starts one (it then appears in
		// runningApps) and hands it the message; the second send reaches the same running
		// application, so two are recorded, and an unknown class gives false.
		assertTrue(Interoperation.sendMsg(Receiver.class.getName(), "first"));
		assertTrue(Context.runningApps.containsKey(Receiver.class.getName()));
		assertTrue(Interoperation.sendMsg(Receiver.class.getName(), "second"));
		assertEquals(2, Receiver.messages.size());
		assertFalse(Interoperation.sendMsg("no.such.Application", "x"));
	}

	@Test
	public void secondLaunchHandsItsArgumentsToTheRunningApplication() throws Exception {
		Receiver.messages.clear();
		// Receiver is first registered as running in this JVM; InteroperationAppMain then acts as
		// a second launch, and its arguments after the class name arrive as one String[] message,
		// asynchronously, hence the wait of up to 5 s.
		run(new Receiver(), new String[0]);
		new AppMainServer();
		InteroperationAppMain.main(new String[] {Receiver.class.getName(), "a", "b"});
		for (int i = 0; i < 50 && Receiver.messages.isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertArrayEquals(new String[] {"a", "b"}, (Object[]) Receiver.messages.get(0));
	}

	@Test
	public void contextNetAndIContextAnswer() throws Exception {
		assertNotNull(ContextNet.getLocalHostName());
		// The name and the loopback address count as the same host.
		assertTrue(ContextNet.equalsHost("localhost", "127.0.0.1"));
		IContext context = new IContext("name", "session");
		assertEquals("session", context.getSessionId());
		assertNotNull(context.getLog());
		Context.setProperty("some.key", "value");
		// The context's environment shows a global property set after the context was created.
		assertTrue(context.getEnvironment().containsKey("some.key"));
		assertEquals("value", context.getEnvironment().getProperty("some.key"));
	}

	@Test
	public void propertyReferencesAreExpanded() {
		java.util.Properties p = new java.util.Properties();
		p.setProperty("home", "/h");
		p.setProperty("dir", "%home%/d");
		// Trace: %dir% gives %home%/d and then /h/d, so references expand within references;
		// %none% has no property and stays as written; %% gives one %, so "50%%" becomes "50%".
		assertEquals("/h/d/x %none% 50%", PropertiesUtilities.replaceProperties("%dir%/x %none% 50%%", p));
	}
}
