/*
 * Timer task that runs when enabling Wi-Fi takes too long. It logs a warning and calls
 * retryConnect on the supplicant, rather than reporting failure as ConnectTimeoutTask does.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class WifiEnableTimeoutTask extends TimerTask {

    final QlinkWifiSupplicant supplicant;

    public WifiEnableTimeoutTask(QlinkWifiSupplicant parent) {
        supplicant = parent;
    }

    @Override
    public void run() {
    	QlinkAppUtil.Log.warn("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_NORMAL, "WifiEnableTimeoutTimer runing...");
        QlinkWifiSupplicant.retryConnect(supplicant);
    }

}
