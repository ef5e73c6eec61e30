/*
 * State for a peer on the same network while this device hosts an AP. The constructor builds a
 * QlinkWifiAP whose status changes reach callbackMgr through InApStateCallback. process refuses
 * previous states 1 and 2, refreshes the AP state on previous 0, then reads the AP's IP. A
 * non-zero IP is sent to callbackMgr, and onStateExit stops the AP state check.
 */
package unnamed;

import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkWifiAP;
import com.tencent.qlink.core.network.QlinkWifiAP.WifiApIpAddrInfo;

public class SameNetInApState implements NetworkState2{
	QlinkNetworkMgr callbackMgr; 
	WifiApListener apListener;
	QlinkWifiAP wifiAp;
	final QlinkNetworkMgr networkMgr;
	private int localIp;
	
	public SameNetInApState(QlinkNetworkMgr networkMgr, QlinkNetworkMgr callbackMgr){
		this.networkMgr = networkMgr;
		apListener = new InApStateCallback(this);
		this.callbackMgr = callbackMgr;
		wifiAp = new QlinkWifiAP(QlinkNetworkMgr.getContext(networkMgr), apListener);
	}
	
	@Override
	public String getStateName(){
		return "SameNet InAP state:";
	}
	@Override
	public String toString(){
		return "LocalIp:"+localIp;
	}
	@Override
	public boolean matchesUin(String uin){
		return true;
	}

	@Override
	public boolean canProceed(int previous, String prevUin, boolean platExists) {
		boolean canGo = true;
				
		switch(previous){
		case 0:
			canGo = false;
		}
		return canGo;
	}
	
	@Override
	public boolean isWaiting() {
		return false;
	}
	@Override
	public boolean isFinished() {
		return false;
	}
	@Override
	public String getDetail() {
		return null;
	}
		
	@Override
	public int process(boolean bInUin, int previous, String prevUin, boolean prevNeedsSetup) {
		int ret = 0;
		
		switch (previous){
		case 0:	
			if(!this.wifiAp.refreshWifiApState())
				ret = -30;
			break;
		case 1:
			ret = -20;
			break;
		case 2:
			ret = -10;
			break;
		}
		WifiApIpAddrInfo info =new WifiApIpAddrInfo();
		// If the lookup fails, localIp keeps its value from the last call (0 at first), so an
		// earlier address can still be reported.
		if( QlinkWifiAP.getWifiApIpAddrInfo(info))
			this.localIp = info.ipAddr;
		
		if(this.localIp == 0)
			ret = -1055;
		
		if (ret == 0){
			QlinkNetworkMgr.callNotifyEventCodeC(callbackMgr, this.localIp);
		} else{
			ret -= 5;
			if (bInUin)
				ret -= 100;
			else
				ret -= 200;
			ret -= 1000;
		}
		return ret;		
	}
	
	@Override
	public int getErrorCode(boolean bPlatExists) {
		if(bPlatExists)
			return -1145;
		else
			return -1245;
	}
	
	@Override
	public boolean requiresSetup(int previous){
		return false;
	}
	
	@Override
	public void onStateExit(boolean bInUin, String info){
		wifiAp.stopWifiApStateCheck();
	}	
}
