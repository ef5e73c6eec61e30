/*
 * Handles a button press on a contact's action sheet: the sheet is cancelled and its field cleared
 * first, then only button index 0 acts on the contact captured at construction.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.phone.ContactListView;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.widget.ActionSheet;

public class ContactActionClickListener implements ActionSheet.OnButtonClickListener
{
    final ContactListView contactListView;
    final PhoneContact phoneContact;

    public ContactActionClickListener(ContactListView paramContactListView, PhoneContact paramPhoneContact)
    {
        this.contactListView = paramContactListView;
        this.phoneContact = paramPhoneContact;
    }

    public void OnClick(View paramView, int paramInt)
    {
        if (contactListView.actionSheet != null)
        {
            contactListView.actionSheet.cancel();
            // Cleared so that a later press finds null and skips the cancel step.
            contactListView.actionSheet = null;
        }
        if (paramInt == 0)
            this.contactListView.handleContactAction(this.phoneContact);
    }
}
