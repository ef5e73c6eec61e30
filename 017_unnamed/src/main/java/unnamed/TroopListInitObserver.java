/*
 * Init observer that refreshes the troop list activity when troop initialization succeeds and does
 * nothing when it fails.
 */
package unnamed;

import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.app.QQInitObserver;

public class TroopListInitObserver extends QQInitObserver {
	final TroopListActivity activity;

	private TroopListInitObserver(TroopListActivity _activity) {
		activity = _activity;
	}

	public TroopListInitObserver(TroopListActivity _activity, TroopListHandler handler) {
		this(_activity);
	}

	public void onTroopInit(boolean paramBoolean) {
		if (paramBoolean) {
            activity.refreshList();

		}
	}

}
