package unnamed;

import com.tencent.mobileqq.activity.ContactActivity;
import com.tencent.mobileqq.activity.RecentListAdapter;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.TroopInfo;

/** The name of a row of ContactActivity's recent list: the friend's remark or nickname, or the troop's name. */
public class RecentNameCallback implements RecentListAdapter.NameCallback
{
	final ContactActivity activity;

	public RecentNameCallback(ContactActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public String getName(String uin, int type)
	{
		if (type == 1) {
			TroopManager tm = this.activity.app.getTroopManager();
			TroopInfo troop = tm == null ? null : tm.findTroopInfo(uin);
			return troop == null || troop.troopname == null ? uin : troop.troopname;
		}
		return this.activity.app.getDisplayName(uin, true);
	}
}
