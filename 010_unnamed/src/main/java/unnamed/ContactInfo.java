package unnamed;

import android.app.Activity;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

/**
 * A nearby phone that the receive or the search screen lists: its slot index and the contact
 * shown there.
 */
public class ContactInfo {
    final Activity activity;
    public int index;
    public QlinkContactsRelativeLayout.ContactData contact;

    public ContactInfo(Activity activity, int index, QlinkContactsRelativeLayout.ContactData contact) {
        this.activity = activity;
        this.index = index;
        this.contact = contact;
    }
}
