/*
 * Refreshes the Contacts lists on every message event once the friend list has loaded; events
 * arriving before that are dropped, not queued.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.MessageObserver;

public class ContactsMessageObserver extends MessageObserver {
    final Contacts contacts;

    private ContactsMessageObserver(Contacts contacts) {
        this.contacts = contacts;
    }

    public ContactsMessageObserver(Contacts contacts, ContactsHandler refresh) {
        this(contacts);
    }

    protected void onMessageEvent() {
        if (this.contacts.friendListLoaded) {
            this.contacts.refreshList();
        }
    }
}
