/*
 * Refreshes the Contacts lists whenever public account data changes. The three result callbacks
 * refresh only when their code is 0 and ignore any other code, while onAccountsChanged refreshes
 * with no check.
 */
package unnamed;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.app.PublicAccountObserver;
import com.tencent.mobileqq.data.PublicAccountInfo;

public class ContactsPublicAccountObserver extends PublicAccountObserver {
    final Contacts contacts;

    public ContactsPublicAccountObserver(Contacts contacts) {
        this.contacts = contacts;
    }

    public void onRefreshResult(int code, boolean changed) {
        if (code == 0) contacts.refreshList();
    }

    public void onAccountInfoUpdated(int code, PublicAccountInfo info) {
        if (code == 0) contacts.refreshList();
    }

    public void onAccountInfoRemoved(int code, PublicAccountInfo info) {
        if (code == 0) contacts.refreshList();
    }

    public void onAccountsChanged() {
        contacts.refreshList();
    }
}
