/*
 * Message observer that refreshes the troop list whenever troop messages change. After a troop
 * result callback it refreshes only if that result succeeded.
 */
package unnamed;

import com.tencent.mobileqq.activity.contact.TroopListActivity;
import com.tencent.mobileqq.app.MessageObserver;

public class TroopListMessageObserver extends MessageObserver {
	final TroopListActivity activity;

	private TroopListMessageObserver(TroopListActivity _activity) {
		activity = _activity;
	}

	public TroopListMessageObserver(TroopListActivity _activity, TroopListHandler handler) {
		this(_activity);
	}

	protected void onTroopMessageChanged() {
		// This refresh is unconditional, since the callback carries no success flag.
		activity.refreshList();
	}

	protected void onGetTroopResult(String paramString, boolean paramBoolean,
			String[] paramArrayOfString, int[] paramArrayOfInt) {
		if (paramBoolean) {
			activity.refreshList();
		}
	}
}
