/*
 * State for a peer on the same Wi-Fi network as this device. canProceed refuses previous state 0,
 * while process fails only on previous 1 or 2. process then reads the station IP from
 * QlinkWifiSupplicant and sends a non-zero one to callbackMgr. Nothing is released on exit.
 */
package unnamed;

import com.tencent.qlink.core.network.QlinkNetworkMgr;
import com.tencent.qlink.core.network.QlinkWifiSupplicant;

public class SameNetInWifiState implements NetworkState2{
	private QlinkNetworkMgr callbackMgr; 
	final QlinkNetworkMgr networkMgr;
	private int localIp;
	
	public SameNetInWifiState(QlinkNetworkMgr networkMgr, QlinkNetworkMgr callbackMgr){
		this.networkMgr = networkMgr;
		this.callbackMgr = callbackMgr;
	}
	
	@Override
	public String getStateName(){
		return "SameNet InWifi state:";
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
			break;
		case 1:
			ret = -20;
			break;
		case 2:
			ret = -10;
			break;
		}
		// Read fresh on every call, so a failed read always yields 0 rather than an older address.
		this.localIp = QlinkWifiSupplicant.getLocalIpAddress();
		
		// Example: previous 1 with a valid IP, in bInUin, gives -20-6-100-1000 = -1126; a zero IP
		// gives -1056-6-100-1000 = -1162.
		if(this.localIp == 0)
			ret = -1056;
		
		if (ret == 0){
			QlinkNetworkMgr.callNotifyEventCodeC(callbackMgr, this.localIp);
			
		} else{
			ret -= 6;			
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
			return -1146;
		else
			return -1246;
	}
	
	@Override
	public boolean requiresSetup(int previous){
		return false;
	}
	
	@Override
	public void onStateExit(boolean bInUin, String info){
	}
	
}
