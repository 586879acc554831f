/*
 * Base event whose toString prepends a fixed label to EventObject's text.
 */
package dorvaza.util.event;

import java.util.EventObject;

public class Event extends EventObject
{
		public Event(Object source){super(source);}
		public String toString(){return "dorvaza.util.Event "+super.toString();}
}
