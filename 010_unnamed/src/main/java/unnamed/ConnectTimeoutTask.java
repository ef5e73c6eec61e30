/*
 * Timer task that fires when a connection attempt runs too long. It stops the supplicant's
 * connection, then reports failure code 4 to the listener if one is set.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class ConnectTimeoutTask extends TimerTask {

    final QlinkWifiSupplicant supplicant;

    public ConnectTimeoutTask(QlinkWifiSupplicant parent) {
        this.supplicant = parent;
    }

    @Override
    public void run() {
    	QlinkAppUtil.Log.warn("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_NORMAL, "connectTimeoutTimer runing...");
        // The connection is torn down before the listener hears of the failure.
        supplicant.stopConnection();
        if (QlinkWifiSupplicant.getListener(supplicant) != null) {
            QlinkWifiSupplicant.getListener(supplicant).onConnectFailed(4);
        }
    }
}
