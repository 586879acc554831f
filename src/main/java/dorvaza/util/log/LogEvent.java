/*
 * Carries a kind code and message text as a serializable value, so events can be sent to remote
 * listeners. Its string form is the message alone.
 */
package dorvaza.util.log;

import java.io.Serializable;

/**
  * Represents a log event on the wire.
  *
  */
public class LogEvent implements Serializable
{

   protected int kind;
   protected String message;

   public LogEvent(int kind, String message)
   {
      this.kind     = kind;
      this.message  = message;
   }

   public int getKind()
   {
      return kind;
   }

   public String getMessage()
   {
      return message;
   }

   public String toString()
   {
      return getMessage();
   }
}
