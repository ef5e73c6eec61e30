/*
 * Timer task that watches a running AP and reports when it is gone or changed. The first failed
 * check picks the reason: 13 if the AP is off, 15 if it has no configuration, 16 if the configured
 * SSID is null, and 17 if that SSID differs from the requested one. On any of these it stops the
 * state timer before telling the listener; a matching SSID leaves everything running.
 */
package unnamed;

import android.net.wifi.WifiConfiguration;

import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.TimerTask;

public class WifiApStateChecker extends TimerTask{
	final QlinkWifiAP wifiAp;
	public WifiApStateChecker(QlinkWifiAP wifiAp){
		this.wifiAp = wifiAp;			
	}

	@Override
	public void run() {
		boolean closed = false;
		int reason = 0;
		if(QlinkWifiAP.isWifiApOn()){
			WifiConfiguration apCfg = QlinkWifiAP.getWifiApConfig();
			
			if(apCfg != null){
				String apSsid = apCfg.SSID;
								
				if(apSsid!= null){
					if(!QlinkNetworkUtil.isSameSsid(QlinkWifiAP.getSsid(wifiAp), apCfg.SSID)){
						closed = true;
						reason = 17;
						Log.info("QlinkWifiAP", Log.USR, "look up the state of wifiap. it be closed and current wifi:" + apCfg.SSID);
					}					
				} else{
					closed = true;
					reason = 16;
					Log.info("QlinkWifiAP", Log.USR, "look up the state of wifiap. apconfig ssid err. it be closed");
				}
			} else{
				closed = true;
				reason = 15;
				Log.info("QlinkWifiAP", Log.USR, "look up the state of wifiap. apconfig err. it be closed");
			}
		} else{
			closed = true;
			reason = 13;
			Log.info("QlinkWifiAP", Log.USR, "look up the state of wifiap. it be closed");
		}
		if(closed){
			QlinkWifiAP.invokeStopStateTimer(wifiAp);
			if(QlinkWifiAP.getListener(wifiAp) != null){
				QlinkWifiAP.getListener(wifiAp).onStatusChanged(QlinkWifiAP.getSsid(wifiAp), reason);
			}
		}
	}
	
}
