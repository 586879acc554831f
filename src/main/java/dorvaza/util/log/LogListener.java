package dorvaza.util.log;

import java.util.EventListener;

/**
 * Receives the log events fired through Log, an ILog or a container.
 */
public interface LogListener extends EventListener
{
  /**
   * Called for every event that passes the verbose level.
   */
  public void log(LogEvent e);

  /**
   * Called when the container that holds this listener is closed.
   */
  public void terminate();
}
