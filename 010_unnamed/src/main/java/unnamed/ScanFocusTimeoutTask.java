/*
 * Timeout for a focused AP scan: it cancels its own timer, weakly stops the network manager, then
 * reports failure code -100.
 */
package unnamed;

import com.tencent.qlink.core.QlinkNetworkMgr;

import java.util.TimerTask;

public class ScanFocusTimeoutTask extends TimerTask {
    final QlinkNetworkMgr mgr;

    public ScanFocusTimeoutTask(QlinkNetworkMgr mgr) {
        this.mgr = mgr;
    }

    @Override
    public void run() {
        this.mgr.cancelScanFocusApTimer();
        this.mgr.weakStop();
        this.mgr.onConnectFailed(-100);
    }
}
