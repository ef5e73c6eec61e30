package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class ContactsBindObserver extends ContactBindObserver {
    final Contacts contacts;

    public ContactsBindObserver(Contacts contacts) {
        this.contacts = contacts;
    }

    /**
     * Unregisters itself on the first callback, whatever the arguments. The phone contacts row is
     * hidden only when no phone is bound.
     */
    protected void onBindStateChanged(boolean success, boolean bound) {
        Contacts._access$400(contacts).unRegistObserver(this);
        if (!((PhoneContactManager) Contacts._access$500(contacts).getManager("CONTACT_MANAGER")).hasBoundPhone()) {
            contacts.phoneContactsEntry.setVisibility(8);
            contacts.phoneContactsDivider.setVisibility(8);
        }
    }
}
