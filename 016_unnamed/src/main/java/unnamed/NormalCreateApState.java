/*
 * Create-AP state that accepts any uin. It refuses to follow previous state 0, follows state 1
 * only when a supplicant is needed and no platform exists, and follows any other state. process
 * fails on previous 2, or on previous 1 when a supplicant is needed but the previous state needed
 * no setup; otherwise it returns doConnect's result.
 */
package unnamed;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.core.network.QlinkNetworkMgr;

public class NormalCreateApState extends WifiApTask {
	final QlinkNetworkMgr networkMgr3;
	
	public NormalCreateApState(QlinkNetworkMgr networkMgr, QlinkAppInterface app, QlinkNetworkMgr callbackMgr, String uin, String ssid, boolean bNeedPasswd, int result){
		super(networkMgr, app, callbackMgr, uin, ssid, bNeedPasswd, result);
		networkMgr3 = networkMgr;
	}
	
	@Override
	public String getStateName(){
		return "Normal CreateAP state:";
	}
	
	@Override
	public String toString(){
		return "Uin:" + uin + ", Ssid:" + ssid + ", bNeedPasswd:" + needsSupplicant + ", ShearedKey:" + preSharedKey + ", Created:" + apCreated + ", Creating:" +  started;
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
			// Previous 0 is refused whatever case 1 then checks.
			canGo = false;
			// falls through
		case 1:
		{
			if(!this.needsSupplicant || platExists)
				canGo = false;
			break;
		}
		}
		return canGo;
	}

	@Override
	public int process(boolean bInUin, int previous, String prevUin, boolean prevNeedsSetup) {
		int ret = 0;
		
		switch (previous){
		case 0:	
			break;
		case 1:
			 {
				if(this.needsSupplicant && ! prevNeedsSetup)
					ret = -20;
			}
			break;
		case 2:
			ret = -10;
			break;
		}
		if (ret == 0){
			ret = doConnect();
			
		} else{
			// Example: previous 2 with a supplicant needed, in bInUin, gives -10-3-100-1000 =
			// -1113; without a supplicant it would be -1112.
			if(this.needsSupplicant)
				ret -= 3;
			else
				ret -= 2;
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
			return -1142;
		else
			return -1242;
	}
	
	@Override
	public boolean requiresSetup(int previous){
		return true;
	}
}
