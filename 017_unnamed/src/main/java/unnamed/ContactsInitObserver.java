/*
 * When app initialization completes successfully, redraws the friend list adapter of a Contacts
 * screen, but only if its friend list has already loaded. Status updates during initialization are
 * ignored.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.QQInitObserver;

public class ContactsInitObserver extends QQInitObserver {
    final Contacts contacts;

    private ContactsInitObserver(Contacts contacts) {
        this.contacts = contacts;
    }

    public ContactsInitObserver(Contacts contacts, ContactsHandler refresh) {
        this(contacts);
    }

    public void onInitCompleted(boolean success) {
        if ((success) && (this.contacts.friendListLoaded)) {
            this.contacts.friendListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onInitStatus(String status, boolean success) {
    }
}
