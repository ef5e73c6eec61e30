/*
 * Timer task for an overlong connection attempt: it stops the supplicant, then, if a listener is
 * set, reports failure with result 4 and the supplicant's SSID.
 */
package unnamed;

import com.tencent.qlink.core.network.QlinkWifiSupplicant;

import java.util.TimerTask;

public class ConnectTimeoutTask extends TimerTask{
	final QlinkWifiSupplicant supplicant;
	
	public ConnectTimeoutTask(QlinkWifiSupplicant supplicant){
		this.supplicant = supplicant;
	}

	@Override
	public void run() {
		com.tencent.qlink.util.QlinkAppUtil.Log.warn("QlinkWifiSupplicant", com.tencent.qlink.util.QlinkAppUtil.Log.USR, "connectTimeoutTimer runing...");
		supplicant.stop();
		if(QlinkWifiSupplicant.getListener(this.supplicant) != null){
			QlinkWifiSupplicant.getListener(this.supplicant).onResult(false, QlinkWifiSupplicant.getSsid(this.supplicant), 4);
		}
	}

}
