package com.tencent.mobileqq.model;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.OpenTroopInfo;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.SearchHistory;
import com.tencent.mobileqq.data.TroopInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mqq.manager.Manager;

/**
 * Manager for friends, groups, discussions, troops, public accounts and search history, keyed
 * mostly by uin strings.
 */
public interface FriendManager extends Manager {
	/**
	 * Kept as -100 in the interface; its meaning is not defined here.
	 */
	public static final int VALUE_INVALID = -100;

	public void clearFriendCache(String uin);

	public void deletePublicAccount(PublicAccountInfo publicAccount);

	public boolean isBlack(String uin);

	public boolean isBlocked(String uin);

	public boolean isDeleted(String uin);

	/**
	 * Takes a long "since" value besides the uin.
	 */
	public boolean isFriendAt(String uin, long since);

	public boolean isHidden(String uin);

	public boolean isLocked(String uin);

	public boolean isSpecial(String uin);

	public boolean isVisible(String uin);

	public boolean hasSpecialCare();

	public void markRead(String uin);

	public void refreshFriend(String uin);

	public void removeFriend(String uin);

	public void removeFriendCache(String uin);

	/**
	 * The boolean chooses whether the local store is written as well as the in-memory state.
	 */
	public void saveOpenTroopInfo(OpenTroopInfo openTroopInfo, boolean updateLocalBD);

	public void savePublicAccount(PublicAccountInfo publicAccount);

	public void saveSearchHistory(SearchHistory searchHistory);

	public void setFriendFlag(String uin, boolean flag);

    public void setFriendList(String uin, ArrayList friendList);

    public void saveFriendsList(List friendsList, long myTIMStatus);

    /**
     * Two flags on top of saveFriendsList, keepStranger and clearFlags, for how existing entries
     * are treated.
     */
    public void saveFriendsListWithFlags(List friendsList, long myTIMStatus, boolean keepStranger, boolean clearFlags);

    public void saveFriendMap(Map friendsMap);

    public String getAvatarUrl(String uin);

    public Card getCard(String uin);

    /** The stored card of uin, as getCard gives it. */
    public Card findCard(String uin);

    public DiscussionInfo getDiscussionInfo(String discussionUin);

    /**
     * Needs both the discussion uin and the member uin to find one member.
     */
    public DiscussionMemberInfo getDiscussionMember(String discussionUin, String memberUin);

    /** Every member of a discussion (DiscussionMemberInfo), empty for one not known. */
    public ArrayList getDiscussionMembers(String discussionUin);

    public String getDisplayName(String uin);

    public Friends getFriendByUin(String uin);

    public Friends findFriend(String uin);

    public int getFriendCount();

    public int getFriendLevel(String uin);

    public String getFriendRemark(String uin);

    /** The name a friend is shown by (remark, else nickname); the uin for one not stored. */
    public default String getFriendName(String uin) {
        Friends friend = findFriend(uin);
        return friend != null ? com.tencent.mobileqq.utils.ContactUtils.getFriendName(friend) : uin;
    }

    public int getFriendStatus(String uin);

    public int getFriendType(String uin);

    public String getShowName(String uin);

    public ArrayList getGroupUins(String uin);

    public ArrayList getFriendUinsOf(String uin);

    public Groups getGroups(String uin);

    /** The friend group of a group id given as a string, or null. */
    public Groups findGroup(String groupId);

    public List getGroupList();

    /** The recent conversations (RecentUser rows). */
    public List getRecentUsers();

    /** The recent conversation with this uin and type, or null. */
    public com.tencent.mobileqq.data.RecentUser findRecentUser(String uin, int type);

    /** Drops a recent conversation. */
    public void deleteRecentUser(com.tencent.mobileqq.data.RecentUser user);

    /** Whether the friend list has been read. */
    public boolean isFriendListReady();

    /** The friend groups (Groups rows), in their order. */
    public ArrayList getFriendGroupList();

    public List getGroupEntities();

    /** A group's members: its friends, or the troops (-1003) or discussions (-1004). */
    public List getFriendsInGroup(String groupId);

    /**
     * Takes a second name alongside the uin for the merged name.
     */
    public String getMergedName(String uin, String SignatureName);

    /**
     * Keyed by a code, not by a uin.
     */
    public OpenTroopInfo getOpenTroopInfo(String code);

    /** Forgets the open troop of a troop uin (or code), in memory and in the database. */
    public void removeOpenTroopInfo(String troopUin);

    /** The favourite open troops, oldest first. */
    public ArrayList getFavOpenTroops();

    public String getPhone(String uin);

    public ArrayList getRecentList();

    public String getRemarkName(String uin);

    public String getSignature(String uin);

    public TroopInfo getTroopInfo(String uin);

    /** The troop of this uin (as getTroopInfo). */
    public default TroopInfo findTroopInfo(String uin) {
        return getTroopInfo(uin);
    }

    /** The troop's code, or its uin when the troop or its code is not known. */
    public default String getTroopCode(String uin) {
        TroopInfo troop = getTroopInfo(uin);
        return troop == null || troop.troopcode == null ? uin : troop.troopcode;
    }

    /** The troop's name, or its uin when the troop is not known. */
    public default String getTroopName(String uin) {
        TroopInfo troop = getTroopInfo(uin);
        return troop == null ? uin : troop.getTroopName();
    }

    public ArrayList getTroopFriendUins();

    public ArrayList getFriendUins();

    public List getAllFriends();

    public ArrayList getBlackList();

    public PublicAccountInfo getPublicAccountInfo(String publicUin);

    public ArrayList getAllUins();

    public List getFriendSnapshot();

    public String getNickname(String uin);

    public boolean isFriend(String uin);

    public boolean isOnline();

    public boolean isRecent(String uin);

    public PublicAccountInfo findPublicAccount(String uin);

    public void reloadFriends();

    /** The name of memberUin within the discussion discussionUin. */
    public String resolveDiscussionMemberName(String discussionUin, String memberUin);

    /** The recent-list entry of a uin and type, a new one when there is none. */
    public RecentUser getRecentUser(String uin, int type);

    /** Keeps the recent-list entry and stores it. */
    public void saveRecentUser(RecentUser recentUser);

}
