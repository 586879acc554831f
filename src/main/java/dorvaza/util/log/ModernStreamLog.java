/*
 * Writes timestamped, kind-labelled log lines to the stream held by StreamLog, configured from the
 * application environment at construction. Each line is an optional thread tag, the time, a
 * ten-character label and the message. A thread gets its tag the first time it logs, and a
 * separate line announces the tag. When external logging is on, the writer is a LogPrinter, so
 * text other code writes through its println gets an [extern] prefix. This class's own lines skip
 * that prefix.
 */
package dorvaza.util.log;

import com.dorvaza.app.Context;
import com.dorvaza.app.IEnv;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 *  Log subclass that create/add logging in time log mode.
 *
 */
public class ModernStreamLog extends StreamLog {

   public ModernStreamLog() {
		// setContext may replace DATE_FORMAT, so the format built next already follows the
		// configured pattern.
		setContext(Context.getIEnv());
      format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
   }

   /**
    * Labels are padded to ten characters so that messages line up. NOTICE and every other unlisted
    * kind fall back to [info].
    */
   protected String getKindLabel(int kind) {
      switch (kind) {
      case Log.PANIC:
         return "[panic]   ";
      case Log.ERROR:
         return "[error]   ";
      case Log.WARNING:
         return "[warning] ";
		case Log.DEBUG:
         return "[debug]   ";
      default:
         return "[info]    ";
      }
   }

   public void start() {
		String logfile =  super.getLogFileName();
		if (suffixStringDataFormat != null && logfile != null)  {
			// rename the logfile
			int j = java.lang.Math.max(logfile.lastIndexOf('\\'), logfile.lastIndexOf('/'));
			int i = logfile.lastIndexOf('.');
			String fileExt = null;
			if(i !=-1 && i>j) {
				fileExt = logfile.substring(i + 1);
				logfile  = logfile.substring(0,i);
			}
			// format the date
		   calendar.setTimeInMillis(System.currentTimeMillis());
    		StringBuffer buffer = new StringBuffer(20);
			SimpleDateFormat df = new SimpleDateFormat(suffixStringDataFormat);
			df.format(calendar.getTime(), buffer, fieldPos);
			StringBuffer buff2 = new StringBuffer(logfile);
			// The formatted time goes between the base name and the extension. With suffix pattern
			// "_yyyyMMdd", "app.log" becomes "app_", then the eight formatted digits, then ".log".
			buff2.append(buffer);
			if (fileExt != null) {
				buff2.append("." + fileExt );
			}
			String s = buff2.toString();
			System.out.println("The log file renamed  is " + s);
			setLogFileName(s);
		}
      super.start();
      out.println("Modern StreamLog started at " + getCurrentDate());
      out.flush();
   }

   public void setDateFormat(SimpleDateFormat dateFormat) {
      format = dateFormat;
   }

   public void setSuffixLogFileDateFormat(String suffixDataFormat) {
      suffixStringDataFormat = suffixDataFormat;
   }

   public void log(LogEvent e) {

      String eventMessage = e.getMessage();

      if (eventMessage == null) {
         return;
      }

      String kindLabel = getKindLabel(e.getKind());
      StringBuffer time = getCurrentTime();

		StringBuffer message = new StringBuffer();

      if (currentThreadEnabled) {
			message.append(getCurrentThreadId() + " ");
      }

      // Line layout example with the thread tag on and the default HH:mm:ss pattern: "TR_03
      // 14:02:11 [error]   disk full".
      message.append(time + " " + kindLabel + eventMessage);

		// printlnLog skips the external prefix that LogPrinter.println would add to this already
		// formatted line.
		if (externalLogEnabled && out instanceof LogPrinter) {
	      ((LogPrinter)out).printlnLog(message.toString());
		} else {
	      out.println(message.toString());
		}

      out.flush();
   }

   
   /**
    * Locked, since the calendar and format are shared by concurrent callers of log.
    */
   protected synchronized StringBuffer getCurrentTime() {
      calendar.setTimeInMillis(System.currentTimeMillis());
      StringBuffer buffer = new StringBuffer(20);      
      format.format(calendar.getTime(), buffer, fieldPos);
      return buffer;
   }

   
	protected synchronized String getCurrentThreadId() {
		// The counter and the ThreadLocal are static, so tags are numbered across all instances. A
		// thread keeps its tag for as long as it lives.
		Integer id = (Integer)threadId.get();
		if (id == null) {
			threadsCounter++;
			id = new Integer(threadsCounter);
			threadId.set(id);
		 	String threadName = Thread.currentThread().getName();
      	String kindLabel = getKindLabel(Log.NOTICE);
      	StringBuffer time = getCurrentTime();
			
			String threadPrefix = getThreadIdPrefix(id.intValue());
			// The first line from each thread announces which tag belongs to which thread name,
			// e.g. "TR_01=main".
			String message = threadPrefix + " " + time + " " + kindLabel + "ModernStreamLog: New Thread Id has assigned: " + threadPrefix + "=" + threadName;

			if (externalLogEnabled && out instanceof LogPrinter) {
				((LogPrinter)out).printlnLog(message);
			} else {
				out.println(message);
			}
      	out.flush();
		}
		return getThreadIdPrefix(id.intValue());
	}

	private String getThreadIdPrefix(int value) {
		// Pads to two digits: 7 gives TR_07, 12 gives TR_12 and 100 gives TR_100.
		if (value < 10) {
			return "TR_0" + value;
		} else {
			return "TR_" + value;
		}
	}
	
	private static ThreadLocal threadId = new ThreadLocal();
	private static int threadsCounter = 0;
	

   
   protected String getCurrentDate() {
      // Uses its own calendar and format, separate from the per-line ones, for the start and end
      // banners.
      startCalendar.setTimeInMillis(System.currentTimeMillis());
      StringBuffer buffer = new StringBuffer(20);      
      startDateFormat.format(startCalendar.getTime(), buffer, startFieldPos);
      return buffer.toString();
   }

   /**
    * Writes the closing banner before delegating to StreamLog's finalizer.
    */
   protected void finalizer() throws IOException {
      out.println("Modern StreamLog end at " + getCurrentDate());
      out.flush();
      super.finalizer();
   }

	/**
	 * With external logging on, the writer built here is a LogPrinter, which log and
	 * getCurrentThreadId detect by type.
	 */
	protected PrintWriter createPrintWriter(FileWriter fileWriter, boolean autoFlush) {
		if (externalLogEnabled) {
			return new LogPrinter(fileWriter, autoFlush);
		}
		return super.createPrintWriter(fileWriter, autoFlush);
    }

	protected PrintWriter createPrintWriter(OutputStream outputStream, boolean autoFlush) {
		 if (externalLogEnabled) {  return new LogPrinter(outputStream, autoFlush); }
		 return super.createPrintWriter(outputStream, autoFlush);
	 }

	protected String getExternalPrefix() {
		if (currentThreadEnabled) {
   		// Builds the prefix for foreign text, e.g. "TR_02 10:15:00 [extern] ". LogPrinter.println
   		// adds one more space before the text.
   		return getCurrentThreadId() + " " + getCurrentTime() + " [extern] ";
		} else {
   		return getCurrentTime() + " [extern] ";
		}
   }
	
	protected class LogPrinter extends PrintWriter {

		public LogPrinter(OutputStream outputStream, boolean autoFlush) {
			super(outputStream, autoFlush);
		}

		public LogPrinter(FileWriter fileWriter, boolean autoFlush) {
			super(fileWriter, autoFlush);
		}
	
		public void println(String x) {
			super.println(getExternalPrefix() + " " + x);
		}

		public void printlnLog(String x) {
			super.println(x);
		}
	}  

	public void setContext(IEnv context) {
		// Each setting changes only when its key is present, except the file-name suffix, which is
		// cleared when its key is absent.
		if (context.containsKey("log.appendToLogFile")) {
			setAppendToLogFile(context.getBooleanProperty("log.appendToLogFile", false));
		}
		if (context.containsKey("log.showCurrentThread") ||
				context.containsKey("log.showCurrentThread.enabled")) {
			currentThreadEnabled = 
				context.getBooleanProperty("log.showCurrentThread.enabled", false);		
			// When both keys are set, log.showCurrentThread wins because it is applied last.
			if (context.containsKey("log.showCurrentThread")) {
				currentThreadEnabled = context.getBooleanProperty("log.showCurrentThread", false);
			}
		}
		if (context.containsKey("log.externalLog.enabled")) {
			externalLogEnabled = context.getBooleanProperty("log.externalLog.enabled", false);
		}
		if (context.containsKey("log.dateFormat")) {
			DATE_FORMAT = context.getProperty("log.dateFormat");
			format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
		}
		if (context.containsKey("log.logfile.suffixdateFormat")) {
			suffixStringDataFormat = context.getProperty("log.logfile.suffixdateFormat");
		} else {
			suffixStringDataFormat = null;
		}
	}
    
	/**
	 * A fixed US-locale pattern for the banner lines, independent of the configurable per-line
	 * format.
	 */
	protected SimpleDateFormat startDateFormat = new SimpleDateFormat("MMMMM d, yyyy '('hh:mm aaa')'", Locale.US);
   protected MyCalendar startCalendar = new MyCalendar(TimeZone.getDefault());
   protected FieldPosition startFieldPos = new FieldPosition(0);

	protected String suffixStringDataFormat = null;
	
	protected boolean currentThreadEnabled = false;
	protected boolean externalLogEnabled = false;

	protected String DATE_FORMAT = "HH:mm:ss";

}
