package unnamed;

import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.app.TroopObserver;

/** Troop answers that TroopListActivity hears: each one that succeeded redraws the list. */
public class TroopListTroopObserver extends TroopObserver
{
	final TroopListActivity activity;

	public TroopListTroopObserver(TroopListActivity activity)
	{
		this.activity = activity;
	}

	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		super.onUpdate(type, isSuccess, data);
		if (isSuccess) {
			this.activity.refreshAdapter();
		}
	}
}
