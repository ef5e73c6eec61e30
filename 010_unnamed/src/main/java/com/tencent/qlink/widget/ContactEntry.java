/*
 * Holds one contact's selected flag, numeric id and view, tied to the QlinkContactsRelativeLayout
 * that built it; the constructor only stores its four arguments.
 */
package com.tencent.qlink.widget;

import com.tencent.qlink.widget.QlinkContactView;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

public class ContactEntry {
	
	final QlinkContactsRelativeLayout layout;
	public boolean selected;
	public long contactId;
	public QlinkContactView view;
	
	public ContactEntry(QlinkContactsRelativeLayout contactsLayout, boolean isSelected, long id, QlinkContactView contactView) {
		layout = contactsLayout;
		selected = isSelected;
		contactId = id;
		view = contactView;
	}
	
}
