/*
 * Timer task that, when it expires, logs a warning and then starts the supplicant's internal
 * connect step through accessStartConnectInternal.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class WifiEnableTimeoutTask extends TimerTask {
    final QlinkWifiSupplicant supplicant;

    public WifiEnableTimeoutTask(QlinkWifiSupplicant supplicant) {
        this.supplicant = supplicant;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.warn("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DEFAULT, "WifiEnableTimeoutTimer runing...");
        QlinkWifiSupplicant.accessStartConnectInternal(this.supplicant);
    }
}
