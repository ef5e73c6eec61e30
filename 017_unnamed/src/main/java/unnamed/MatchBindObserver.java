/*
 * Handles the end of a contact update. It unregisters its view's bind observer and hides the
 * progress indicator, then opens the contact list on success or shows a fixed failure toast
 * otherwise.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.activity.phone.PhoneMatchView;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

public class MatchBindObserver extends ContactBindObserver {

    final PhoneMatchView view;

    public MatchBindObserver(PhoneMatchView phoneMatchView) {
        this.view = phoneMatchView;
    }

    protected void onUpdateContacts(boolean success) {
        // Once unregistered, the observer gets no more update callbacks, and the view's field is
        // nulled to match.
        if (this.view.bindObserver != null) {
            this.view.app.unRegistObserver(this.view.bindObserver);
            this.view.bindObserver = null;
        }
        this.view.hideProgress();
        Intent intent;
        if (success) {
            if (this.view.bindObserver != null) {
                this.view.app.unRegistObserver(this.view.bindObserver);
                this.view.bindObserver = null;
            }
            intent = new Intent(this.view.getContext(), ContactListView.class);
            this.view.openActivity(intent);
            return;
        }
        this.view.showToast("\u66f4\u65b0\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5\u3002");
    }
}
