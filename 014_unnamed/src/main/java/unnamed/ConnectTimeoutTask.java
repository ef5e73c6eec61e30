/*
 * Timer task for a connection attempt that ran too long. It stops the supplicant, then reports
 * error code 4 to the supplicant's listener when one is set.
 */
package unnamed;

import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.TimerTask;

public class ConnectTimeoutTask extends TimerTask {
    final QlinkWifiSupplicant supplicant;

    public ConnectTimeoutTask(QlinkWifiSupplicant supplicant) {
        this.supplicant = supplicant;
    }

    @Override
    public void run() {
        QlinkAppUtil.Log.warn("QlinkWifiSupplicant", QlinkAppUtil.Log.LEVEL_DEFAULT, "connectTimeoutTimer runing...");
        this.supplicant.stop();
        if(QlinkWifiSupplicant.getListener(this.supplicant) != null) {
            QlinkWifiSupplicant.getListener(this.supplicant).onErrorCode(4);
        }
    }
}
