package com.tencent.mobileqq.utils;

import android.content.Context;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.DiscussionManager;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.TroopManager;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.TroopMemberInfo;

import java.util.List;

/**
 * Names and states of contacts as the lists show them: friends (remark, else nickname, else
 * uin), troop members (card, else friend name, else nickname), discussion members, phone contacts.
 */
public class ContactUtils {
	/** The default name of a discussion that was never named. */
	private static final String DEFAULT_DISCUSSION_NAME = "讨论组";

	/** Online states that getFriendStatus and getOnlineStatus return. */
	public static final int STATUS_OFFLINE = 0;
	public static final int STATUS_ONLINE = 1;
	public static final int STATUS_AWAY = 2;
	public static final int STATUS_BUSY = 3;
	public static final int STATUS_MOBILE_ONLINE = 7;

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** True when the name is empty (the name comparators test names with it). */
	public static boolean _access$000(String s) {
		return isEmpty(s);
	}

	private static FriendsManager friends(QQAppInterface app) {
		return app == null ? null : (FriendsManager) app.getManager(45);
	}

	private static TroopManager troops(QQAppInterface app) {
		return app == null ? null : (TroopManager) app.getManager(51);
	}

	private static DiscussionManager discussions(QQAppInterface app) {
		return app == null ? null : (DiscussionManager) app.getManager(47);
	}

	private static Friends findFriend(QQAppInterface app, String uin) {
		FriendsManager fm = friends(app);
		return fm == null || uin == null ? null : fm.findFriend(uin);
	}

	// ---- friends

	/** A friend's name as shown: the remark, else the nickname, else the uin. */
	public static String getFriendName(Friends friend) {
		if (friend == null)
			return "";
		if (!isEmpty(friend.remark))
			return friend.remark;
		if (!isEmpty(friend.name))
			return friend.name;
		return friend.uin == null ? "" : friend.uin;
	}

	public static String getFriendDisplayName(Friends friend) {
		return getFriendName(friend);
	}

	public static String getDisplayName(Friends friend) {
		return getFriendName(friend);
	}

	public static String getFriendName(QQAppInterface app, String uin) {
		Friends f = findFriend(app, uin);
		return f != null ? getFriendName(f) : uin;
	}

	/** A name trimmed for display, never null. */
	public static String getDisplayName(String name) {
		return name == null ? "" : name.trim();
	}

	/**
	 * A contact's name: the remark (when preferRemark), else the nickname, else the uin.
	 */
	public static String getBuddyName(QQAppInterface app, String uin, boolean preferRemark) {
		Friends f = findFriend(app, uin);
		if (f != null) {
			if (preferRemark && !isEmpty(f.remark))
				return f.remark;
			if (!isEmpty(f.name))
				return f.name;
		}
		return uin;
	}

	public static String getDisplayName(QQAppInterface app, String uin, boolean preferRemark) {
		return getBuddyName(app, uin, preferRemark);
	}

	public static String getDisplayNameByUin(QQAppInterface app, String uin) {
		return getBuddyName(app, uin, true);
	}

	public static String getContactName(QQAppInterface app, String uin) {
		return getBuddyName(app, uin, true);
	}

	/** The nickname a friend gave himself, else the uin. */
	public static String getNickName(QQAppInterface app, String uin) {
		return getBuddyName(app, uin, false);
	}

	public static String getNickname(QQAppInterface app, String uin) {
		return getNickName(app, uin);
	}

	public static String getNickName(QQAppInterface app, String uin, boolean preferRemark) {
		return getBuddyName(app, uin, preferRemark);
	}

	public static String getFriendNickName(QQAppInterface app, String uin) {
		return getNickName(app, uin);
	}

	/** A friend's nickname (or remark when asked), else the uin. */
	public static String getFriendNick(QQAppInterface app, String uin, boolean preferRemark) {
		return getBuddyName(app, uin, preferRemark);
	}

	/** The remark given to a friend, or null when there is none. */
	public static String getRemarkName(QQAppInterface app, String uin) {
		Friends f = findFriend(app, uin);
		return f == null || isEmpty(f.remark) ? null : f.remark;
	}

	/** True when a nick is a real name, not empty and not the uin itself. */
	public static boolean isValidNick(String nick, String uin) {
		return !isEmpty(nick) && !nick.equals(uin);
	}

	/** The uin a message the account sends carries as its sender. */
	public static String getSenderUin(QQAppInterface app, String uin) {
		return uin;
	}

	// ---- phone contacts

	/** The QQ uin bound to a phone number among the account's phone contacts, or null. */
	public static String getUinByPhoneNum(QQAppInterface app, String phone) {
		if (app == null || isEmpty(phone))
			return null;
		PhoneContactManagerImp pm = (PhoneContactManagerImp) app.getManager(11);
		if (pm == null)
			return null;
		List<PhoneContact> list = pm.getContactList();
		if (list == null)
			return null;
		for (PhoneContact c : list) {
			if (phone.equals(c.mobileNo) || phone.equals(c.unifiedCode) || phone.equals(c.mobileCode))
				return isEmpty(c.uin) || "0".equals(c.uin) ? null : c.uin;
		}
		return null;
	}

	public static String getBindUin(QQAppInterface app, String phone) {
		return getUinByPhoneNum(app, phone);
	}

	public static String getPhoneContactUin(QQAppInterface app, String phone) {
		return getUinByPhoneNum(app, phone);
	}

	public static String getFriendUin(QQAppInterface app, String phone) {
		return getUinByPhoneNum(app, phone);
	}

	// ---- online states

	/**
	 * A friend's state from its detail flag: 30/31 (and 10) online, 50/51 away, 60 busy; else
	 * online on a phone when the mobile client is on line; else offline.
	 */
	public static int getFriendStatus(int status, byte detalStatusFlag, boolean isMqqOnLine, int sqqOnLineState) {
		switch (detalStatusFlag) {
		case 10:
		case 30:
		case 31:
			return STATUS_ONLINE;
		case 50:
		case 51:
			return STATUS_AWAY;
		case 60:
			return STATUS_BUSY;
		default:
			break;
		}
		if (isMqqOnLine || sqqOnLineState == 1)
			return STATUS_MOBILE_ONLINE;
		return STATUS_OFFLINE;
	}

	public static int getFriendStatus(int status, byte detalStatusFlag, boolean isMqqOnLine, int sqqOnLineState,
			int iTermType) {
		return getFriendStatus(status, detalStatusFlag, isMqqOnLine, sqqOnLineState);
	}

	public static int getOnlineStatus(byte detalStatusFlag, int iTermType) {
		return getFriendStatus(0, detalStatusFlag, false, 0);
	}

	public static int getContactStatus(byte detalStatusFlag, int iTermType) {
		return getOnlineStatus(detalStatusFlag, iTermType);
	}

	/** The network a friend is on, from its net type icon id: 1 2G, 2 3G, 3 4G, 4 WiFi. */
	public static String getNetTypeText(int netTypeIconId) {
		switch (netTypeIconId) {
		case 1:
			return "2G";
		case 2:
			return "3G";
		case 3:
			return "4G";
		case 4:
			return "WiFi";
		default:
			return "";
		}
	}

	public static String getNetTypeDescription(int netTypeIconId) {
		return getNetTypeText(netTypeIconId);
	}

	// ---- troops

	/** A troop member's name: the card, else the friend remark or name, else the nickname, else the uin. */
	public static String getTroopMemberName(QQAppInterface app, String troopUin, String memberUin) {
		TroopManager tm = troops(app);
		TroopMemberInfo m = tm == null ? null : tm.getMemberInfo(troopUin, memberUin);
		if (m != null && !isEmpty(m.troopnick))
			return m.troopnick;
		Friends f = findFriend(app, memberUin);
		if (f != null)
			return getFriendName(f);
		if (m != null) {
			if (!isEmpty(m.friendnick))
				return m.friendnick;
			if (!isEmpty(m.autoremark))
				return m.autoremark;
		}
		return memberUin;
	}

	/** The same, with the troop known by its code and uin; a known nickname is given as fallback. */
	public static String getTroopMemberName(QQAppInterface app, String memberUin, String troopCode, String troopUin,
			boolean preferCard) {
		String name = getTroopMemberName(app, !isEmpty(troopUin) ? troopUin : troopCode, memberUin);
		return name;
	}

	public static String getTroopMemberDisplayName(QQAppInterface app, TroopMemberInfo m) {
		if (m == null)
			return "";
		if (!isEmpty(m.troopnick))
			return m.troopnick;
		Friends f = findFriend(app, m.memberuin);
		if (f != null)
			return getFriendName(f);
		if (!isEmpty(m.friendnick))
			return m.friendnick;
		return m.memberuin;
	}

	/** The card a member set in a troop, or null. */
	public static String getGroupNickName(QQAppInterface app, String troopUin, String memberUin) {
		TroopManager tm = troops(app);
		TroopMemberInfo m = tm == null ? null : tm.getMemberInfo(troopUin, memberUin);
		return m == null || isEmpty(m.troopnick) ? null : m.troopnick;
	}

	public static String getTroopMemberNickname(QQAppInterface app, String memberUin, String troopUin, int type,
			int flag) {
		return getTroopMemberName(app, troopUin, memberUin);
	}

	public static String getDisplayName(QQAppInterface app, String troopUin, String memberUin) {
		return getTroopMemberName(app, troopUin, memberUin);
	}

	/** A sender's name in a session: by troop (type 1), by discussion (type 3000), else as a buddy. */
	public static String getDisplayName(QQAppInterface app, String senderUin, String sessionUin, int sessionType,
			int flag) {
		if (sessionType == 1)
			return getTroopMemberName(app, sessionUin, senderUin);
		if (sessionType == 3000)
			return getDiscussionMemberName(app, sessionUin, senderUin);
		return getBuddyName(app, senderUin, true);
	}

	public static String getNicknameInSession(QQAppInterface app, SessionInfo session, String uin) {
		if (session == null)
			return getBuddyName(app, uin, true);
		String sessionUin = session.troopUin != null && session.curType == 1 ? session.troopUin : session.curFriendUin;
		return getDisplayName(app, uin, sessionUin, session.curType, 0);
	}

	// ---- discussions

	/** A discussion member's name: the remark given in the discussion, else the name, else the uin. */
	public static String getDiscussionMemberName(DiscussionMemberInfo m, String discussionUin) {
		if (m == null)
			return "";
		if (!isEmpty(m.inteRemark))
			return m.inteRemark;
		if (!isEmpty(m.memberName))
			return m.memberName;
		return m.memberUin;
	}

	public static String getDiscussionMemberName(QQAppInterface app, String discussionUin, String memberUin) {
		Friends f = findFriend(app, memberUin);
		if (f != null && !isEmpty(f.remark))
			return f.remark;
		DiscussionManager dm = discussions(app);
		DiscussionMemberInfo m = dm == null ? null : dm.getDiscussionMember(discussionUin, memberUin);
		if (m != null)
			return getDiscussionMemberName(m, discussionUin);
		return f != null ? getFriendName(f) : memberUin;
	}

	/** A discussion's name, else the default name of a discussion. */
	public static String getDiscussionName(Context context, DiscussionInfo info) {
		if (info != null && !isEmpty(info.discussionName))
			return info.discussionName;
		return getDefaultDiscussionName(context, info);
	}

	public static String getDiscussionDisplayName(Context context, DiscussionInfo info) {
		return getDiscussionName(context, info);
	}

	public static String getDefaultDiscussionName(Context context, DiscussionInfo info) {
		return DEFAULT_DISCUSSION_NAME;
	}

	public static String getDiscussionDefaultName(Context context, DiscussionInfo info) {
		return getDefaultDiscussionName(context, info);
	}

	public static String getDiscussionName(QQAppInterface app, Context context, String uin) {
		DiscussionManager dm = discussions(app);
		DiscussionInfo info = dm == null ? null : dm.getDiscussion(uin);
		return info == null ? uin : getDiscussionName(context, info);
	}

	public static String getDiscussionName(QQAppInterface app, String uin) {
		return getDiscussionName(app, app == null ? null : app.getApp(), uin);
	}
}
