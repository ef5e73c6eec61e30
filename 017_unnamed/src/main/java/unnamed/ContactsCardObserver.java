/*
 * Refreshes the contacts lists after a successful card update, but only once the friend list has
 * loaded, so card callbacks arriving before that are ignored and the next full load covers them.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.data.Card;

public class ContactsCardObserver extends CardObserver {
    final Contacts contacts;

    private ContactsCardObserver(Contacts contacts) {
        this.contacts = contacts;
    }

    public ContactsCardObserver(Contacts contacts, ContactsHandler refresh) {
        this(contacts);
    }

    protected void onCardUpdated(boolean success, Card card) {
        if ((success) && (this.contacts.friendListLoaded)) {
            this.contacts.refreshList();
        }
    }
}
