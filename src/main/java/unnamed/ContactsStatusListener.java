package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.richstatus.IStatusListener;

/**
 * The friends' rich statuses shown in the Contacts lists: once a fetch or sync of them succeeds,
 * the lists are refreshed.
 */
public class ContactsStatusListener implements IStatusListener {
	final Contacts contacts;

	public ContactsStatusListener(Contacts contacts) {
		this.contacts = contacts;
	}

	@Override
	public void onStatusChanged(int type, boolean success) {
		if (success)
			contacts.refreshList();
	}

	@Override
	public void onStatusUpdated(int type, boolean success) {
		if (success)
			contacts.refreshList();
	}
}
