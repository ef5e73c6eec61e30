/*
 * Holds one searched peer's adapter key and its displayed ContactData, so later events can remove
 * that row or update its nick.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout.ContactData;

public class ContactViewInfo {
    final QlinkSearchActivity activity;
    
    ContactViewInfo(QlinkSearchActivity activity, int key, ContactData data) {
        this.activity = activity;
        this.key = key;
        this.contactData = data;
    }
    public int key;
    public ContactData contactData;
}
