/*
 * Tracks Wi-Fi and data availability as three-valued flags, both unknown at first. Setting the
 * Wi-Fi state also tells every receive callback registered on the QlinkSignalMgr, passing the new
 * value and the tag. Setting the data state notifies no one.
 */
package unnamed;

import com.tencent.qlink.core.signalmgr.QlinkSignalMgr;
import com.tencent.qlink.core.signalmgr.QlinkSignalMgr.IOnReceiveCallback;

import java.util.List;

public class SignalStateHolder {
	final QlinkSignalMgr signalMgr;
	public static final int STATE_ENABLED = 1;
	public static final int STATE_DISABLED = -1;
	public static final int STATE_UNKNOWN = 0;
	
	private int wifiFlag;
	private int dataFlag;
	public Object tag;
	
	public SignalStateHolder(QlinkSignalMgr signalMgr, Object tag){ 
		this.signalMgr = signalMgr;
		this.tag = tag;
		wifiFlag = STATE_UNKNOWN;
		dataFlag = STATE_UNKNOWN;
	}
	
	public void setWifiState(boolean enabled){
		if(enabled)
			wifiFlag = STATE_ENABLED;
		else
			wifiFlag = STATE_DISABLED;
		List <IOnReceiveCallback> cbs = QlinkSignalMgr.getReceiveCallbacks(this.signalMgr);
		for( IOnReceiveCallback cb : cbs){
			cb.onReceive(enabled, this.tag);
		}
	}
	
	public void setDataState(boolean enabled){
		
		if(enabled)
			dataFlag = STATE_ENABLED;
		else
			dataFlag = STATE_DISABLED;		
	}
	
	/**
	 * True when no flag is enabled but at least one is still unknown, e.g. Wi-Fi disabled with
	 * data unknown; both unknown also counts.
	 */
	public boolean isMixed(){
		return (!isAnyEnabled()) && (!isAllDisabled());
	}
	
	public boolean isAnyEnabled(){
		return (wifiFlag == STATE_ENABLED) || (dataFlag == STATE_ENABLED);
	}
	
	public boolean isAllDisabled(){
		return (wifiFlag == STATE_DISABLED) && (dataFlag == STATE_DISABLED);
	}

}
