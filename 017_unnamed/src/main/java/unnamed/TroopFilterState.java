/*
 * Key and value of one filter setting for a TroopMsgFilterController, with null and -1 meaning
 * none, which reset restores; the public constructor ignores its runnable argument.
 */
package unnamed;

import com.tencent.mobileqq.utils.TroopMsgFilterController;

public class TroopFilterState {
	public String settingKey;
	public int settingValue;
	
	final TroopMsgFilterController controller;
	
	private TroopFilterState(TroopMsgFilterController controller){
		this.controller = controller;
		this.settingKey = null;
		this.settingValue = -1;
	}

	public TroopFilterState(TroopMsgFilterController controller, TroopFilterSyncRunnable syncRun){
		this(controller);
	}
	
	public void reset() {
		settingKey = null;
		settingValue = -1;
	}
}
