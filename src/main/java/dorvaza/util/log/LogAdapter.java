package dorvaza.util.log;

/**
 * LogListener with empty bodies, to be extended.
 */
public class LogAdapter implements LogListener
{
  /**
   * Events are ignored unless a subclass overrides this.
   */
  public void log(LogEvent e)
  {
  }

  public void terminate()
  {
  }
}
