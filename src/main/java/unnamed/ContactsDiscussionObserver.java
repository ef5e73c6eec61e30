package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.DiscussionObserver;

/**
 * Refreshes the Contacts lists when the discussions are loaded, created, renamed or updated;
 * failed requests leave them as they are.
 */
public class ContactsDiscussionObserver extends DiscussionObserver {
	final Contacts contacts;

	public ContactsDiscussionObserver(Contacts contacts) {
		this.contacts = contacts;
	}

	@Override
	protected void onDiscussionInit(boolean isSuccess) {
		if (isSuccess)
			contacts.refreshList();
	}

	@Override
	protected void onDiscussionCreated(boolean isSuccess, Object[] data) {
		if (isSuccess)
			contacts.refreshList();
	}

	@Override
	protected void onDiscussionNameChanged(boolean isSuccess, String errorMsg) {
		if (isSuccess)
			contacts.refreshList();
	}

	@Override
	protected void onDiscussionInfoUpdated(boolean isSuccess, String discussId) {
		if (isSuccess)
			contacts.refreshList();
	}
}
