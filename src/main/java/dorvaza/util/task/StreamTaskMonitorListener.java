/*
 * Prints each monitor callback as one text line, prefixed and tagged with the event kind name:
 * plain log messages, progress start with its maximum, progress status and progress end. Output
 * goes to standard error, a given stream or a file opened for appending, with standard error as
 * fallback when the file cannot be opened.
 */
package dorvaza.util.task;

import dorvaza.util.log.Log;
import dorvaza.util.log.LogEvent;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class StreamTaskMonitorListener implements TaskMonitorListener
{
  public StreamTaskMonitorListener()
  {
    out = new PrintWriter(System.err);
  }

  public StreamTaskMonitorListener(OutputStream out)
  {
    this.out = new PrintWriter(out);
  }

  public StreamTaskMonitorListener(String fileName)
  {
    try
    {
      fd = new FileWriter(fileName, true);
    }
    catch(IOException e)
    {
      Log.error("StreamTaskMonitor: Can\ufffdt open " + fileName + ".");
      Log.notice("Log redirected to the System.err");
      out = new PrintWriter(System.err, true);
      return;
    }
    out = new PrintWriter(fd, true);
  }

  public void setPrefix(String prefix)
  {
    this.prefix = prefix;
  }

  /**
   * Holds nothing to release.
   */
  public void terminate()
  {
  }

  public void log(LogEvent e)
  {
    out.println(prefix + Log.getKindDescr(e.getKind()) + ": " + e.getMessage());
    // Flushed on each event because the no-argument and stream constructors build the writer
    // without autoflush.
    out.flush();
  }

  public void progressStart(ProgressStartEvent e)
  {
    // A maximum of NULL_VALUE prints as "until -1 value".
    out.println(prefix + Log.getKindDescr(e.getKind()) + ": Starting progress until " + e.getMaxValue() + " value.");
    out.flush();
  }

  public void progressStatus(ProgressStatusEvent e)
  {
    out.println(prefix + Log.getKindDescr(e.getKind()) + ": Actual progress " + e.getStatus());
    out.flush();
  }

  public void progressEnd(ProgressEndEvent e)
  {
    out.println(prefix + Log.getKindDescr(e.getKind()) + ": Progress end.");
  }

  private PrintWriter out;
  private FileWriter fd = null;
  private String prefix = "";

}
