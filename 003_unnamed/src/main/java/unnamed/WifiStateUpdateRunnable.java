/*
 * Applies one WiFi state change to the receive screen on the UI thread, reaching the activity
 * through the WifiStateCheckTask that posted it. When WiFi is on, it hides the tip and button, and
 * starts a peer search only if no connection is in progress and no peers are listed. When WiFi is
 * off, it clears the peers, stops searching, and shows the tip together with a button tagged 1.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

class WifiStateUpdateRunnable implements Runnable {
    /**
     * The task is kept only so its activity field can be reached.
     */
    final WifiStateCheckTask task;
    /**
     * This is the WiFi state seen by the check that posted this runnable; a newer check may
     * already have replaced it on the activity.
     */
    final boolean wifiEnabled;

    WifiStateUpdateRunnable(WifiStateCheckTask task, boolean wifiEnabled) {
        this.task = task;
        this.wifiEnabled = wifiEnabled;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksga0K3dwYWYSW8hpdjGBiizJuijjyaJfnyzab7/MvpiNPqU0tNSCQsMprlpRVHHDRlMal7EoDwwcqiluyQ+MDWg63VxDsufX88fnW+omOdVzqMf/RE3t3PLo");
        if (this.wifiEnabled) {
            QlinkRecvDefaultActivity.getWifiTipView(this.task.activity).setVisibility(4);
            QlinkRecvDefaultActivity.getWifiButton(this.task.activity).setVisibility(4);
            // A connecting id of 0 together with an empty peer list means nothing is underway, so
            // a search starts; otherwise the current connection or peer list is left alone.
            if (QlinkRecvDefaultActivity.getConnectingId(this.task.activity) == 0 && QlinkRecvDefaultActivity.getPeerList(this.task.activity).size() == 0) {
                QlinkRecvDefaultActivity.startSearch(this.task.activity);
                return;
            }
            return;
        }
        // Without WiFi no peer can be reached, so the listed peers are dropped and searching stops
        // before the prompt is shown.
        QlinkRecvDefaultActivity.clearPeerList(this.task.activity);
        QlinkRecvDefaultActivity.stopSearch(this.task.activity);
        QlinkRecvDefaultActivity.getWifiTipView(this.task.activity).setVisibility(0);
        QlinkRecvDefaultActivity.getWifiButton(this.task.activity).setVisibility(0);
        // Tag 1 is the value RecvWifiSwitchClickListener checks before it turns WiFi on.
        QlinkRecvDefaultActivity.getWifiButton(this.task.activity).setTag(Integer.valueOf(1));
        QlinkRecvDefaultActivity.getWifiButton(this.task.activity).setText("\u5f00\u542fWiFi");
        QlinkRecvDefaultActivity.getWifiTipView(this.task.activity).setText("WiFi\u672a\u5f00\u542f\u5c06\u65e0\u6cd5\u641c\u7d22\uff0c\u8bf7\u5f00\u542f");
    }
}
