/*
 * Tests the log outputs that write synchronously. StreamLog writes to the console, filtered by the
 * global verbose level, and to files in append or rewrite mode. The log.printer property picks
 * which StreamLog class newInstance builds, and ILogFactory loggers write into the
 * java.util.logging logger of the same name. Tests that change global state put it back in finally
 * blocks.
 */
package dorvaza.util.log;

import static org.junit.Assert.*;

import com.dorvaza.app.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void consoleLogIsFilteredByTheVerboseLevel() {
		// System.err is swapped only while the StreamLog is built, yet its later output still
		// lands in the buffer. So the console log keeps the stream that was current at
		// construction.
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		StreamLog console;
		try {
			console = new StreamLog();
		} finally {
			System.setErr(err);
		}
		// The verbose level is global, so it is saved here and restored after the test.
		int level = Log.getVerboseLevel();
		Log.addLogListener(console);
		try {
			Log.setVerboseLevel(Log.NOTICE);
			Log.notice("shown");
			Log.debug("hidden");
			Log.setVerboseLevel(Log.DEBUG);
			// With DEBUG enabled, the output must contain both the event line and the class and
			// message of the attached exception.
			Log.debug("trace", new IllegalStateException("boom"));
		} finally {
			Log.removeLogListener(console);
			Log.setVerboseLevel(level);
		}
		String out = bytes.toString();
		assertTrue(out, out.contains("NOTICE: shown"));
		assertFalse(out, out.contains("hidden"));
		assertTrue(out, out.contains("DEBUG: trace") && out.contains("IllegalStateException: boom"));
	}

	@Test
	public void fileLogMakesFoldersShowsTimeAndAppendsOrRewrites() throws Exception {
		File file = new File(tmp.getRoot(), "a/b/app.log");
		// The folders a/b do not exist yet, and the log is expected to create them. The last
		// argument true keeps the existing file and adds to it, so after two opens the file has
		// two lines.
		StreamLog log = new StreamLog(file.getPath(), true, true);
		log.log(new LogEvent(Log.ERROR, "first"));
		log.close();
		log = new StreamLog(file.getPath(), true, true);
		log.log(new LogEvent(Log.WARNING, "second"));
		log.close();
		List lines = Files.readAllLines(file.toPath());
		assertEquals(2, lines.size());
		// Each line is the level, the message and a timestamp in parentheses. The timestamp has
		// date fields of two, two and four digits, then hh:mm:ss.
		assertTrue((String) lines.get(0), ((String) lines.get(0)).matches("ERROR: first \\(\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\\)"));
		// With the last argument false, the file is rewritten, leaving only the new line.
		log = new StreamLog(file.getPath(), true, false);
		log.log(new LogEvent(Log.NOTICE, "third"));
		log.close();
		lines = Files.readAllLines(file.toPath());
		assertEquals(1, lines.size());
		assertTrue(((String) lines.get(0)).startsWith("NOTICE: third"));
	}

	@Test
	public void newInstanceFollowsTheLogPrinterProperty() {
		// The property holds a fully qualified class name, and newInstance builds that class. Once
		// the property is removed, newInstance falls back to plain StreamLog.
		Context.setProperty("log.printer", "dorvaza.util.log.ModernStreamLog");
		try {
			assertTrue(StreamLog.newInstance() instanceof ModernStreamLog);
		} finally {
			Context.globalProperties.remove("log.printer");
		}
		assertEquals(StreamLog.class, StreamLog.newInstance().getClass());
	}

	@Test
	public void iLogFactoryBindsLoggersToCommonsLoggingByName() {
		final List records = new ArrayList();
		Logger logger = Logger.getLogger("factory.test");
		Handler handler = new Handler() {
			public void publish(LogRecord r) { records.add(r.getLevel() + " " + r.getMessage()); }
			public void flush() {}
			public void close() {}
		};
		logger.addHandler(handler);
		try {
			// The same name yields the same instance. Its level is NOTICE, so debug is dropped,
			// and the handler receives only the warning and the error, as WARNING and SEVERE.
			ILog log = ILogFactory.getILog("factory.test");
			assertSame(log, ILogFactory.getILog("factory.test"));
			assertEquals(Log.NOTICE, log.getVerboseLevel());
			log.warning("careful");
			log.debug("not enabled");
			final List local = new ArrayList();
			// Listeners added to this log get nothing, so local stays empty while the error still
			// reaches java.util.logging.
			log.addLogListener(new LogAdapter() {
				public void log(LogEvent e) { local.add(e); }
			});
			log.error("refused listener");
			assertTrue(local.isEmpty());
		} finally {
			logger.removeHandler(handler);
		}
		assertEquals(2, records.size());
		assertEquals("WARNING careful", records.get(0));
		assertEquals("SEVERE refused listener", records.get(1));
	}
}
