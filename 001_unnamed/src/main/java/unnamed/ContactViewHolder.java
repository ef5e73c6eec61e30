/*
 * Row holder for the phone-contact list: adds the row's checkbox and the PhoneContact it shows to
 * the base holder, and keeps the owning frame.
 */
package unnamed;

import android.widget.CheckBox;

import com.tencent.mobileqq.activity.TroopMemberListActivity;
import com.tencent.mobileqq.activity.selectmember.ContactsInnerFrame;
import com.tencent.mobileqq.data.PhoneContact;

public class ContactViewHolder extends TroopMemberListActivity.ViewHolder {
    public CheckBox checkBox;
    public PhoneContact contact;
    final ContactsInnerFrame frame;

    ContactViewHolder(ContactsInnerFrame contactsInnerFrame) {
        super();
        this.frame = contactsInnerFrame;
    }
}
