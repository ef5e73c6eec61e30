package unnamed;

import android.widget.Toast;

import com.tencent.huanji.contacts.ContactsManager;

/**
 * Shows a short toast from the manager's context; post it to the main thread.
 */
public class ContactsToastRunnable implements Runnable {

	final ContactsManager manager;
	public ContactsToastRunnable(ContactsManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		Toast.makeText(ContactsManager.getContext(manager), ContactsManager.getContext(manager).getString(1963720972), Toast.LENGTH_SHORT).show();

	}

}
