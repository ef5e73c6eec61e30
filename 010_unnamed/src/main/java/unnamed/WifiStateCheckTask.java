/*
 * Polls whether Wi-Fi is enabled on each timer tick, and posts a WifiStateUiRunnable to the
 * activity's UI thread only when the value changes, since TimerTask runs off the UI thread.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.core.QlinkWifiSupplicant;

import java.util.TimerTask;

public class WifiStateCheckTask extends TimerTask {
    final QlinkRecvDefaultActivity abc;
    /** The state seen at the last poll; null before the first one. */
    private Boolean lastWifiState;

    public WifiStateCheckTask(QlinkRecvDefaultActivity activity) {
        this.abc = activity;
    }

    @Override
    public void run() {
        boolean b = QlinkWifiSupplicant.isWifiEnabled2();
        // A null last state makes the first poll always post. Example: polls returning true, true,
        // false post twice, once for the first true and once for false.
        if (lastWifiState == null || lastWifiState.booleanValue() != b) {
            lastWifiState = Boolean.valueOf(b);
            this.abc.runOnUiThread(new WifiStateUiRunnable(this, b));
        }
    }
}
