/*
 * Broadcast receiver that watches Wi-Fi state and network state changes for a QlinkWifiSupplicant.
 * Most events are only logged. Wi-Fi becoming enabled and the network becoming connected are
 * turned into work for the supplicant. That work is posted as a WifiEnabledTask or a
 * NetworkConnectedTask. When postTaskFor returns false, the matching supplicant method is called
 * directly on the thread that delivered the broadcast, so the event is still handled.
 */
package unnamed;

import static android.net.wifi.WifiManager.EXTRA_NETWORK_INFO;
import static android.net.wifi.WifiManager.EXTRA_WIFI_STATE;
import static android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION;
import static android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION;
import static android.net.wifi.WifiManager.WIFI_STATE_DISABLED;
import static android.net.wifi.WifiManager.WIFI_STATE_DISABLING;
import static android.net.wifi.WifiManager.WIFI_STATE_ENABLED;
import static android.net.wifi.WifiManager.WIFI_STATE_ENABLING;
import static android.net.wifi.WifiManager.WIFI_STATE_UNKNOWN;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

public class NetworkChangedReceiver extends BroadcastReceiver {

    /**
     * WifiEnabledTask and NetworkConnectedTask read this through their receiver reference.
     */
    final QlinkWifiSupplicant supplicant;

    public NetworkChangedReceiver(QlinkWifiSupplicant parent) {
        supplicant = parent;
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        String action = intent.getAction();
        if (action.equals(WIFI_STATE_CHANGED_ACTION)) {
            // A missing extra reads as WIFI_STATE_UNKNOWN, which falls into the default branch and
            // is ignored.
            int state = intent.getIntExtra(EXTRA_WIFI_STATE, WIFI_STATE_UNKNOWN);
            switch (state) {
            case WIFI_STATE_DISABLING:
            	QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabling");
                break;
            case WIFI_STATE_DISABLED:
            	QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION disabled");
                break;
            case WIFI_STATE_ENABLING:
            	QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabling");
                break;
            case WIFI_STATE_ENABLED:
            	QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DETAIL, "networkChangedReceiver: WIFI_STATE_CHANGED_ACTION enabled");
                // handle directly when the task cannot be posted to the engine thread
                if (!QlinkWifiSupplicant.postTaskFor(supplicant, new WifiEnabledTask(this))) {
                	QlinkAppUtil.Log.error("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_NORMAL, "WIFI_STATE_CHANGED_ACTION enabled. runOnQlinkEngineThread failed");
                    // This path runs handleWifiEnabled on the broadcast-delivering thread, not
                    // inside a posted task.
                    QlinkWifiSupplicant.handleWifiEnabled(supplicant);
                }
                break;
            default:
                break;
            }
        } else if (action.equals(NETWORK_STATE_CHANGED_ACTION)) {
            // The platform attaches this NetworkInfo extra to NETWORK_STATE_CHANGED_ACTION
            // broadcasts.
            NetworkInfo netInfo = (NetworkInfo) intent.getParcelableExtra(EXTRA_NETWORK_INFO);
            // The state string is only built when color-level logging is on, which skips the
            // concatenation otherwise.
            if (QLog.isColorLevel()) {
            	QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_COLOR, "networkChangedReceiver: state[" + netInfo.getState() + "]");
            }
            State state = netInfo.getState();
            // Only CONNECTED is acted on. CONNECTING, DISCONNECTED and other states are ignored
            // apart from the optional log above.
            if (State.CONNECTED == state) {
            	QlinkAppUtil.Log.debug("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_NORMAL, "networkChangedReceiver: connected");
                // Follows the same post-or-run-inline pattern as the enabled case. checkConnected
                // runs through NetworkConnectedTask, or directly here if posting fails.
                if (!QlinkWifiSupplicant.postTaskFor(supplicant, new NetworkConnectedTask(this))) {
                	QlinkAppUtil.Log.error("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_NORMAL, "networkChangedReceiver: connected. runOnQlinkEngineThread failed");
                    QlinkWifiSupplicant.checkConnected(supplicant);
                }
            }
        }
    }
}
