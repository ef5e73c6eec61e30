/*
 * Applies one observed Wi-Fi state to the receive screen's tips on the UI thread, reaching the
 * activity through the task that created it.
 */
package unnamed;

import android.view.View;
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
            QlinkRecvDefaultActivity.getTipsText(this.task.abc).setVisibility(View.INVISIBLE);
            QlinkRecvDefaultActivity.getTipsButton(this.task.abc).setVisibility(View.INVISIBLE);
            // With Wi-Fi on, the tips are hidden, and the default tips appear only when there is
            // no peer and no searched users.
            if (QlinkRecvDefaultActivity.getPeerUin(this.task.abc) == 0 && QlinkRecvDefaultActivity.getSearchedUin2Key(this.task.abc).size() == 0) {
                QlinkRecvDefaultActivity.showDefaultTips(this.task.abc);
                return;
            }
            return;
        }
        // With Wi-Fi off, the contact hint is reset and the scan restarted before the Wi-Fi tip
        // and its button are shown.
        QlinkRecvDefaultActivity.resetContactHint(this.task.abc);
        QlinkRecvDefaultActivity.restartScan(this.task.abc);
        QlinkRecvDefaultActivity.getTipsText(this.task.abc).setVisibility(View.VISIBLE);
        QlinkRecvDefaultActivity.getTipsButton(this.task.abc).setVisibility(View.VISIBLE);
        // Tag 1 is stored on the button together with the label that asks the user to turn on
        // Wi-Fi.
        QlinkRecvDefaultActivity.getTipsButton(this.task.abc).setTag(Integer.valueOf(1));
        QlinkRecvDefaultActivity.getTipsButton(this.task.abc).setText("开启WiFi");
        QlinkRecvDefaultActivity.getTipsText(this.task.abc).setText("WiFi未开启将无法搜索，请开启");
    }
}
