/*
 * Pairs a contact view with its selection flag for the layout given at construction; both the flag
 * and the view stay public for callers to change.
 */
package unnamed;

import com.tencent.qlink.widget.QlinkContactView;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

public class ContactItemHolder {
	public boolean selected;

	public QlinkContactView contactView;

	final QlinkContactsRelativeLayout layout;

	public ContactItemHolder(QlinkContactsRelativeLayout layout, boolean selected, QlinkContactView contactView) {
		this.layout = layout;
		this.selected = selected;
		this.contactView = contactView;
	}
}
