package unnamed;

import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.data.TroopInfo;

/**
 * The troop list's answers that TroopListActivity hears. The answer to a pull-to-refresh request
 * folds the header away (message 1, after PULL_REFRESH_RESULT_DISAPPEAR_DELAY) and, when it
 * succeeded, keeps the refresh time; the list is redrawn from the store.
 */
public class TroopListFriendObserver extends FriendListObserver
{
	final TroopListActivity activity;

	public TroopListFriendObserver(TroopListActivity activity)
	{
		this.activity = activity;
	}

	protected void onUpdateTroopList(boolean isSuccess)
	{
		if (this.activity.troopListRequested) {
			this.activity.troopListRequested = false;
			if (isSuccess) {
				this.activity.saveRefreshTime();
			}
			this.activity.handler.sendEmptyMessageDelayed(1, 1200L);
		}
		this.activity.refreshAdapter();
	}

	protected void onModifyTroopInfo(boolean isSuccess, TroopInfo troopInfo)
	{
		if (isSuccess) {
			this.activity.refreshAdapter();
		}
	}
}
