/*
 * Delayed task that re-enables clicks for EditToggleListener's screen.
 */
package unnamed;

class ResetFlagTask implements Runnable
{
	final EditToggleListener owner;
	
	ResetFlagTask(EditToggleListener owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		owner.activity.clickable = true;
	}
	
}
