/*
 * Timer task that polls until a requested AP comes up. Once the AP is on, it stops the create
 * timer and compares the configured SSID with the requested one. A match starts the state timer
 * and reports success with result 0, and a mismatch reports failure 7. While the AP is off, it
 * counts polls and reports failure 2 at the thirtieth, or failure 8 from the ninth poll on if
 * ordinary Wi-Fi is enabled.
 */
package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class WifiApCreateChecker extends TimerTask{
	final QlinkWifiAP wifiAp;
	/**
	 * Counts only polls that found the AP off, and persists across runs of this task.
	 */
	int pollCount=0;
	public WifiApCreateChecker(QlinkWifiAP wifiAp){
		this.wifiAp = wifiAp;			
	}

	@Override
	public void run() {
		Log.info("QlinkWifiAP", Log.USR, "create wifiap check the state of wifiap");
		WifiManager wifiMgr = (WifiManager) QlinkWifiAP.getContext(this.wifiAp).getSystemService(Context.WIFI_SERVICE);
		if(QlinkWifiAP.isWifiApOn()){
			QlinkWifiAP.invokeStopCreateTimer(wifiAp);
			WifiConfiguration apCfg = QlinkWifiAP.getWifiApConfig();
			boolean ssidMatched = false;
			// A null AP configuration is treated as a mismatch.
			if(apCfg != null){
				if(QlinkNetworkUtil.isSameSsid(QlinkWifiAP.getSsid(wifiAp), apCfg.SSID))
					ssidMatched = true;
			}
			if(ssidMatched){
				WifiInfo info = wifiMgr.getConnectionInfo();
				
				// Without connection info, the IP and MAC are logged as empty strings.
				String ip = info != null ?QlinkNetworkUtil.intToIp(info.getIpAddress()) : "";
				String mac = info != null ? info.getMacAddress() : "";
				Log.info("QlinkWifiAP", Log.USR, "create wifiap check the state of wifiap. create sucess.SSID:[" + apCfg .SSID + "] localIP:[" + ip + "] localMac:[" + mac + "]");
				QlinkWifiAP.invokeStartStateTimer(wifiAp);
				if(QlinkWifiAP.getListener(wifiAp) != null){
					QlinkWifiAP.getListener(wifiAp).onResult(true, QlinkWifiAP.getSsid(wifiAp), 0);
				}
			}else{
				Log.info("QlinkWifiAP", Log.USR, "create wifiap check the state of wifiap. ap is enabled but ssid error and create failed");
				QlinkWifiAP.invokeStopCreateTimer(wifiAp);
				if(QlinkWifiAP.getListener(wifiAp) != null){
					QlinkWifiAP.getListener(wifiAp).onResult(false, QlinkWifiAP.getSsid(wifiAp), 7);
				}
			}
		}else{
			// gives up after 30 runs, or after 8 runs once plain wifi is on
			pollCount++;
			if(pollCount== 30){
				Log.info("QlinkWifiAP", Log.USR, "create wifiap check the state of wifiap time out and create failed");
				QlinkWifiAP.invokeStopCreateTimer(wifiAp);
				if(QlinkWifiAP.getListener(wifiAp) != null){
					QlinkWifiAP.getListener(wifiAp).onResult(false, QlinkWifiAP.getSsid(wifiAp), 2);
				}
			} else if (this.pollCount > 8 && wifiMgr.isWifiEnabled()){
				Log.info("QlinkWifiAP", Log.USR, "create wifiap check the state of wifiap. wifi is enabled and create failed");
				QlinkWifiAP.invokeStopCreateTimer(wifiAp);
				if(QlinkWifiAP.getListener(wifiAp) != null){
					QlinkWifiAP.getListener(wifiAp).onResult(false, QlinkWifiAP.getSsid(wifiAp), 8);
				}
			}
		}
	}
	
}
