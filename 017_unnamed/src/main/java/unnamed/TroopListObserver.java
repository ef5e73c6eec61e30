/*
 * Friend-list observer that keeps the troop list activity current. Most callbacks refresh the list
 * when their success flag is true, and onSetGenralSettingsTroopFilter refreshes whatever the
 * result. onUpdateTroopList also reloads data on success. It ends a user-started pull-to-refresh
 * through the refreshRequested flag and the activity's handler. It also posts a
 * TroopListRefreshTask 1200 ms later.
 */
package unnamed;

import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.proxy.ActionResp;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.widget.QQToast;

import java.util.ArrayList;
import java.util.Map;

public class TroopListObserver extends FriendListObserver {
	final TroopListActivity activity;

	private TroopListObserver(TroopListActivity _activity) {
		activity = _activity;
	}

	public TroopListObserver(TroopListActivity _activity, TroopListHandler handler) {
		this(_activity);
	}

	protected void onUpdateTroopList(final boolean s) {
		if (s) {
			// Data is reloaded only on success; the rest of the method runs either way.
			activity.reloadData();

		}
		if (activity.refreshRequested) {
			// The flag is cleared first, so only the first update after a user request ends the
			// refresh.
			activity.refreshRequested = false;
			if (s) {
				// On success the refresh state is reset now and stopRefresh is deferred 800 ms
				// through message 1.
				TroopListActivity._access$300(activity).setRefreshState(0);

				activity.handler.sendEmptyMessageDelayed(1, 800L);
			} else {
				// On failure the refresh stops immediately and a toast is shown at the activity's
				// toast offset.
				activity.listView.stopRefresh();
				QQToast.makeText(activity,1, 2131494235, 0).showAtOffset(activity.toastOffset);
			}
		}

		// The task is posted on the list view after every update, whether it succeeded or not.
		activity.listView.postDelayed(new TroopListRefreshTask(this), 1200L);
	}

	protected void onSetGenralSettingsTroopFilter(boolean paramBoolean, Map<String, Integer> settings) {
		activity.refreshList();
	}

	protected void onGetGenralSettings(boolean paramBoolean, int paramInt1,
			boolean paramBoolean2) {
		if (paramBoolean) {
			activity.refreshList();
		}
	}

	protected void onUpdateTroopHead(boolean paramBoolean, String paramString) {
		if (paramBoolean) {
			activity.refreshList();
		}
	}

	protected void onUpdateTroopNickname(boolean isSuc) {
		if (isSuc) {
			activity.refreshList();
		}
	}

	protected void onUpdateTroopGetRemark(boolean isSuc) {
		if (isSuc) {
			activity.refreshList();
		}
	}

	protected void onGetTroopInfoResult(boolean paramBoolean, String paramString) {
		if (paramBoolean) {
			activity.refreshList();
		}
	}

	protected void onGetMutilTroopInfoResult(boolean paramBoolean,
			ArrayList<TroopInfo> troops) {
		if (paramBoolean) {
			activity.refreshList();
		}
	}

	protected void onModifyTroopInfo(boolean isSuc, TroopInfo tInfo) {
		if (isSuc) {
			activity.refreshList();
		}
	}

	protected void onTroopManagerSuccess(int type, byte result, String troopuin) {
		// Only type codes 6 and 2 with result 0 refresh; for example, type 6 with result 1, or
		// type 3 with result 0, does nothing.
		if (type == 6) {
			if (result == 0) {
				activity.refreshList();
			}
		} else if (type == 2) {
			if (result == 0) {
				activity.refreshList();
			}
		}
	}

	protected void onCreateTroopResp(boolean paramBoolean,
			ActionResp paramActionResp) {
		if (paramBoolean) {
			activity.refreshList();
		}
	}

}
