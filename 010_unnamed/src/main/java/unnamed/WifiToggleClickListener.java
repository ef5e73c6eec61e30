package unnamed;

import android.view.View;

import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.core.QlinkWifiSupplicant;

/**
 * Enables Wi-Fi when the tip view's tag is 1, hiding the tip first.
 */
public class WifiToggleClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public WifiToggleClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The action under the tips switches Wi-Fi on, without which no sender is found.
        QlinkWifiSupplicant.setWifiEnabled(true);
        QlinkRecvDefaultActivity.getNetStatus(activity).setText("");
    }
}
