/*
 * Writes each task finish event as one text line, with prefix, completed flag, kind name and
 * message, to standard error, a given stream or a file opened for appending. If the file cannot be
 * opened, output falls back to standard error.
 */
package dorvaza.util.task;

import dorvaza.util.log.Log;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;

public class StreamTaskFinishListener implements TaskFinishListener
{
  public StreamTaskFinishListener()
  {
    out = new PrintWriter(System.err);
  }

  public StreamTaskFinishListener(OutputStream out)
  {
    this.out = new PrintWriter(out);
  }

  public StreamTaskFinishListener(String fileName)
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

  public void finished(TaskFinishEvent e)
  {
    out.println(prefix + "Completed:" + (e.getCompleted() ? "true" : "false") + "  " + Log.getKindDescr(e.getKind()) + ": " + e.getMessage());
    // Flushed on each event because the no-argument and stream constructors build the writer
    // without autoflush.
    out.flush();
  }

  private PrintWriter out;
  /**
   * Set only by the file constructor, where it becomes the writer's target.
   */
  private FileWriter fd = null;
  private String prefix = "";

}
