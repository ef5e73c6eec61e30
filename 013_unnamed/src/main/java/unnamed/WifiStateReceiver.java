/*
 * Listens for Wi-Fi state changes for the search activity and acts only in send mode when
 * isForIphone is false: Wi-Fi turning off shows a Wi-Fi-off hint, and Wi-Fi turning on re-applies
 * the current search state.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkSearchActivity;
import com.tencent.qlink.core.QlinkWifiSupplicant;

public class WifiStateReceiver extends BroadcastReceiver {
    final QlinkSearchActivity activity;

    public WifiStateReceiver(QlinkSearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")){
            return;
        }

        // The values follow WifiManager's states: 0 disabling, 1 disabled, 2 enabling, 3 enabled
        // and 4 unknown, which is also the default when the extra is missing.
        switch (intent.getIntExtra("wifi_state", 4)) {
            case 0:
            case 1:
                    if (QlinkSearchActivity.isSendMode(activity) &&
                            !QlinkSearchActivity.isForIphone(activity) &&
                            !QlinkWifiSupplicant.isWifiConnected()) {
                        QlinkSearchActivity.getHintText(activity).setText(R.string.qlink_tips_device_tips1_wifi_off);
                    }
                    break;
            case 2:
            case 3:
                if (QlinkSearchActivity.isSendMode(activity) &&
                        !QlinkSearchActivity.isForIphone(activity)) {
                    // Passing the current state back re-runs that state's handling with a null
                    // argument.
                    QlinkSearchActivity.invokeChangeSearchState(activity, QlinkSearchActivity.getSearchState(activity), null);
                }
                break;
            case 4:
            default:
                break;
        }
    }
}
