/*
 * Calls notifyDataSetChanged on the object that LiteActivity._access$100 returns for the holder's
 * activity, wrapped in a Runnable.
 */
package unnamed;

import com.welveno.activities.LiteActivity;

class LiteActivityRefreshRunnable implements Runnable
{
	final DataLineUiObserver holder;
	
	LiteActivityRefreshRunnable(DataLineUiObserver holder)
	{
		this.holder = holder;
	}
	
	@Override
	public void run()
	{
		LiteActivity._access$100(this.holder.activity).notifyDataSetChanged();
	}
}
