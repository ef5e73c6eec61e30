package unnamed;

import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.app.BizTroopObserver;

/** Answers about the troops' profiles that TroopListActivity hears: each one that succeeded redraws the list. */
public class TroopListGroupObserver extends BizTroopObserver
{
	final TroopListActivity activity;

	public TroopListGroupObserver(TroopListActivity activity)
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
