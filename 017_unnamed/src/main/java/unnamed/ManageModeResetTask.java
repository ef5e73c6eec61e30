/*
 * Delayed task that sets the account screen's clickable flag back to true.
 */
package unnamed;

class ManageModeResetTask implements Runnable
{
	final ManageModeClickListener owner;
	
	ManageModeResetTask(ManageModeClickListener owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		owner.activity.clickable = true;
	}
	
}
