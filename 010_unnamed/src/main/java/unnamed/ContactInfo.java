package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

/**
 * A nearby sender the receive screen lists: its slot index and the contact shown there.
 */
public class ContactInfo {
    final QlinkRecvDefaultActivity activity;
    public int index;
    public QlinkContactsRelativeLayout.ContactData contact;

    public ContactInfo(QlinkRecvDefaultActivity activity, int index, QlinkContactsRelativeLayout.ContactData contact) {
        this.activity = activity;
        this.index = index;
        this.contact = contact;
    }
}
