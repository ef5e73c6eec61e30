/*
 * A timer task that, on each run, logs, has the detector send hello messages to its Nby contacts,
 * and then stops the detector's hello timer once the detector reports it has none left.
 */
package unnamed;

import com.tencent.qlink.core.contactmgr.QlinkNbyContactDetector;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class HelloTimerTask extends TimerTask {
    final QlinkNbyContactDetector detector;

    public HelloTimerTask(QlinkNbyContactDetector qlinkNbyContactDetector) {
        this.detector = qlinkNbyContactDetector;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.i("QlinkNbyContactDetector", QlinkAppUtil.Log.DEFAULT_LEVEL, "NbyContactsHelloTimer running...");
        QlinkNbyContactDetector.sendHelloToNbyContacts(this.detector);
        // The check comes after sending, so the final round still goes out before the timer is
        // cancelled.
        if (!QlinkNbyContactDetector.hasNbyContacts(this.detector)) {
            QlinkNbyContactDetector.stopHelloTimer(this.detector);
        }
    }
}
