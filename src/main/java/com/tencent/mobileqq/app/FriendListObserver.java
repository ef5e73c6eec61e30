package com.tencent.mobileqq.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import com.tencent.mobileqq.app.proxy.ActionResp;
import com.tencent.mobileqq.app.proxy.GroupActionResp;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Setting;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberCardInfo;
import java.util.ArrayList;
import java.util.Map;

/**
 * Told the outcome of FriendList requests on the UI thread: onUpdate hands each type
 * to the matching onXxx method (the TYPE_ constants), whose bodies are empty for subclasses to fill.
 * The numbers the first commit's senders use stand: 1 the friend list and 7 the online friends (both
 * told after friends' status changes, FriendStatusNotifyTask), 5 the troop list (QQInitHandler).
 */
public class FriendListObserver implements BusinessObserver {
	public static final int TYPE_ADD_GROUP_RESP_2 = 32;
	public static final int TYPE_CREATE_TROOP_RESP_2 = 2;
	public static final int TYPE_DELETE_GROUP_RESP_2 = 3;
	public static final int TYPE_EDIT_TROOP_LOCATION_RET_4 = 4;
	public static final int TYPE_GET_GENRAL_SETTINGS_3 = 42;
	public static final int TYPE_GET_HEAD_INFO_2 = 6;
	public static final int TYPE_GET_MUTIL_TROOP_INFO_RESULT_2 = 36;
	public static final int TYPE_GET_TROOP_INFO_RESULT_2 = 8;
	public static final int TYPE_GET_TROOP_MEMBER_CARD_INFO_RESULT_2 = 9;
	public static final int TYPE_GET_TROOP_MEMBER_CARD_INFO_RESULT_3 = 10;
	public static final int TYPE_GET_TROOP_NICK_NAME_FINISH_4 = 11;
	public static final int TYPE_MODIFY_TROOP_INFO_2 = 12;
	public static final int TYPE_MODIFY_TROOP_INFO_PUSH_RESULT_2 = 13;
	public static final int TYPE_MODIFY_TROOP_INFO_RESULT_2 = 14;
	public static final int TYPE_NO_THE_FRIEND_1 = 15;
	public static final int TYPE_RENAME_GROUP_RESP_2 = 16;
	public static final int TYPE_RESORT_GROUP_RESP_2 = 17;
	public static final int TYPE_SET_COMMENT_4 = 18;
	public static final int TYPE_SET_GENRAL_SETTINGS_2 = 19;
	public static final int TYPE_SET_GENRAL_SETTINGS_TROOP_FILTER_2 = 20;
	public static final int TYPE_SET_GROUP_FAIL_RESP = 21;
	public static final int TYPE_SET_SELF_SIGNATURE_RESULT_1 = 22;
	public static final int TYPE_TROOP_MANAGER_FAILED_1 = 23;
	public static final int TYPE_TROOP_MANAGER_SUCCESS_3 = 24;
	public static final int TYPE_TROOP_SEARCH_4 = 25;
	public static final int TYPE_UPDATE_ADD_FRIEND_2 = 26;
	public static final int TYPE_UPDATE_ANSWER_ADDED_FRIEND_3 = 27;
	public static final int TYPE_UPDATE_CUSTOM_HEAD_2 = 28;
	public static final int TYPE_UPDATE_CUSTOM_HEAD_3 = 29;
	public static final int TYPE_UPDATE_DEL_FRIEND_2 = 30;
	public static final int TYPE_UPDATE_FRIEND_INFO_2 = 31;
	public static final int TYPE_UPDATE_FRIEND_LIST_2 = 1;
	public static final int TYPE_UPDATE_LAST_LOGIN_INFO_2 = 33;
	public static final int TYPE_UPDATE_MOBILE_QQHEAD_3 = 34;
	public static final int TYPE_UPDATE_MOVE_GROUP_3 = 35;
	public static final int TYPE_UPDATE_ONLINE_FRIEND_2 = 7;
	public static final int TYPE_UPDATE_RECENT_LIST = 37;
	public static final int TYPE_UPDATE_SIGNATURE_2 = 38;
	public static final int TYPE_UPDATE_TROOP_GET_MEMBER_LIST_1 = 39;
	public static final int TYPE_UPDATE_TROOP_GET_REMARK_1 = 40;
	public static final int TYPE_UPDATE_TROOP_HEAD_2 = 41;
	public static final int TYPE_UPDATE_TROOP_LIST_1 = 5;
	public static final int TYPE_UPDATE_TROOP_NICKNAME_1 = 43;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data) {
		Object[] args = data instanceof Object[] ? (Object[]) data : new Object[] { data };
		switch (type) {
		case TYPE_ADD_GROUP_RESP_2:
			onAddGroupResp(isSuccess, (GroupActionResp) arg(args, 0, null));
			break;
		case TYPE_CREATE_TROOP_RESP_2:
			onCreateTroopResp(isSuccess, (ActionResp) arg(args, 0, null));
			break;
		case TYPE_DELETE_GROUP_RESP_2:
			onDeleteGroupResp(isSuccess, (GroupActionResp) arg(args, 0, null));
			break;
		case TYPE_EDIT_TROOP_LOCATION_RET_4:
			onEditTroopLocationRet((Long) arg(args, 0, Long.valueOf(0L)), (Integer) arg(args, 1, Integer.valueOf(0)), (Boolean) arg(args, 2, Boolean.FALSE), (String) arg(args, 3, null));
			break;
		case TYPE_GET_GENRAL_SETTINGS_3:
			onGetGenralSettings(isSuccess, (Integer) arg(args, 0, Integer.valueOf(0)), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_GET_HEAD_INFO_2:
			onGetHeadInfo(isSuccess, (Setting) arg(args, 0, null));
			break;
		case TYPE_GET_MUTIL_TROOP_INFO_RESULT_2:
			onGetMutilTroopInfoResult(isSuccess, (ArrayList) arg(args, 0, null));
			break;
		case TYPE_GET_TROOP_INFO_RESULT_2:
			onGetTroopInfoResult(isSuccess, (String) arg(args, 0, null));
			break;
		case TYPE_GET_TROOP_MEMBER_CARD_INFO_RESULT_2:
			onGetTroopMemberCardInfoResult(isSuccess, (ArrayList) arg(args, 0, null));
			break;
		case TYPE_GET_TROOP_MEMBER_CARD_INFO_RESULT_3:
			onGetTroopMemberCardInfoResult(isSuccess, (ArrayList) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_GET_TROOP_NICK_NAME_FINISH_4:
			onGetTroopNickNameFinish(isSuccess, (Long) arg(args, 0, Long.valueOf(0L)), (long[]) arg(args, 1, null), (String[]) arg(args, 2, null));
			break;
		case TYPE_MODIFY_TROOP_INFO_2:
			onModifyTroopInfo(isSuccess, (TroopInfo) arg(args, 0, null));
			break;
		case TYPE_MODIFY_TROOP_INFO_PUSH_RESULT_2:
			onModifyTroopInfoPushResult(isSuccess, (ArrayList) arg(args, 0, null));
			break;
		case TYPE_MODIFY_TROOP_INFO_RESULT_2:
			onModifyTroopInfoResult(isSuccess, (ArrayList) arg(args, 0, null));
			break;
		case TYPE_NO_THE_FRIEND_1:
			onNoTheFriend((String) arg(args, 0, null));
			break;
		case TYPE_RENAME_GROUP_RESP_2:
			onRenameGroupResp(isSuccess, (GroupActionResp) arg(args, 0, null));
			break;
		case TYPE_RESORT_GROUP_RESP_2:
			onResortGroupResp(isSuccess, (GroupActionResp) arg(args, 0, null));
			break;
		case TYPE_SET_COMMENT_4:
			onSetComment(isSuccess, (String) arg(args, 0, null), (String) arg(args, 1, null), (Byte) arg(args, 2, Byte.valueOf((byte) 0)));
			break;
		case TYPE_SET_GENRAL_SETTINGS_2:
			onSetGenralSettings(isSuccess, (ArrayList) arg(args, 0, null));
			break;
		case TYPE_SET_GENRAL_SETTINGS_TROOP_FILTER_2:
			onSetGenralSettingsTroopFilter(isSuccess, (Map) arg(args, 0, null));
			break;
		case TYPE_SET_GROUP_FAIL_RESP:
			onSetGroupFailResp();
			break;
		case TYPE_SET_SELF_SIGNATURE_RESULT_1:
			onSetSelfSignatureResult(isSuccess);
			break;
		case TYPE_TROOP_MANAGER_FAILED_1:
			onTroopManagerFailed((Integer) arg(args, 0, Integer.valueOf(0)));
			break;
		case TYPE_TROOP_MANAGER_SUCCESS_3:
			onTroopManagerSuccess((Integer) arg(args, 0, Integer.valueOf(0)), (Byte) arg(args, 1, Byte.valueOf((byte) 0)), (String) arg(args, 2, null));
			break;
		case TYPE_TROOP_SEARCH_4:
			onTroopSearch(isSuccess, (Byte) arg(args, 0, Byte.valueOf((byte) 0)), (TroopInfo) arg(args, 1, null), (Boolean) arg(args, 2, Boolean.FALSE));
			break;
		case TYPE_UPDATE_ADD_FRIEND_2:
			onUpdateAddFriend(isSuccess, (Bundle) arg(args, 0, null));
			break;
		case TYPE_UPDATE_ANSWER_ADDED_FRIEND_3:
			onUpdateAnswerAddedFriend(isSuccess, (String) arg(args, 0, null), (Integer) arg(args, 1, Integer.valueOf(0)));
			break;
		case TYPE_UPDATE_CUSTOM_HEAD_2:
			onUpdateCustomHead(isSuccess, (String) arg(args, 0, null));
			break;
		case TYPE_UPDATE_CUSTOM_HEAD_3:
			onUpdateCustomHead(isSuccess, (String) arg(args, 0, null), (String) arg(args, 1, null));
			break;
		case TYPE_UPDATE_DEL_FRIEND_2:
			onUpdateDelFriend(isSuccess, (Object) arg(args, 0, null));
			break;
		case TYPE_UPDATE_FRIEND_INFO_2:
			onUpdateFriendInfo((String) arg(args, 0, null), (Boolean) arg(args, 1, Boolean.FALSE));
			break;
		case TYPE_UPDATE_FRIEND_LIST_2:
			onUpdateFriendList(isSuccess, (Boolean) arg(args, 0, Boolean.FALSE));
			break;
		case TYPE_UPDATE_LAST_LOGIN_INFO_2:
			onUpdateLastLoginInfo(isSuccess, (Boolean) arg(args, 0, Boolean.FALSE));
			break;
		case TYPE_UPDATE_MOBILE_QQHEAD_3:
			onUpdateMobileQQHead(isSuccess, (String) arg(args, 0, null), (Drawable) arg(args, 1, null));
			break;
		case TYPE_UPDATE_MOVE_GROUP_3:
			onUpdateMoveGroup((String) arg(args, 0, null), (Byte) arg(args, 1, Byte.valueOf((byte) 0)), (Byte) arg(args, 2, Byte.valueOf((byte) 0)));
			break;
		case TYPE_UPDATE_ONLINE_FRIEND_2:
			// a status change tells it with no list of uins (a Boolean)
			onUpdateOnlineFriend(isSuccess, args[0] instanceof String[] ? (String[]) args[0] : null);
			break;
		case TYPE_UPDATE_RECENT_LIST:
			onUpdateRecentList();
			break;
		case TYPE_UPDATE_SIGNATURE_2:
			onUpdateSignature(isSuccess, (String[]) arg(args, 0, null));
			break;
		case TYPE_UPDATE_TROOP_GET_MEMBER_LIST_1:
			onUpdateTroopGetMemberList(isSuccess);
			break;
		case TYPE_UPDATE_TROOP_GET_REMARK_1:
			onUpdateTroopGetRemark(isSuccess);
			break;
		case TYPE_UPDATE_TROOP_HEAD_2:
			onUpdateTroopHead(isSuccess, (String) arg(args, 0, null));
			break;
		case TYPE_UPDATE_TROOP_LIST_1:
			onUpdateTroopList(isSuccess);
			break;
		case TYPE_UPDATE_TROOP_NICKNAME_1:
			onUpdateTroopNickname(isSuccess);
			break;
		default:
			break;
		}
	}

	private static Object arg(Object[] args, int i, Object dflt) {
		return i < args.length && args[i] != null ? args[i] : dflt;
	}

	protected void onAddGroupResp(boolean p0, GroupActionResp p1) {
	}

	protected void onCreateTroopResp(boolean p0, ActionResp p1) {
	}

	protected void onDeleteGroupResp(boolean p0, GroupActionResp p1) {
	}

	protected void onEditTroopLocationRet(long p0, int p1, boolean p2, String p3) {
	}

	protected void onGetGenralSettings(boolean p0, int p1, boolean p2) {
	}

	protected void onGetHeadInfo(boolean p0, Setting p1) {
	}

	protected void onGetMutilTroopInfoResult(boolean p0, ArrayList<TroopInfo> p1) {
	}

	protected void onGetTroopInfoResult(boolean p0, String p1) {
	}

	protected void onGetTroopMemberCardInfoResult(boolean p0, ArrayList<TroopMemberCardInfo> p1) {
	}

	protected void onGetTroopMemberCardInfoResult(boolean p0, ArrayList<TroopMemberCardInfo> p1, boolean p2) {
	}

	protected void onGetTroopNickNameFinish(boolean p0, long p1, long[] p2, String[] p3) {
	}

	protected void onModifyTroopInfo(boolean p0, TroopInfo p1) {
	}

	protected void onModifyTroopInfoPushResult(boolean p0, ArrayList<TroopMemberCardInfo> p1) {
	}

	protected void onModifyTroopInfoResult(boolean p0, ArrayList<TroopMemberCardInfo> p1) {
	}

	protected void onNoTheFriend(String p0) {
	}

	protected void onRenameGroupResp(boolean p0, GroupActionResp p1) {
	}

	protected void onResortGroupResp(boolean p0, GroupActionResp p1) {
	}

	protected void onSetComment(boolean p0, String p1, String p2, byte p3) {
	}

	protected void onSetGenralSettings(boolean p0, ArrayList<String> p1) {
	}

	protected void onSetGenralSettingsTroopFilter(boolean p0, Map<String, Integer> p1) {
	}

	protected void onSetGroupFailResp() {
	}

	protected void onSetSelfSignatureResult(boolean p0) {
	}

	protected void onTroopManagerFailed(int p0) {
	}

	protected void onTroopManagerSuccess(int p0, byte p1, String p2) {
	}

	protected void onTroopSearch(boolean p0, byte p1, TroopInfo p2, boolean p3) {
	}

	protected void onUpdateAddFriend(boolean p0, Bundle p1) {
	}

	protected void onUpdateAnswerAddedFriend(boolean p0, String p1, int p2) {
	}

	protected void onUpdateCustomHead(boolean p0, String p1) {
	}

	protected void onUpdateCustomHead(boolean p0, String p1, String p2) {
	}

	protected void onUpdateDelFriend(boolean p0, Object p1) {
	}

	protected void onUpdateFriendInfo(String p0, boolean p1) {
	}

	protected void onUpdateFriendList(boolean p0, boolean p1) {
	}

	protected void onUpdateLastLoginInfo(boolean p0, boolean p1) {
	}

	protected void onUpdateMobileQQHead(boolean p0, String p1, Drawable p2) {
	}

	protected void onUpdateMoveGroup(String p0, byte p1, byte p2) {
	}

	protected void onUpdateOnlineFriend(boolean p0, String[] p1) {
	}

	protected void onUpdateRecentList() {
	}

	protected void onUpdateSignature(boolean p0, String[] p1) {
	}

	protected void onUpdateTroopGetMemberList(boolean p0) {
	}

	protected void onUpdateTroopGetRemark(boolean p0) {
	}

	protected void onUpdateTroopHead(boolean p0, String p1) {
	}

	protected void onUpdateTroopList(boolean p0) {
	}

	protected void onUpdateTroopNickname(boolean p0) {
	}
}
