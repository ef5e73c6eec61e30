/*
 * Timer task that, once fired, logs a warning and proceeds to the supplicant's connect step
 * through QlinkWifiSupplicant.callStartConnect.
 */
package unnamed;

import com.tencent.qlink.core.network.QlinkWifiSupplicant;

import java.util.TimerTask;

public class WifiEnableTimeoutTask extends TimerTask{
	final QlinkWifiSupplicant supplicant;
	public WifiEnableTimeoutTask(QlinkWifiSupplicant supplicant){
		this.supplicant= supplicant;
	}
	
	@Override
	public void run() {
		com.tencent.qlink.util.QlinkAppUtil.Log.warn("QlinkWifiSupplicant", com.tencent.qlink.util.QlinkAppUtil.Log.USR, "WifiEnableTimeoutTimer runing...");
		QlinkWifiSupplicant.callStartConnect(this.supplicant);
	}

}
