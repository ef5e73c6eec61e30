/*
 * Turns a FetchInfoReq into a request on the friend list handler that the helper returns for
 * business handler 2. A null or invalid request, or a missing handler, ends the call quietly. Type
 * 1 fetches friend info, type 2 troop info and type 3 one troop member's info; any other type is
 * only logged.
 */
package unnamed;

import com.tencent.mobileqq.app.FriendListHandler;
import com.tencent.mobileqq.util.FetchBuddyAndTroopNameHelper;
import com.tencent.mobileqq.util.FetchInfoListManager;
import com.tencent.mobileqq.util.FetchInfoReq;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

/**
 * FetchInfoListener
 *
 */
public class FetchInfoDispatcher implements FetchInfoListManager.FetchInfoListener {
	//拉取好友和群名称的辅助对象
	final FetchBuddyAndTroopNameHelper helper;

	public FetchInfoDispatcher(FetchBuddyAndTroopNameHelper helper) {
		this.helper = helper;
	}

	public void fetchInfo(FetchInfoReq fetchInfoReq) {
		if (fetchInfoReq == null || !fetchInfoReq.isValid()) {
			return;
		}
		FriendListHandler friendListHandler = ((FriendListHandler) FetchBuddyAndTroopNameHelper
				._access$000(this.helper).getBusinessHandler(2));
		if (friendListHandler == null) {
			return;
		}
		QLog.d(FetchBuddyAndTroopNameHelper._access$100(), StringUtil
				.makeLogMsg(new Object[] { "fetchInfo()", fetchInfoReq.toString() }));
		if (fetchInfoReq.type == 2) {
			friendListHandler.fetchTroopInfo(fetchInfoReq.uin);
			return;
		}
		if (fetchInfoReq.type == 1) {
			friendListHandler.fetchFriendInfo(fetchInfoReq.uin);
			return;
		}
		if (fetchInfoReq.type == 3) {
			// Member fetching takes a list, so the single uin goes into a one-element list, and
			// troopCode is cast to String.
			ArrayList<String> arrayList = new ArrayList<String>();
			arrayList.add(fetchInfoReq.uin);
			friendListHandler.fetchTroopMemberInfo(fetchInfoReq.troopUin, (String) fetchInfoReq.troopCode, arrayList);
		}
	}
}
