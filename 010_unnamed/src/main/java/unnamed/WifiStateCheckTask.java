/*
 * A timer task that polls whether Wi-Fi is enabled. Only when the result differs from the
 * activity's last recorded state does it store the new value and post a WifiStateUiRunnable to the
 * UI thread.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.core.QlinkWifiSupplicant;

import java.util.TimerTask;

public class WifiStateCheckTask extends TimerTask {
    final QlinkRecvDefaultActivity abc;

    public WifiStateCheckTask(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void run() {
        boolean b = QlinkWifiSupplicant.isWifiEnabled2();
        if (QlinkRecvDefaultActivity.getLastWifiState(this.abc) != b) {
            // The new state is stored on the timer thread before the UI update is posted, so later
            // ticks with the same value post nothing.
            QlinkRecvDefaultActivity.setWifiState(this.abc, b);
            this.abc.runOnUiThread(new WifiStateUiRunnable(this, b));
        }
    }
}
