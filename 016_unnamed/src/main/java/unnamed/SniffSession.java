/*
 * A mutable record of one sniffing session: its type, a cookie taken from the sniff sequence, and
 * a retry count that starts at 7.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkContactMgr;

public class SniffSession {
	final QlinkContactMgr contactMgr;

	public int type;

	public int retries;

	public long cookie;

	public SniffSession(QlinkContactMgr qlinkContactMgr, int setype, long sniffSeq) {
		this.contactMgr = qlinkContactMgr;
		this.type = setype;
		this.retries = 7;
		this.cookie = sniffSeq;
	}
}
