/*
 * A mutable holder that pairs a contact id with a timestamp and is tied to its owning
 * QlinkContactMgr.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;

public class PendingContact {
	final QlinkContactMgr contactMgr;
	public String contactId;
	public long   timestamp;

	public PendingContact(QlinkContactMgr qlinkContactMgr, String contactId, long timestamp) {
		this.contactMgr = qlinkContactMgr;
		this.contactId = contactId;
		this.timestamp = timestamp;
	}
}
