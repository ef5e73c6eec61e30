/*
 * Create-AP state bound to one uin: it only proceeds when the previous step's uin equals its own.
 * process maps the previous state to a negative code. On success it drives a three-step sequence
 * through peerNetworkMgr: send the credentials if the AP is created, send progress if creation has
 * started, or otherwise ask once with uin, SSID and key. getErrorCode stays fixed until that
 * prompt is sent, then returns doConnect's result.
 */
package unnamed;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;

public class ForceCreateApState extends WifiApTask {
	final QlinkNetworkMgr networkMgr2;
	private boolean prompted;
	
	public ForceCreateApState(QlinkNetworkMgr networkMgr, QlinkAppInterface app, QlinkNetworkMgr callbackMgr, String uin, String ssid, boolean bNeedPasswd, int result){
		super(networkMgr, app, callbackMgr, uin, ssid, bNeedPasswd, result);
		networkMgr2 = networkMgr;
		prompted = false;
	}
	
	@Override
	public String getStateName(){
		return "Force CreateAP state:";
	}
	
	@Override
	public String toString(){
		return "Uin:" + uin + ", Ssid:" + ssid + ", bNeedPasswd:" + needsSupplicant + ", ShearedKey:" + preSharedKey + ", Created:" + apCreated + ", Creating:" +  started+ ", Prompted:" +  prompted;
	}
	
	@Override
	public boolean matchesUin(String uin){
		return this.uin.equals(uin);
	}

	@Override
	public boolean canProceed(int previous, String prevUin, boolean platExists) {
		boolean canGo = true;
		
		if(!this.uin.equals(prevUin))
			canGo = false;
			
		return canGo;
	}
		
	@Override
	public int process(boolean bInUin, int previous, String prevUin,
			boolean prevNeedsSetup) {
		int ret = 0;
		
		switch (previous){
		// Previous 0 or 1 fails only on a uin mismatch, 2 always fails, and any other value
		// passes.
		case 0:	
			if(! this.uin.equals(prevUin))
				ret = -30;
			break;
		case 1:
			if(! this.uin.equals(prevUin))
				ret = -20;
			break;
		case 2:
			ret = -10;
			break;
		}
		if (ret == 0){
			// If the prompt was already sent but creation has neither started nor finished,
			// nothing is sent and 0 is still returned.
			if(apCreated)
				QlinkNetworkMgr.callNotifyRequestStrings( peerNetworkMgr, this.ssid, this.preSharedKey);
			else if(started)
				QlinkNetworkMgr.callNotifyEventStringsB(peerNetworkMgr, this.ssid, this.preSharedKey);
			else if(! prompted)
			{
				// ask the user only once
				prompted = true;
				QlinkNetworkMgr.callNotifyRequestStringTriple(peerNetworkMgr, this.uin, this.ssid, this.preSharedKey);
			}				
			
		} else{
			// Example: previous 1 with another uin, in bInUin, gives -20-4-100-1000 = -1124;
			// previous 2 outside it gives -10-4-200-1000 = -1214.
			ret -= 4;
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
		if(!prompted){
			if(bPlatExists)
				return -1144;
			else
				return -1244;
		}
		return doConnect();
	}
	
	@Override
	public boolean requiresSetup(int previous){
		return true;	
	}
	
}
