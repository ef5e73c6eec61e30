/*
 * Pairs a list position with a ContactEntry for one QlinkContactsRelativeLayout; position starts
 * at -1 and item stays null until assigned.
 */
package unnamed;

import com.tencent.qlink.widget.ContactEntry;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

public class ContactSlot {
	
	final QlinkContactsRelativeLayout layout;
	public int position;
	public ContactEntry item;
	
	public ContactSlot(QlinkContactsRelativeLayout contactsLayout) {
		layout = contactsLayout;
		position = -1;
	}
	
}
