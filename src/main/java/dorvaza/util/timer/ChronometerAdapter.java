/*
 * Gives empty bodies for the three ChronometerListener callbacks, so a subclass overrides only
 * those it needs.
 */
package dorvaza.util.timer;

public class ChronometerAdapter implements ChronometerListener
{

	public void update(Object newTime)
	{
	}
    
	public void notifyTimeout()
	{
	}

	public void notifyEnd()
	{
	}
}
