/*
 * Runnable that calls LiteActivity.runUpdate for the activity given at construction each time it
 * runs.
 */
package unnamed;

import com.welveno.activities.LiteActivity;

public class LiteActivityUpdateRunnable implements Runnable
{

	public LiteActivityUpdateRunnable(LiteActivity activity) {
		this.activity = activity;
	}

	final LiteActivity activity;
	public void run() 
	{
		LiteActivity.runUpdate(activity);
	}

}
