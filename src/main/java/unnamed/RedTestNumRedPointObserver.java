/*
 * The appId passed in is not used: the whole list is redrawn.
 */
package unnamed;

import com.tencent.mobileqq.app.NumRedPointObserver;
import com.tencent.mobileqq.debug.RedTestActivity;

/** Numbered red points changed: RedTestActivity's list shows the new numbers. */
public class RedTestNumRedPointObserver extends NumRedPointObserver
{
	private final RedTestActivity activity;

	public RedTestNumRedPointObserver(RedTestActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onNumRedPointChanged(int appId)
	{
		// Before the adapter exists, the change is dropped.
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
