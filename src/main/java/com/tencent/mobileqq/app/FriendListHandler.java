package com.tencent.mobileqq.app;

import com.tencent.mobileqq.data.TroopMemberCardInfo;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

import unnamed.FriendListMessageHandler;
import unnamed.FriendListProxyListener;
import unnamed.FriendListStats;
import unnamed.FriendStatusNotifyTask;

/**
 * The friend list business: friends, their groups, remarks and online state, and the troops the
 * account is in. Each request sends its command with the caller's arguments; the answer tells the
 * FriendListObservers under the matching TYPE_.
 */
public class FriendListHandler extends BusinessHandler {
	private SimpleAccount account;

	public FriendListHandler(QQAppInterface app) {
		super(app);
	}

	@Override
	protected Class<? extends BusinessObserver> getObserverClass() {
		return FriendListObserver.class;
	}

	/** The account the handler's requests are for, when not the runtime's current one. */
	public void setAccount(SimpleAccount account) {
		this.account = account;
	}

	// Friends
	public void requestFriendList(boolean refresh) {
		request("friendlist.getFriendGroupList", FriendListObserver.TYPE_UPDATE_FRIEND_LIST_2, refresh);
	}

	public void refreshFriendList() {
		requestFriendList(true);
	}

	public void getFriendList(int startIndex, int count, int groupCount, long timeStamp, ArrayList uins) {
		request("friendlist.getFriendGroupList", FriendListObserver.TYPE_UPDATE_FRIEND_LIST_2, startIndex, count,
				groupCount, timeStamp, uins);
	}

	public void requestFriendGroups() {
		request("friendlist.GetGroupList", FriendListObserver.TYPE_UPDATE_FRIEND_LIST_2);
	}

	public void requestFriendInfo(String uin) {
		request("friendlist.getUserInfo", FriendListObserver.TYPE_UPDATE_FRIEND_INFO_2, uin);
	}

	public void requestFriendInfo(ArrayList<Long> uins) {
		request("friendlist.getUserInfo", FriendListObserver.TYPE_UPDATE_FRIEND_INFO_2, uins);
	}

	public void requestFriendsInfo(String[] uins) {
		request("friendlist.getUserInfo", FriendListObserver.TYPE_UPDATE_FRIEND_INFO_2, (Object) uins);
	}

	public void requestNickNames(ArrayList uins) {
		request("friendlist.getUserInfo", FriendListObserver.TYPE_UPDATE_FRIEND_INFO_2, uins);
	}

	public void requestPendantIds(String[] uins) {
		request("friendlist.getPendant", -1, (Object) uins);
	}

	public void requestOnlineFriends() {
		request("friendlist.getOnlineFriend", FriendListObserver.TYPE_UPDATE_ONLINE_FRIEND_2);
	}

	public void requestOnlineFriends(String uin) {
		request("friendlist.getOnlineFriend", FriendListObserver.TYPE_UPDATE_ONLINE_FRIEND_2, uin);
	}

	public void requestOnlineFriends(int startIndex, int count) {
		request("friendlist.getOnlineFriend", FriendListObserver.TYPE_UPDATE_ONLINE_FRIEND_2, startIndex, count);
	}

	/** The online friends list's pull refresh: reloads the friend list, whose answer ends the refresh. */
	public void refreshOnlineFriends() {
		refreshFriendList();
	}

	public void requestFriendStatus() {
		request("friendlist.getFriendStatus", FriendListObserver.TYPE_UPDATE_ONLINE_FRIEND_2);
	}

	/** Asks for the friends' last sign-in; true when the request went out. */
	public boolean requestFriendsLastLoginInfo() {
		return request("friendlist.getLastLoginInfo", FriendListObserver.TYPE_UPDATE_LAST_LOGIN_INFO_2) != null;
	}

	/** The text of a last-login type, or null when the type has none (the caller shows its own). */
	public String getLoginTypeText(long loginType) {
		return null;
	}

	public void requestRichStatus(String[] uins) {
		request("friendlist.getRichSig", FriendListObserver.TYPE_UPDATE_SIGNATURE_2, (Object) uins);
	}

	public void setSignature(String signature) {
		request("friendlist.setSignature", FriendListObserver.TYPE_SET_SELF_SIGNATURE_RESULT_1, signature);
	}

	public void setRemark(String uin, String remark) {
		// the answer names the friend and remark, also when the service sends no data back
		requestWithData("friendlist.setRemark", FriendListObserver.TYPE_SET_COMMENT_4, new Object[] { uin, remark }, uin, remark);
	}

	public void changeFriendRemark(String uin, String remark) {
		setRemark(uin, remark);
	}

	public void clearRemark(String uin) {
		setRemark(uin, "");
	}

	public void setComment(String uin, String comment) {
		setRemark(uin, comment);
	}

	public void moveFriendToGroup(String uin, byte newGroupId, byte oldGroupId) {
		request("friendlist.MovGroupMemReq", FriendListObserver.TYPE_UPDATE_MOVE_GROUP_3, uin, newGroupId, oldGroupId);
	}

	// Friend groups
	public void sendGroupRequest(byte type) {
		request("friendlist.SetGroupReq", FriendListObserver.TYPE_SET_GROUP_FAIL_RESP, type);
	}

	public void sendGroupOperation(byte type, String name) {
		request("friendlist.SetGroupReq", FriendListObserver.TYPE_SET_GROUP_FAIL_RESP, type, name);
	}

	public void sendGroupOperationAlt(byte type, String name) {
		sendGroupOperation(type, name);
	}

	public void sendGroupPayload(byte[] groupIds, byte[] sortIds) {
		request("friendlist.ReSortGroupReq", FriendListObserver.TYPE_RESORT_GROUP_RESP_2, groupIds, sortIds);
	}

	// Gathering recommended friends
	public void fetchRecommendList(boolean refresh) {
		request("friendlist.getRecommendList", -1, refresh);
	}

	public void refreshRecommendList(int startIndex, boolean refresh) {
		request("friendlist.getRecommendList", -1, startIndex, refresh);
	}

	public void gatherFriends(short count, List uins, boolean addAll) {
		request("friendlist.gatherFriends", FriendListObserver.TYPE_UPDATE_ADD_FRIEND_2, count, uins, addAll);
	}

	public void updateGatherSetting(boolean rightNow, String uin, int option) {
		request("friendlist.setGatherSetting", FriendListObserver.TYPE_SET_GENRAL_SETTINGS_2, rightNow, uin, option);
	}

	/** Asks whether the friend or troop list changed since the given kind of check. */
	public void checkUpdate(boolean force, int kind) {
		request("friendlist.checkUpdate", -1, force, kind);
	}

	// Troops
	public void requestTroopList() {
		request("friendlist.GetTroopListReqV2", FriendListObserver.TYPE_UPDATE_TROOP_LIST_1);
	}

	public void getTroopList() {
		requestTroopList();
	}

	public void refreshTroopList() {
		requestTroopList();
	}

	/** Changes the troop member cards in cards; fields[i] says which field of cards[i] changes. */
	public void modifyTroopInfo(String troopUin, ArrayList cards, ArrayList fields) {
		request("friendlist.ModifyGroupCardReq", FriendListObserver.TYPE_MODIFY_TROOP_INFO_RESULT_2, troopUin, cards, fields);
	}

	/** Changes the troop's profile (name, memo, options, class, ...) to what all holds; all.uin is the troop. */
	public void modifyTroopInfo(com.tencent.mobileqq.activity.ProfileActivity.AllInOne all) {
		request("friendlist.ModifyGroupInfoReq", FriendListObserver.TYPE_MODIFY_TROOP_INFO_2, all.uin, all);
	}

	public void requestTroopDetail(String troopUin) {
		request("friendlist.GetTroopInfoReq", FriendListObserver.TYPE_GET_TROOP_INFO_RESULT_2, troopUin);
	}

	public void requestTroopInfo(String troopUin, byte flag, long timeStamp, int statOption) {
		request("friendlist.GetTroopInfoReq", FriendListObserver.TYPE_GET_TROOP_INFO_RESULT_2, troopUin, flag,
				timeStamp, statOption);
	}

	public void requestStrangerTroopInfo(String troopUin, int statOption) {
		request("friendlist.GetTroopInfoReq", FriendListObserver.TYPE_GET_TROOP_INFO_RESULT_2, troopUin, statOption);
	}

	public void getTroopInfo(long troopUin, int flags) {
		request("friendlist.GetTroopInfoReq", FriendListObserver.TYPE_GET_TROOP_INFO_RESULT_2, troopUin, flags);
	}

	public void requestTroopMembers(ArrayList<String> troopUins) {
		request("friendlist.GetTroopMemberList", FriendListObserver.TYPE_UPDATE_TROOP_GET_MEMBER_LIST_1, troopUins);
	}

	public void requestTroopMemberList(boolean refresh, String troopUin, String troopCode) {
		request("friendlist.GetTroopMemberList", FriendListObserver.TYPE_UPDATE_TROOP_GET_MEMBER_LIST_1, refresh,
				troopUin, troopCode);
	}

	/** Asks for the records of the listed members of a troop; the answer adds them to its member list. */
	public void addMembers(String troopUin, String troopCode, List uins) {
		request("friendlist.GetTroopMemberList", FriendListObserver.TYPE_UPDATE_TROOP_GET_MEMBER_LIST_1, troopUin,
				troopCode, uins);
	}

	public void modifyTroopMemberCard(String troopUin, ArrayList<TroopMemberCardInfo> cards, ArrayList<Integer> flags) {
		request("friendlist.ModifyGroupCardReq", FriendListObserver.TYPE_GET_TROOP_MEMBER_CARD_INFO_RESULT_2,
				troopUin, cards, flags);
	}

	public void createTroop(byte troopType, String name, byte version, String groupName, String fingerMemo,
			String richMemo, int groupCode, String description, String location, long classId) {
		request("friendlist.CreateTroop", FriendListObserver.TYPE_CREATE_TROOP_RESP_2, troopType, name, version,
				groupName, fingerMemo, richMemo, groupCode, description, location, classId);
	}

	public void modifyTroopLocation(long troopUin, boolean visible, String location) {
		request("friendlist.ModifyTroopLocation", FriendListObserver.TYPE_EDIT_TROOP_LOCATION_RET_4, troopUin, visible,
				location);
	}

	// Answers to troop requests and invitations (the troop manager kinds 4 to 7) and adding members (8)
	private static final String KEY_TROOP_MANAGER_TYPE = "troop_manager_type";

	public void acceptJoinRequest(String troopUin, String uin, long requestSeq, String msg, String extra, long time) {
		troopManager(4, "friendlist.acceptJoinTroop", troopUin, uin, requestSeq, msg, extra, time);
	}

	public void rejectJoinRequest(String troopUin, String uin, long requestSeq, String msg, String extra, long time) {
		troopManager(5, "friendlist.refuseJoinTroop", troopUin, uin, requestSeq, msg, extra, time);
	}

	public void acceptInviteRequest(String troopUin, String uin, long requestSeq, String msg, String extra, long time) {
		troopManager(6, "friendlist.acceptInviteTroop", troopUin, uin, requestSeq, msg, extra, time);
	}

	public void rejectInviteRequest(String troopUin, String uin, long requestSeq, String msg, String extra, long time) {
		troopManager(7, "friendlist.refuseInviteTroop", troopUin, uin, requestSeq, msg, extra, time);
	}

	/** Removes members from a troop the account manages. */
	public void removeTroopMembers(String troopUin, ArrayList uins, String msg) {
		troopManager(8, "friendlist.removeTroopMembers", troopUin, uins, msg);
	}

	/** Accepts a request to join a troop, carrying the request's auth key. */
	public void approveJoinRequest(String troopUin, String uin, byte[] auth, String msg, long requestSeq, long time) {
		troopManager(4, "friendlist.acceptJoinTroop", troopUin, uin, auth, msg, requestSeq, time);
	}

	/** Accepts an invitation to join a troop, carrying the invitation's auth key. */
	public void approveJoinInvite(String troopUin, String uin, byte[] auth, String msg, long requestSeq, long time) {
		troopManager(6, "friendlist.acceptInviteTroop", troopUin, uin, auth, msg, requestSeq, time);
	}

	/**
	 * Set while a batch of friends' status changes waits to be told (the UI is told once for the
	 * batch, then it is 0 again).
	 */
	public int pendingStatusNotify;

	/** How long after a status push the lists are told, so that a burst of pushes tells them once. */
	private static final long STATUS_NOTIFY_DELAY = 1000L;
	private final android.os.Handler uiHandler = new android.os.Handler(android.os.Looper.getMainLooper());

	/** Takes friend list observers off the app on the main thread (its message 0). */
	private final android.os.Handler observerHandler = new FriendListMessageHandler(this, android.os.Looper.getMainLooper());

	/** Takes observer off the app on the main thread, after what was posted there before. */
	public void removeFriendListObserver(FriendListObserver observer) {
		observerHandler.obtainMessage(0, observer).sendToTarget();
	}

	private void removeObserverNow(FriendListObserver observer) {
		app.removeObserver(observer);
	}

	/** For FriendListMessageHandler, which runs message 0 on the main thread. */
	public static void _access$000(FriendListHandler handler, FriendListObserver observer) {
		handler.removeObserverNow(observer);
	}

	/** The counts of the friends' status pushes (handlePushBatchFStatus). */
	public final FriendListStats stats = new FriendListStats(this);

	/**
	 * A push of friends' online states: uins[i] is now statuses[i]. Each friend the list holds takes
	 * its state, and its row is written through the proxy queue (FriendListProxyListener); the friend
	 * list and online friends are told once for the batch (FriendStatusNotifyTask).
	 */
	public void handlePushBatchFStatus(String[] uins, int[] statuses) {
		FriendsManager fm = (FriendsManager) app.getManager(6);
		for (int i = 0; fm != null && i < uins.length && i < statuses.length; i++) {
			com.tencent.mobileqq.data.Friends f = fm.findFriend(uins[i]);
			if (f == null)
				continue;
			f.status = statuses[i];
			android.content.ContentValues values = new android.content.ContentValues();
			values.put("status", Integer.valueOf(f.status));
			app.getProxyManager().addMsg(uins[i], 0, f.getTableName(), values, "uin=?", new String[] { uins[i] }, 1,
					new FriendListProxyListener(this));
			stats.friendCount++;
			if (f.isOffline())
				stats.offlineCount++;
			else
				stats.onlineCount++;
		}
		stats.count++;
		stats.lastUpdateTime = System.currentTimeMillis();
		if (pendingStatusNotify == 0) {
			pendingStatusNotify = 1;
			uiHandler.postDelayed(new FriendStatusNotifyTask(this), STATUS_NOTIFY_DELAY);
		}
	}

	/** Leaves the troop (troop manager kind 2; for its owner this dismisses it). */
	public void quitTroop(String troopUin) {
		troopManager(2, "friendlist.quitTroop", troopUin);
	}

	/** Asks to join a troop with a message for its managers (troop manager kind 1). */
	public void joinTroop(String troopUin, String msg) {
		troopManager(1, "friendlist.joinTroop", troopUin, msg);
	}

	/** Asks uin to become a friend, with a message and where the request comes from; onUpdateAddFriend tells the answer. */
	public void addFriend(String uin, String msg, int sourceId, int subSourceId) {
		request("friendlist.addFriend", FriendListObserver.TYPE_UPDATE_ADD_FRIEND_2, uin, msg, sourceId, subSourceId);
	}

	public void addTroopMembers(String troopUin, ArrayList uins, String msg) {
		troopManager(8, "friendlist.addTroopMembers", troopUin, uins, msg);
	}

	private void troopManager(int kind, String serviceCmd, Object... args) {
		com.tencent.qphone.base.remote.ToServiceMsg msg = createToServiceMsg(serviceCmd);
		msg.extraData.putInt(KEY_TROOP_MANAGER_TYPE, kind);
		msg.attributes.put(KEY_ARGS, args);
		send(msg);
	}

	/** A troop manager answer tells onTroopManagerSuccess (result 0) or onTroopManagerFailed with its kind. */
	@Override
	public void onReceive(com.tencent.qphone.base.remote.ToServiceMsg req, com.tencent.qphone.base.remote.FromServiceMsg res, Object data) {
		if (req != null && req.extraData.containsKey(KEY_TROOP_MANAGER_TYPE)) {
			Integer kind = Integer.valueOf(req.extraData.getInt(KEY_TROOP_MANAGER_TYPE));
			if (res != null && res.isSuccess())
				notifyUI(req, FriendListObserver.TYPE_TROOP_MANAGER_SUCCESS_3, true, new Object[] { kind, Byte.valueOf((byte) 0), null });
			else
				notifyUI(req, FriendListObserver.TYPE_TROOP_MANAGER_FAILED_1, false, kind);
			return;
		}
		super.onReceive(req, res, data);
	}

	public void markRead(String requestUin) {
		request("friendlist.markRead", -1, requestUin);
	}

	// General settings of the troop messages
	public void setTroopMsgFilter(ArrayList troopUins, ArrayList values) {
		request("friendlist.SetGeneralSettings", FriendListObserver.TYPE_SET_GENRAL_SETTINGS_TROOP_FILTER_2, troopUins,
				values);
	}

	public void setTroopRing(int value) {
		setting("troop_ring", value);
	}

	public void setTroopVibrate(int value) {
		setting("troop_vibrate", value);
	}

	public void setAllRing(int value) {
		setting("all_ring", value);
	}

	public void setAllVibrate(int value) {
		setting("all_vibrate", value);
	}

	public void setC2CRoamingMsg(int value) {
		setting("c2c_roaming", value);
	}

	private void setting(String name, int value) {
		request("friendlist.SetGeneralSettings", FriendListObserver.TYPE_SET_GENRAL_SETTINGS_2, name, value);
	}

	// Avatar uploads (the upload task tells the observers through these)
	public void notifyUpload(String key) {
		notifyUI(FriendListObserver.TYPE_UPDATE_CUSTOM_HEAD_2, true, key);
	}

	public void notifyUploadResult(String command, int result, ArrayList data) {
		notifyUI(FriendListObserver.TYPE_UPDATE_CUSTOM_HEAD_3, result == 0, new Object[] { command, null });
	}

	@Override
	public com.tencent.qphone.base.remote.ToServiceMsg createToServiceMsg(String serviceCmd) {
		com.tencent.qphone.base.remote.ToServiceMsg msg = super.createToServiceMsg(serviceCmd);
		if (account != null && account.getUin() != null)
			msg.uin = account.getUin();
		return msg;
	}
}
