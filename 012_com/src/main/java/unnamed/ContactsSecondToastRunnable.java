/*
 * Runnable that shows a short toast with the restore-failed string. Each time it runs, it reads
 * both the toast context and the string from the manager's context.
 */
package unnamed;

import com.tencent.huanji.R;

import android.widget.Toast;

import com.tencent.huanji.contacts.ContactsManager;

public class ContactsSecondToastRunnable implements Runnable {

	final ContactsManager manager;
	public ContactsSecondToastRunnable(ContactsManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		// The context is fetched twice through the static accessor, so a null manager fails here.
		Toast.makeText(ContactsManager.getContext(manager), ContactsManager.getContext(manager).getString(R.string.hj_contacts_restore_failed), Toast.LENGTH_SHORT).show();

	}

}
