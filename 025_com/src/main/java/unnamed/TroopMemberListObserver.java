/*
 * Handles a successful troop member list result of type 2: it fills the service's app and selfUin
 * if they are missing, reports the troop for each member whose uin equals the own account, then
 * removes the service's troopObserver.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.av.service.QQServiceForAV;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopObserver;

import java.util.List;

import tencent.im.oidb.cmd0x899.oidb_0x899$memberlist;

public class TroopMemberListObserver extends TroopObserver {
	
	final QQServiceForAV service;
	
	public TroopMemberListObserver(QQServiceForAV service) {
		this.service = service;
	}
	
	@Override
	protected void onGetTroopMemberList(boolean flag, long troopid, int type, List member_list, long extraValue, int extraCode, String errorMsg) {
		// Only successful type 2 results are handled, so any other result leaves the observer
		// registered.
		if(flag && type == 2) {
			if(this.service.app == null) {
				this.service.app = (QQAppInterface)this.service.getRuntime();
			}
			if(TextUtils.isEmpty(this.service.selfUin)) {
				this.service.selfUin = this.service.app.getAccountUin();
			}
			
			// selfUin must be a decimal number here, or Long.valueOf throws NumberFormatException.
			long uin = Long.valueOf(this.service.selfUin);
            // A null list counts as empty, so nothing is reported but the observer is still
            // removed.
            int size = member_list == null ? 0 : member_list.size();
            
            // report the troop when the own account is among the returned members
            for(int j = 0; j < size; j++) {
                oidb_0x899$memberlist member_uin = (oidb_0x899$memberlist)member_list.get(j);
                
                // Null entries and members without a uin are skipped, and a uin listed twice
                // reports twice.
                if(member_uin != null && member_uin.uint64_member_uin.has() && member_uin.uint64_member_uin.get() == uin) {
                    this.service.notifySelfInTroop(troopid, uin);
                }
            }
            
            if(this.service.app == null) {
            	this.service.app = (QQAppInterface)this.service.getRuntime();
            }
            // The observer is removed after the scan whether or not the own account was found.
            this.service.app.removeObserver(this.service.troopObserver);
		}
	}
}
