/*
 * Timer task whose every run asks the contact manager to refresh through
 * QlinkContactMgr.refreshContacts.
 */
package unnamed;

import com.tencent.qlink.core.QlinkContactMgr;

import java.util.TimerTask;

public class ContactRefreshTask extends TimerTask {
	final QlinkContactMgr mgr;

	public ContactRefreshTask(QlinkContactMgr mgr) {
		this.mgr = mgr;
	}

	@Override
	public void run() {
		QlinkContactMgr.refreshContacts(mgr);
	}
}
