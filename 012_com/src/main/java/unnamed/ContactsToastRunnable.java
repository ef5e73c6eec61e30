/*
 * Runnable that shows a short toast with the no-contacts-permission string. It uses the context
 * taken from the manager each time it runs.
 */
package unnamed;

import com.tencent.huanji.R;

import android.widget.Toast;

import com.tencent.huanji.contacts.ContactsManager;

public class ContactsToastRunnable implements Runnable {

	final ContactsManager manager;
	public ContactsToastRunnable(ContactsManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// The toast is shown only for the short system duration.
		Toast.makeText(ContactsManager.getContext(manager), ContactsManager.getContext(manager).getString(R.string.hj_no_contacts_permission), Toast.LENGTH_SHORT).show();

	}

}
