/*
 * Timer tick that hands the contact manager to its static checkExpired routine, so expiry checks
 * run on the timer's thread.
 */
package unnamed;

import com.tencent.qlink.core.QlinkContactMgr;

import java.util.TimerTask;

public class ContactExpiryTask extends TimerTask {
    final QlinkContactMgr mgr;

    public ContactExpiryTask(QlinkContactMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        QlinkContactMgr.checkExpired(this.mgr);
    }
}
