/*
 * Timer task that checks whether WiFi is enabled. Only when the result differs from the flag kept
 * through isPeerBound does it store the new value and post a WifiStateUpdateRunnable to the UI
 * thread to update the screen.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.core.QlinkWifiSupplicant;

import java.util.TimerTask;

public class WifiStateCheckTask extends TimerTask {
    final QlinkRecvDefaultActivity activity;

    public WifiStateCheckTask(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksga0K3dwYWYSW8hpdjGBiizJuijjyaJfnyzab7/MvpiNPqU0tNSCQsMprlpRVHHDRlMal7EoDwwcqiluyQ+MDWg63VxDsufX88fS9AplM2n02g==");
        boolean isEnabled = QlinkWifiSupplicant.isWifiEnabled();
        // Only update the UI when the WiFi state changed since the last check
        if (QlinkRecvDefaultActivity.isPeerBound(this.activity) != isEnabled) {
            // The flag is stored on the timer thread before the UI update is posted, so the next
            // check compares against the new value even if the UI update has not run yet.
            QlinkRecvDefaultActivity.setPeerBound(this.activity, isEnabled);
            // View changes have to run on the UI thread, so the update is posted with
            // runOnUiThread instead of running on the timer thread.
            this.activity.runOnUiThread(new WifiStateUpdateRunnable(this, isEnabled));
        }
    }
}
