/*
 * View click handler for the WiFi button: when the button's tag is 1, it hides the button and its
 * tip and asks QlinkWifiSupplicant to turn WiFi on.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.core.QlinkWifiSupplicant;

public class RecvWifiSwitchClickListener implements View.OnClickListener {
    final QlinkRecvDefaultActivity activity;

    public RecvWifiSwitchClickListener(QlinkRecvDefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZ4nnpGMUSIMFwa6JLzZHK8mg6caUkzDduL5X9J0239Mn5lw//Hy7MqGUQRu5KQ847jpNwgIMyNnNt4hxw68cKu");
        // Tag 1 marks the button as "turn WiFi on"
        if (1 == ((Integer) QlinkRecvDefaultActivity.getWifiButton(this.activity).getTag()).intValue()) {
            // 4 is View.INVISIBLE, so the button and tip keep their space in the layout. The tag
            // must already hold an Integer; WifiStateUpdateRunnable sets it to 1 and shows both
            // views again when WiFi is found off.
            QlinkRecvDefaultActivity.getWifiButton(this.activity).setVisibility(4);
            QlinkRecvDefaultActivity.getWifiTipView(this.activity).setVisibility(4);
            QlinkWifiSupplicant.setWifiEnabled(true);
        }
    }
}
