package unnamed;

import android.view.View;
import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.model.PhoneContactManager;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class ContactsBindObserver extends ContactBindObserver {
    final Contacts contacts;

    public ContactsBindObserver(Contacts contacts) {
        this.contacts = contacts;
    }

    /**
     * Unregisters itself on the first callback, whatever the arguments. The phone contacts rows of
     * both lists are hidden only when no phone is bound.
     */
    protected void onBindStateChanged(boolean success, boolean bound) {
        contacts.app.unRegistObserver(this);
        if (!((PhoneContactManager) contacts.app.getManager("CONTACT_MANAGER")).isBound()) {
            contacts.allBuddyPhoneView.setVisibility(View.GONE);
            contacts.buddyPhoneView.setVisibility(View.GONE);
        }
    }
}
