/*
 * Polls for a local IP address after Wi-Fi connects, counting each run. A non-zero address stops
 * the supplicant and reports success with result 0. After the twenty-first run without one, it
 * stops the supplicant and reports failure with result 23.
 */
package unnamed;

import com.tencent.qlink.core.network.QlinkWifiSupplicant;

import java.util.TimerTask;

public class ConnectedIpRetryTask extends TimerTask{
	/**
	 * Becomes 1 on the first run and is never reset.
	 */
	int retryCount = 0;
	final QlinkWifiSupplicant supplicant;

	public ConnectedIpRetryTask(QlinkWifiSupplicant supplicant){
		this.supplicant = supplicant;
	}

	@Override
	public void run() {
		int ip = QlinkWifiSupplicant.getLocalIpAddress();
		this.retryCount++;
		com.tencent.qlink.util.QlinkAppUtil.Log.info("QlinkWifiSupplicant", com.tencent.qlink.util.QlinkAppUtil.Log.USR, "ConectedReTryGetIPTimer runing...chCount:" + this.retryCount + " ip:" + ip);
		if(ip != 0){
			supplicant.stop();
			if(QlinkWifiSupplicant.getListener(this.supplicant) != null){
				QlinkWifiSupplicant.getListener(this.supplicant).onResult(true, QlinkWifiSupplicant.getSsid(this.supplicant), 0);
			}
		}else if(this.retryCount >20){
			supplicant.stop();
			if(QlinkWifiSupplicant.getListener(this.supplicant) != null){
				QlinkWifiSupplicant.getListener(this.supplicant).onResult(false, QlinkWifiSupplicant.getSsid(this.supplicant), 23);
			}
		}
	}
	
}
