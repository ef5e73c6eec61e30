/*
 * Pairs a contact uin with an integer key and formats both for logging through the activity's uin
 * formatter.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkDiscoverActivity;

// contacts-related data struct
public class ContactEntry {
    public String uin;      // contact's uin.
    public int key;
    final QlinkDiscoverActivity activity;

    ContactEntry(QlinkDiscoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public String toString(){
        // uin must hold a decimal number, since Long.valueOf throws NumberFormatException on null
        // or non-numeric text.
        return "key[" + key + "], uin[" + QlinkDiscoverActivity.getApp(activity).getUinFormatter().format(Long.valueOf(uin)) + "]";
    }
}
