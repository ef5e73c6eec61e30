package unnamed;

import android.net.Uri;

import com.tencent.mobileqq.activity.TroopSeedActivity;

import mqq.observer.AccountObserver;

/**
 * The web sign-in key of TroopSeedActivity: with it the troop creation page (seed) or the troop
 * location page opens signed in; without it the page says it can't load.
 */
public class SeedAccountObserver extends AccountObserver
{
	private final TroopSeedActivity activity;

	public SeedAccountObserver(TroopSeedActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUpdateSTwxWeb(String key)
	{
		if (activity.accountObserver == null) {
			return;
		}
		if (key == null || key.length() == 0) {
			activity.showLoadError(false);
			return;
		}
		String sid = activity.app.getSid();
		if (sid == null) {
			sid = "";
		}
		String version = Uri.encode(activity.getClientVersion());
		if (activity.type == TroopSeedActivity.TYPE_SEED) {
			activity.loadUrl(String.format(TroopSeedActivity.CREATE_GROUP_URL_FORMAT, key, activity.app.getAccount(), sid, version));
		}
		else if (activity.type == TroopSeedActivity.TYPE_LOCATION) {
			activity.loadUrl(String.format(TroopSeedActivity.LOCATION_URL_FORMAT, key, activity.app.getAccount(), activity.troopUin, sid, version));
		}
	}
}
