/*
 * Timer task that passes its stored contact manager to QlinkContactMgr.refreshContacts each time
 * the timer fires.
 */
package unnamed;

import com.tencent.qlink.core.QlinkContactMgr;

import java.util.TimerTask;

public class ContactRefreshTask extends TimerTask {

    final QlinkContactMgr contactsMgr;

    public ContactRefreshTask(QlinkContactMgr qlinkContactMgr) { contactsMgr = qlinkContactMgr; }

    @Override
    public void run() {
        QlinkContactMgr.refreshContacts(contactsMgr);
    }
}
