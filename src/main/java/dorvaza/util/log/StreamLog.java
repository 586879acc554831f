package dorvaza.util.log;

import com.dorvaza.app.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Log to a stream. It can be a file.
 */
public class StreamLog extends LogAdapter {

    /**
     * Writes to System.err with auto-flush and no file. logToFile stays false, so lines carry no
     * date.
     */
    public StreamLog() {
        out = createPrintWriter(System.err, true);
        outputWriter = out;
        logToFile = false;
        displayTime = true;
        format = new SimpleDateFormat(displayTime ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy", Locale.getDefault());
    }
    
    
    /**
     * Creates a StreamLog to a file, appending the logs.
     * @param filename java.lang.String
     */
    public StreamLog(String filename) {
        this(filename, true);
    }
    
    
    /**
     * Constructor where you can specify the output stream.
     * @param out java.io.OutputStream
     */
    public StreamLog(OutputStream out) {
        // start() sees a non-null out here, so it keeps this stream and only builds the date
        // format.
        logToFile = false;
        setDisplayTime(true);
        setOutputStream(out);
        start();
    }
    
    /**
     * Constructor with the file name.
     * @param fileName java.lang.String
     * @param displayTime boolean
     */
    public StreamLog(String fileName, boolean displayTime) {
        this(fileName, displayTime, true);
    }
    
    /**
     * Constructor with the file name.
     * @param fileName java.lang.String
     * @param displayTime boolean
     * @param append boolean
     */
    public StreamLog(String fileName, boolean displayTime, boolean append) {
        // Only records the settings; start() opens the file, so the file name and the append flag
        // must be set before it.
        setLogFileName(fileName);
        setDisplayTime(displayTime);
        setAppendToLogFile(append);
        start();
    }
    
    /**
     * Sets the output stream.
     * @param out java.io.OutputStream
     */
    public void setOutputStream(OutputStream out) {
        // This writer has no auto-flush. log() flushes after every line, so output still appears
        // at once.
        this.out = new PrintWriter(out);
        outputWriter = this.out;
    }
    
    /**
     * Opens the output (the log file if one was set) and creates the date format.
     * Does nothing if already started.
     */
    public void start() {
        // Guards against a second call, which would open the file again and replace the writer.
        if (started) {
            return;
        }
        started = true;
            
        // A log file name wins over any stream that was set. With neither, System.err is used.
        if(logFileName != null) {
            createFileLog();
        } else if(out == null) {
            out = new PrintWriter(System.err);
            outputWriter = out;
        }
        // The time part is chosen from displayTime when the format is first built. Changing
        // displayTime later does not change an existing format.
        if(format == null) {
            format = new SimpleDateFormat(displayTime ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy", Locale.getDefault());
        }
    }
    
    /**
     * Sets the displayTime.
     * @param displayTime boolean
     */
    public void setDisplayTime(boolean displayTime) {
        this.displayTime = displayTime;
    }
    
    /**
     * Sets the logFileName.
     * @param fileName java.lang.String
     */
    public void setLogFileName(String fileName) {
        logFileName = fileName;
    }
    
    /**
     * Sets the appendToLogFile.
     * @param append boolean
     */
    public void setAppendToLogFile(boolean append) {
        appendToLogFile = append;
    }
    
    /**
     * Sets the prefix that is displayed at the start of each line.
     * @param prefix java.lang.String
     */
    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
    
    /**
     * Gets the logFileName.
     * @return java.lang.String
     */
    public String getLogFileName() {
        return logFileName;
    }
    
    /**
     * Writes the event to the output, appending the date when logging to a file.
     */
    public void log(LogEvent e) {
        String eventMessage = e.getMessage();
        // Events with a null message are dropped without writing anything.
        if(eventMessage == null) {
            return;
        }
        
        // prefix starts as "", so a line looks like "<kind>: message" unless a prefix is set.
        String msg = prefix + Log.getKindDescr(e.getKind()) + ": " + eventMessage;

        // The date is added only when a file was opened. Stream and System.err output has no date.
        if(logToFile) {
            // One calendar, buffer position and format are shared by every call, so concurrent
            // log() calls take turns on them.
            StringBuffer buffer = new StringBuffer(20);
            synchronized(format) {
                calendar.setTimeInMillis(System.currentTimeMillis());
                format.format(calendar.getTime(), buffer, fieldPos);
            }
            out.println(msg + " (" + buffer + ")");
        } else {
            out.println(msg);
        }
        out.flush();
    }
    
    /**
     * Returns the appropiate StreamLog depending on the configuration.
     */
    public static StreamLog newInstance() {
        // The class named by "log.printer" must be a StreamLog subclass with a public no-arg
        // constructor.
        String streamLogClass = Context.getProperty("log.printer", "dorvaza.util.log.StreamLog");
        try {
            Class cl = Class.forName(streamLogClass);
            return (StreamLog)cl.newInstance();
        } catch(Exception ex) {
            System.err.println("StreamLog: The PrinterLog couldn't be instancieted for class " + streamLogClass + " Using StreamLog class. Error: " + ex);
            ex.printStackTrace();
            return new StreamLog();
        }
    }
    
    /**
     * Gets the fileWriter.
     * @return java.io.PrintWriter
     */
    public static PrintWriter getFileWriter() {
        // These writers are static, so each new instance replaces the ones every other instance
        // sees.
        return fileWriter;
    }
    
    /**
     * Gets the outputWriter.
     * @return java.io.PrintWriter
     */
    public static PrintWriter getOutputWriter() {
        return outputWriter;
    }
    
    /**
     * Opens the log file, falling back to System.err if it can't be opened.
     */
    protected void createFileLog() {
        try {
            // Creates the dirs for the specified file
            File f = new File(logFileName).getParentFile();
            // The parent folder is created when needed, so a path such as "logs/app.log" works
            // without the folder existing. A bare file name has no parent and skips this.
            if(f != null && !f.exists()) {
                f.mkdirs();
            }
            fd = new FileWriter(logFileName, appendToLogFile);
        } catch (IOException e) {
            // On failure logToFile stays false, so the lines that follow go to System.err without
            // a date.
            System.err.println("Can\ufffdt open " + logFileName + " Error: " + e);
            System.err.println("Log redirected to the System.err");
            out = createPrintWriter(System.err, true);
            return;
        }
        // Auto-flush is on, and log() also flushes after each line.
        out = createPrintWriter(fd, true);
        fileWriter = out;
        logToFile = true;
    }
    
    /**
     * Creates a new PrintWriter mainly used by createFileLog.
     */
    protected PrintWriter createPrintWriter(FileWriter fileWriter, boolean autoFlush) {
        return new PrintWriter(fileWriter, autoFlush);
    }


    /**
     * Creates a new PrintWriter mainly used by StreamLog constructors.
     */
    protected PrintWriter createPrintWriter(OutputStream outputStream, boolean autoFlush) {
        return new PrintWriter(outputStream, autoFlush);
    }
    
    /**
     * The JVM never calls this method by itself; it runs only when invoked directly.
     */
    protected void finalizer() throws IOException {
        if(fd != null) {
            fd.close();
        }
    }
    

    /**
     * Setting out to null first means a log() call after close fails with a NullPointerException
     * rather than writing to a closed writer.
     */
    public void close() {
        if(out != null) {
            System.out.println("Closing Contoso StreamLog");
            PrintWriter temp = out;
            out = null;
            try {
                temp.close();
            } catch(Exception e) {
                System.err.println("StreamLog.close() Warning: " + e);
                e.printStackTrace();
            }
        }
    
    }

    protected MyCalendar calendar = new MyCalendar(TimeZone.getDefault());
    protected SimpleDateFormat format;
    protected FieldPosition fieldPos = new FieldPosition(0);
    
    protected PrintWriter out;
    protected static PrintWriter fileWriter = null;
    protected static PrintWriter outputWriter = null;
    private FileWriter fd = null;
    private String prefix = "";
    private  boolean logToFile;
    private  boolean displayTime;
    private  String  logFileName = null;
    private  boolean appendToLogFile = true;
    private boolean started = false;

    /**
     * Only delegates to the superclass, so it behaves like a GregorianCalendar.
     */
    protected class MyCalendar extends GregorianCalendar {

        public MyCalendar(TimeZone zone) {
            super(zone);
        }

        @Override
        public void setTimeInMillis(long millis) {
             super.setTimeInMillis(millis);
        }

    }
}
