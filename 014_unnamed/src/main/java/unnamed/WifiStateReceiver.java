/*
 * Receives Wi-Fi state and network state broadcasts for the supplicant and hands the two that
 * matter to the engine thread. An enabled Wi-Fi state stops the supplicant's connected check, and
 * a CONNECTED network state runs that check, each through a posted runnable. If postTask reports
 * failure, the same call runs directly on the receiver's thread. All other states are only logged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

public class WifiStateReceiver extends BroadcastReceiver {
    final QlinkWifiSupplicant supplicant;

    public WifiStateReceiver(QlinkWifiSupplicant supplicant) {
        this.supplicant = supplicant;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action.equals("android.net.wifi.WIFI_STATE_CHANGED")) {
            // wifi_state values 0 to 3 are the platform's disabling, disabled, enabling and
            // enabled states. A missing extra defaults to 4, the unknown state, which matches no
            // case and is ignored.
            switch(intent.getIntExtra("wifi_state", 4)) {
                case 0: {
                    QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabling");
                    break;
                }
                case 1: {
                    QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabled");
                    break;
                }
                case 2: {
                    QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabling");
                    break;
                }
                case 3: {
                    QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabled");
                    // fall back to running on the receiver thread when the engine thread is unavailable
                    if(!QlinkLogicEngine.postTask(new WifiEnabledRunnable(this))) {
                        QlinkAppUtil.Log.error("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DEFAULT, "WIFI_STATE_CHANGED_ACTION enabled. runOnQlinkEngineThread failed");
                        QlinkWifiSupplicant.accessStopConnectedCheck(this.supplicant);
                    }

                    break;
                }
            }
        } else if(action.equals("android.net.wifi.STATE_CHANGE")) {
            // Only the CONNECTED state acts. Every other network state passes through with, at
            // most, a colour-level log line.
            NetworkInfo networkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            // The state log line is built only when colour-level logging is on.
            if(QLog.isColorLevel()) {
                QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_COLOR, "networkChangedReceiver: state[" + networkInfo.getState() + "]");
            }

            if(NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DEFAULT, "networkChangedReceiver: connected");
                // As with the enabled case, a failed post falls back to running the connected
                // check inline, so the check is not lost.
                if(!QlinkLogicEngine.postTask(new WifiConnectedRunnable(this))) {
                    QlinkAppUtil.Log.error("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DEFAULT, "networkChangedReceiver: connected. runOnQlinkEngineThread failed");
                    QlinkWifiSupplicant.accessCheckWifiConnected(this.supplicant);
                }
            }
        }

    }
}
