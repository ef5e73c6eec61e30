/*
 * Runs on the UI thread with the Wi-Fi state its task polled. It clears the activity's net status
 * text when Wi-Fi is on, and otherwise shows a message asking to turn Wi-Fi on.
 */
package unnamed;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;

class WifiStateUiRunnable implements Runnable {
    final WifiStateCheckTask task;
    final boolean wifiEnabled;

    WifiStateUiRunnable(WifiStateCheckTask task, boolean wifiEnabled) {
        this.task = task;
        this.wifiEnabled = wifiEnabled;
    }

    @Override
    public void run() {
        if (this.wifiEnabled) {
            // An empty string clears the line instead of hiding the view, so the status view stays
            // visible for later messages.
            QlinkRecvDefaultActivity.getNetStatus(this.task.abc).setText("");
            return;
        }
        QlinkRecvDefaultActivity.getNetStatus(this.task.abc).setText("WiFi未开启将无法搜索，请开启");
    }
}
