/*
 * Event that carries an advanced object and an action code, meant as ADV_REMOVE or ADV_CLONE; the
 * constructor stores any int unchecked.
 */
package dorvaza.util.event;

public class AdvancingEvent extends Event
{
		public static final int	ADV_REMOVE = 0, ADV_CLONE = 1;

		protected Object adv;
		protected int act;
		
		public AdvancingEvent(Object source, Object advanced, int action)
				{super(source); adv = advanced; act= action;}

		public Object getAdvancedObject(){return adv;}
		public int getAction(){return act;}
		
		public String toString(){return "dorvaza.util.AdvancingEvent "+super.toString();}
}
