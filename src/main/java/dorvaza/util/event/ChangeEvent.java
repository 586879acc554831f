/*
 * Event subclass that adds nothing beyond the source passed to Event.
 */
package dorvaza.util.event;

public class ChangeEvent extends Event
{
		public ChangeEvent(Object source){super(source);}
}
