package unnamed;

import java.util.List;

import android.content.SharedPreferences;

import com.tencent.mobileqq.activity.MemberListHandler;
import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.app.TroopObserver;

/**
 * The answer to TroopMemberListActivity's fetch of the troop's members (told on a worker thread):
 * a fetched list is stored by the troop handler, so its time is kept (the list is fetched again
 * after 5 minutes) and the members are read again; a failed fetch only stops the loading mark.
 */
public class TroopListener extends TroopObserver
{
	final TroopMemberListActivity activity;

	public TroopListener(TroopMemberListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	protected void onGetTroopMemberList(boolean isSuccess, long troopUin, int p2, List members, long p4, int p5, String p6)
	{
		if (!activity.loading)
		{
			return;
		}
		activity.loading = false;
		MemberListHandler handler = (MemberListHandler) activity.handler;
		if (!isSuccess)
		{
			handler.sendEmptyMessage(MemberListHandler.MSG_FETCH_FAILED);
			return;
		}
		long now = System.currentTimeMillis();
		TroopMemberListActivity.setLastFetchTime(activity, now);
		SharedPreferences preferences = activity.getSharedPreferences(
				TroopMemberListActivity.PREFS_LAST_UPDATE_NAME + activity.app.getCurrentUin(), 0);
		preferences.edit().putLong(TroopMemberListActivity.KEY_LAST_UPDATE_TIME
				+ TroopMemberListActivity.getTroopCode(activity), now).commit();
		handler.loadMembers();
	}
}
