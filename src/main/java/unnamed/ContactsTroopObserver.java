package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.TroopObserver;

/**
 * Refreshes the Contacts lists after a troop request succeeds; a failed one leaves them as they are.
 */
public class ContactsTroopObserver extends TroopObserver {
	final Contacts contacts;

	public ContactsTroopObserver(Contacts contacts) {
		this.contacts = contacts;
	}

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		super.onUpdate(type, isSuccess, data);
		if (isSuccess)
			contacts.refreshList();
	}
}
