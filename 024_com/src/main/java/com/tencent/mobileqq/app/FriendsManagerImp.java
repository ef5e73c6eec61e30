/*
 * Bundles friend, troop, discussion and display-name lookups behind the FriendManager interface.
 * Nearly every call is forwarded to one of three managers fetched from the app interface in the
 * constructor, or to ContactUtils together with the app. The three manager fields are set once and
 * shared by all methods, while the special-care manager is built only on first use. The methods
 * that hold their own logic are preloadRecentUsers, updateFriendRemark, clearSpecialCare,
 * resetFriendState and updateInteRemark. They split recent contacts by type or combine a lookup
 * with a conditional write made through this class's own methods.
 */
package com.tencent.mobileqq.app;

import com.tencent.mobileqq.activity.specialcare.QvipSpecialCareManager;
import com.tencent.mobileqq.app.proxy.ProxyManager;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.ContactCard;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.OpenTroopInfo;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.widget.TraceUtils;

import friendlist.GetOnlineInfoResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FriendsManagerImp
  implements FriendManager
{
  /**
   * Shared app interface: it supplies the current uin and the proxy manager, and it is the context
   * passed to every ContactUtils name lookup.
   */
  private QQAppInterface app;
  private DiscussionManager discussionManager;
  private FriendsManager friendsManager;
  /**
   * Left null by the constructor and created lazily in clearSpecialCare, so only the
   * friend-removal path ever builds it.
   */
  private QvipSpecialCareManager specialCareManager;
  /**
   * Protected rather than private, so subclasses in the package can reach troop storage directly,
   * unlike the other two managers.
   */
  protected TroopManager troopManager;

  /**
   * Resolves the three managers once by numeric key and casts each to its expected type; every
   * later delegation relies on these fields staying set.
   */
  public FriendsManagerImp(QQAppInterface paramQQAppInterface)
  {
    this.app = paramQQAppInterface;
    this.friendsManager = ((FriendsManager)paramQQAppInterface.getManager(45));
    this.discussionManager = ((DiscussionManager)paramQQAppInterface.getManager(47));
    this.troopManager = ((TroopManager)paramQQAppInterface.getManager(46));
  }

  /**
   * Sorts the recent-contact list into friend, troop and discussion uin lists and hands each list
   * to its own manager in one pass. Types other than the three matched cases are dropped. No
   * deduplication happens here, so a uin listed twice is passed on twice.
   */
  public void preloadRecentUsers(List paramList)
  {
    TraceUtils.traceBegin("preloadFriends");

    TraceUtils.traceBegin("splitRecents");
    // Index 1 collects friend uins, 2 troop uins and 3 discussion uins; the capacity of 4 is only
    // an initial size and the lists grow as needed.
    ArrayList localArrayList1 = new ArrayList(4);
    ArrayList localArrayList2 = new ArrayList(4);
    ArrayList localArrayList3 = new ArrayList(4);
    // The current user's own uin is seeded first, so the friend load always has at least one uin
    // even when the recent list is empty.
    localArrayList1.add(this.app.getCurrentUin());
    // split recent users by type: 0 friends, 1 troops, 3000 discussions
    for (RecentUser localRecentUser : (List<RecentUser>)paramList)
    {
      switch (localRecentUser.type)
      {
      case 0:
        localArrayList1.add(localRecentUser.uin);
        break;
      case 1:
        localArrayList2.add(localRecentUser.uin);
        break;
      case 3000:
        localArrayList3.add(localRecentUser.uin);
        break;
      default:
        break;
      }
    }
    TraceUtils.traceEnd();
    // The trace label carries the friend-list size including the seeded own uin: the user plus two
    // type-0 recents gives "queryFriends_3".
    TraceUtils.traceBegin("queryFriends_" + localArrayList1.size());
    // Friends are loaded first, then discussion ids are saved, then troops; this nested trace
    // section closes at the following traceEnd and the outer "preloadFriends" section closes after
    // it.
    this.friendsManager.loadFriendUins(localArrayList1);
    this.discussionManager.saveDiscussionIds(localArrayList3);
    this.troopManager.saveTroops(localArrayList2);
    TraceUtils.traceEnd();

    TraceUtils.traceEnd();
  }

  public boolean isFriendsLoaded()
  {
    return this.friendsManager.isLoaded();
  }

  public void loadTroops()
  {
    this.troopManager.load();
  }

  void processList(List paramList)
  {
  }

  public void refreshFriends()
  {
    this.friendsManager.refresh();
  }

  /**
   * getFriend forwards to friendsManager.findFriend, while this class's own findFriend below
   * forwards to queryFriend, so the method names do not line up across the two layers.
   */
  @Override
  public Friends getFriend(String paramString)
  {
    return this.friendsManager.findFriend(paramString);
  }

  public Friends findFriend(String paramString)
  {
    return this.friendsManager.queryFriend(paramString);
  }

  @Override
  public Card getCard(String paramString)
  {
    return this.friendsManager.getCard(paramString);
  }

  public ContactCard getContactCard(String paramString)
  {
    return this.friendsManager.loadContactCard(paramString);
  }

  Card findCard(String paramString)
  {
    return this.friendsManager.loadCard(paramString);
  }

  public void saveCard(Card paramCard)
  {
    this.friendsManager.saveCard(paramCard);
  }

  public boolean saveFriend(Friends paramFriends)
  {
    return this.friendsManager.saveFriend(paramFriends);
  }

  public boolean saveFriends(Friends[] paramArrayOfFriends, int paramInt)
  {
    return this.friendsManager.saveFriends(paramArrayOfFriends, paramInt);
  }

  public boolean saveEntity(Entity paramEntity)
  {
    return this.friendsManager.saveEntity(paramEntity);
  }

  public void saveDiscussionMember(DiscussionMemberInfo paramDiscussionMemberInfo)
  {
    this.discussionManager.saveDiscussionMember(paramDiscussionMemberInfo);
  }

  public void removeDiscussions(List paramList)
  {
    this.discussionManager.removeDiscussions(paramList);
  }

  /**
   * Writes the new remark through the friends manager, then mirrors it into the recent-user record
   * stored under the friend's uin with type 0, so the recent list shows the same name.
   */
  public void updateFriendRemark(Friends paramFriends)
  {
    this.friendsManager.updateFriendRemark(paramFriends);
    ProxyManager localProxyManager = this.app.getProxyManager();
    RecentUser localRecentUser = localProxyManager.getRecentUserProxy().getRecentUser(paramFriends.uin, 0);
    // The recent-user record is rewritten only when its status equals 1001; in any other status
    // the stored display name is left as it was.
    if (localRecentUser.getStatus() == 1001)
    {
      // A null remark falls back to the friend's plain name. For example, remark null and name
      // "Ann" stores "Ann".
      localRecentUser.displayName = (paramFriends.remark != null) ? paramFriends.remark : paramFriends.name;
      localProxyManager.getRecentUserProxy().saveRecentUser(localRecentUser);
    }
  }

  public Friends findFriendByNames(String paramString1, String paramString2, byte paramByte)
  {
    return this.friendsManager.queryFriendByNames(paramString1, paramString2);
  }

  public Friends createFriend(String paramString, byte[] paramArrayOfByte, long paramLong)
  {
    return this.friendsManager.createFriend(paramString, paramArrayOfByte, paramLong);
  }

  public void updateFriendStatus(String paramString, int paramInt)
  {
    this.friendsManager.updateFriendStatus(paramString, paramInt);
  }

  protected boolean checkFriendFlag(String paramString, int paramInt)
  {
    return this.friendsManager.checkFriendFlag(paramString, paramInt);
  }

  protected void updateFriendName(String paramString1, String paramString2)
  {
    this.friendsManager.updateFriendName(paramString1, paramString2);
  }

  protected void deleteFriend(String paramString)
  {
    this.friendsManager.deleteFriend(paramString);
  }

  @Override
  public boolean isFriend(String paramString)
  {
    return this.friendsManager.isFriend(paramString);
  }

  protected void removeFriendRecord(String paramString)
  {
    this.friendsManager.removeFriendRecord(paramString);
  }

  public void updateFriendInfo(String paramString1, short paramShort, String paramString2, String paramString3)
  {
    this.friendsManager.updateFriendInfo(paramString1, paramShort, paramString2, paramString3);
  }

  public Friends findFriendByAlias(String paramString1, String paramString2)
  {
    return this.friendsManager.findFriendByAlias(paramString1, paramString2);
  }

  protected void setFriendType(String paramString, byte paramByte)
  {
    this.friendsManager.setFriendType(paramString, paramByte);
  }

  protected void setFriendData(String paramString, byte[] paramArrayOfByte, short paramShort)
  {
    this.friendsManager.setFriendData(paramString, paramArrayOfByte, paramShort);
  }

  protected void clearFriend(String paramString)
  {
    this.friendsManager.clearFriend(paramString);
  }

  protected TroopInfo getTroopInfo(String paramString1, String paramString2)
  {
    return this.troopManager.getTroopInfo(paramString1, paramString2);
  }

  public void saveFriendsBlob(byte[] paramArrayOfByte)
  {
    this.friendsManager.saveFriendsBlob(paramArrayOfByte);
  }

  public void saveTroop(TroopInfo paramTroopInfo)
  {
    this.troopManager.saveTroop(paramTroopInfo);
  }

  @Override
  public Friends getFriendFromCache(String paramString)
  {
    return this.friendsManager.getFriendFromCache(paramString);
  }

  @Override
  public boolean hasFriend(String paramString)
  {
    return this.friendsManager.hasFriend(paramString);
  }

  /**
   * Unlike most methods, the name getters go through ContactUtils with the app rather than through
   * the held managers.
   */
  @Override
  public String getContactName(String paramString)
  {
    return ContactUtils.getContactName(this.app, paramString);
  }

  @Override
  public String getNickName(String paramString)
  {
    return ContactUtils.getNickName(this.app, paramString);
  }

  @Override
  public String getRemarkName(String paramString)
  {
    return ContactUtils.getRemarkName(this.app, paramString);
  }

  @Override
  public String getFriendRemark(String paramString)
  {
    return this.friendsManager.getFriendRemark(paramString);
  }

  @Override
  public int getFriendStatus(String paramString)
  {
    return this.friendsManager.getFriendStatus(paramString);
  }

  @Override
  public boolean isSpecialFriend(String paramString)
  {
    return this.friendsManager.isSpecialFriend(paramString);
  }

  void setFriendLevel(String paramString, int paramInt)
  {
    this.friendsManager.setFriendLevel(paramString, paramInt);
  }

  /**
   * The friend is removed first and the special-care entry is cleared second, so the special-care
   * step runs even after the friend record is gone.
   */
  public void removeFriendAndSpecialCare(String paramString)
  {
    this.friendsManager.removeFriend(paramString);

    clearSpecialCare(paramString);
  }

  /**
   * Deletes the special-care entry for a uin and clears its setting only when a delete call
   * reports success.
   */
  private void clearSpecialCare(String paramString)
  {
    // Built once on first use and kept in the field, so later calls reuse the same instance.
    if (this.specialCareManager == null) {
      this.specialCareManager = new QvipSpecialCareManager(this.app);
    }
    // deleteSpecialCare runs a second time, in the check below, only when the first call is skipped
    // or returns false. The setting is cleared when either call returns true.
    boolean deleted = false;
    // For a uin not in special care, the first delete is skipped and the delete in the condition
    // below runs once. For a uin in special care whose delete returns true, the second delete is
    // short-circuited and the setting is cleared.
    if (this.specialCareManager.isSpecialCare(paramString)) {
      deleted = this.specialCareManager.deleteSpecialCare(paramString);
    }
    if (deleted || this.specialCareManager.deleteSpecialCare(paramString))
      this.specialCareManager.clearSpecialCareSetting(paramString);
  }

  public void deleteTroop(String paramString)
  {
    this.troopManager.deleteTroop(paramString);
  }

  @Override
  public ArrayList getAllFriends()
  {
    return this.friendsManager.getAllFriends();
  }

  @Override
  public ArrayList getFriendCategories()
  {
    return this.friendsManager.getFriendCategories();
  }

  @Override
  public Groups getGroup(String paramString)
  {
    return this.friendsManager.getGroup(paramString);
  }

  @Override
  public int getGroupIndex(String paramString)
  {
    return this.friendsManager.getGroupIndex(paramString);
  }

  @Override
  public int getFriendCount()
  {
    return this.friendsManager.getFriendCount();
  }

  @Override
  public DiscussionInfo getDiscussion(String paramString)
  {
    return this.discussionManager.getDiscussion(paramString);
  }

  public void saveDiscussion(DiscussionInfo paramDiscussionInfo)
  {
    this.discussionManager.saveDiscussion(paramDiscussionInfo);
  }

  @Override
  public TroopInfo getTroop(String paramString)
  {
    return this.troopManager.getTroop(paramString);
  }

  @Override
  public boolean hasDiscussion(String paramString)
  {
    return this.discussionManager.hasDiscussion(paramString);
  }

  @Override
  public ArrayList getSpecialCareList()
  {
    return this.friendsManager.getSpecialCareList();
  }

  @Override
  public boolean isFriendsSynced()
  {
    return this.friendsManager.isFriendsSynced();
  }

  @Override
  public String getDisplayNameByUin(String paramString)
  {
    return ContactUtils.getDisplayNameByUin(this.app, paramString);
  }

  public void updateTroop(TroopInfo paramTroopInfo)
  {
    this.troopManager.updateTroop(paramTroopInfo);
  }

  public String getTroopDisplayName(String paramString)
  {
    return this.troopManager.getTroopDisplayName(paramString);
  }

  void removeTroopInfo(TroopInfo paramTroopInfo)
  {
    this.troopManager.removeTroopInfo(paramTroopInfo);
  }

  void updateFriendsBatch(Friends[] paramArrayOfFriends, long paramLong, boolean paramBoolean)
  {
    this.friendsManager.updateFriendsBatch(paramArrayOfFriends, paramLong, paramBoolean);
  }

  void saveGroups(Groups[] paramArrayOfGroups)
  {
    this.friendsManager.saveGroups(paramArrayOfGroups);
  }

  void saveDiscussionList(ArrayList paramArrayList, long paramLong)
  {
    this.troopManager.saveTroopList(paramArrayList, paramLong);
  }

  void removeTroopList(ArrayList paramArrayList, long paramLong)
  {
    this.troopManager.removeTroopList(paramArrayList, paramLong);
  }

  public void saveGroup(Groups paramGroups)
  {
    this.friendsManager.saveGroup(paramGroups);
  }

  void setGroupState(int paramInt)
  {
    this.friendsManager.setGroupState(paramInt);
  }

  void handleOnlineInfo(String paramString, GetOnlineInfoResp paramGetOnlineInfoResp)
  {
    this.friendsManager.handleOnlineInfo(paramString, paramGetOnlineInfoResp);
  }

  void saveFriendsList(ArrayList paramArrayList)
  {
    this.friendsManager.saveFriendsList(paramArrayList);
  }

  void removeFriendsList(ArrayList paramArrayList)
  {
    this.friendsManager.removeFriendsList(paramArrayList);
  }

  @Override
  public void removeDiscussion(String paramString)
  {
    this.discussionManager.removeDiscussion(paramString);
  }

  @Override
  public ArrayList getDiscussionMembers(String paramString)
  {
    return this.discussionManager.getDiscussionMembers(paramString);
  }

  public void refreshTroops()
  {
    this.troopManager.refreshTroops();
  }

  public boolean saveTroops(List paramList)
  {
    return this.troopManager.saveTroops(paramList);
  }

  public List getTroopMembers(String paramString)
  {
    return this.troopManager.getTroopMembers(paramString);
  }

  /**
   * Passes all eleven arguments straight through in order. The typed variant below differs only by
   * the extra byte placed before the final long.
   */
  public boolean saveTroopInfo(String paramString1, String paramString2, String paramString3, int paramInt1, String paramString4, String paramString5, int paramInt2, int paramInt3, int paramInt4, long paramLong1, long paramLong2)
  {
    return this.troopManager.saveTroopInfo(paramString1, paramString2, paramString3, paramInt1, paramString4, paramString5, paramInt2, paramInt3, paramInt4, paramLong1, paramLong2);
  }

  public boolean saveTroopInfoWithType(String paramString1, String paramString2, String paramString3, int paramInt1, String paramString4, String paramString5, int paramInt2, int paramInt3, int paramInt4, long paramLong1, byte paramByte, long paramLong2)
  {
    return this.troopManager.saveTroopInfoWithType(paramString1, paramString2, paramString3, paramInt1, paramString4, paramString5, paramInt2, paramInt3, paramInt4, paramLong1, paramByte, paramLong2);
  }

  public boolean checkTroopMember(String paramString1, String paramString2)
  {
    return this.troopManager.checkTroopMember(paramString1, paramString2);
  }

  public String getTroopMemberCard(String paramString1, String paramString2)
  {
    return this.troopManager.getTroopMemberCard(paramString1, paramString2);
  }

  public String getMemberDisplayName(TroopMemberInfo paramTroopMemberInfo)
  {
    return ContactUtils.getTroopMemberDisplayName(this.app, paramTroopMemberInfo);
  }

  public String getGroupNickName(String paramString1, String paramString2)
  {
    return ContactUtils.getGroupNickName(this.app, paramString1, paramString2);
  }

  public String getTroopMemberName(String paramString1, String paramString2)
  {
    return ContactUtils.getTroopMemberName(this.app, paramString1, paramString2);
  }

  public boolean checkTroopFlag(String paramString1, String paramString2)
  {
    return this.troopManager.checkTroopFlag(paramString1, paramString2);
  }

  @Override
  public String getDiscussionMemberName(String paramString1, String paramString2)
  {
    return ContactUtils.getDiscussionMemberName(this.app, paramString1, paramString2);
  }

  @Override
  public DiscussionMemberInfo getDiscussionMember(String paramString1, String paramString2)
  {
    return this.discussionManager.getDiscussionMember(paramString1, paramString2);
  }

  public boolean hasDiscussionMember(String paramString1, String paramString2)
  {
    return this.discussionManager.hasDiscussionMember(paramString1, paramString2);
  }

  @Override
  public void saveDiscussionMembers(String paramString, ArrayList paramArrayList)
  {
    this.discussionManager.saveDiscussionMembers(paramString, paramArrayList);
  }

  @Override
  public int getDiscussionMemberCount(String paramString)
  {
    return this.discussionManager.getDiscussionMemberCount(paramString);
  }

  public void onDiscussionChanged(String paramString, int paramInt)
  {
  }

  boolean trySaveDiscussionList(ArrayList paramArrayList, long paramLong)
  {
    return this.discussionManager.saveDiscussionList(paramArrayList, paramLong);
  }

  public void removeDiscussionMember(String paramString1, String paramString2)
  {
    this.discussionManager.removeDiscussionMember(paramString1, paramString2);
  }

  @Override
  public void updateDiscussionMembers(String paramString, Set paramSet)
  {
    this.discussionManager.updateDiscussionMembers(paramString, paramSet);
  }

  @Override
  public String getTroopRemark(String paramString)
  {
    return this.troopManager.getTroopRemark(paramString);
  }

  public void setFriendFlag(long paramLong, byte paramByte)
  {
    this.friendsManager.setFriendFlag(paramLong, paramByte);
  }

  void onFriendsUpdated()
  {
  }

  public ArrayList getFriendsByType(int paramInt)
  {
    return this.friendsManager.getFriendsByType(paramInt);
  }

  @Override
  public boolean hasTroops()
  {
    return this.troopManager.hasTroops();
  }

  @Override
  public boolean hasFriendRecord(String paramString)
  {
    return this.friendsManager.hasFriendRecord(paramString);
  }

  @Override
  public void setFriendFavorite(String paramString, boolean paramBoolean)
  {
    this.friendsManager.setFriendFavorite(paramString, paramBoolean);
  }

  public void clearTroops()
  {
    this.troopManager.clearTroops();
  }

  @Override
  public void clearOpenTroops()
  {
    this.troopManager.clearOpenTroops();
  }

  @Override
  public ArrayList getTroopList()
  {
    return this.troopManager.getTroopList();
  }

  public EntityTransaction getTransaction()
  {
    return this.friendsManager.getTransaction();
  }

  @Override
  public void saveOpenTroop(OpenTroopInfo paramOpenTroopInfo, boolean paramBoolean)
  {
    this.troopManager.saveOpenTroop(paramOpenTroopInfo, paramBoolean);
  }

  @Override
  public void saveTroopMap(Map paramMap)
  {
    this.troopManager.saveTroopMap(paramMap);
  }

  /**
   * Routes through removeOpenTroop instead of calling the troop manager itself, so a subclass
   * override of removeOpenTroop also changes this path.
   */
  @Override
  public void removeOpenTroopInfo(String paramString)
  {
    removeOpenTroop(paramString);
  }
  
  @Override
  public void removeOpenTroop(String paramString)
  {
    this.troopManager.removeOpenTroop(paramString);
  }

  @Override
  public void dismissTroop(String paramString)
  {
    this.troopManager.dismissTroop(paramString);
  }

  @Override
  public ArrayList getFavOpenTroops()
  {
    return this.troopManager.getFavOpenTroops();
  }

  @Override
  public OpenTroopInfo getOpenTroop(String paramString)
  {
    return this.troopManager.getOpenTroop(paramString);
  }

  @Override
  public String getTroopAlias(String paramString)
  {
    return this.troopManager.getTroopAlias(paramString);
  }

  @Override
  public void updateOpenTroop(String paramString)
  {
    this.troopManager.updateOpenTroop(paramString);
  }

  @Override
  public boolean isTroopOpen(String paramString)
  {
    return this.troopManager.isTroopOpen(paramString);
  }

  @Override
  public List getOpenTroops()
  {
    return this.troopManager.getOpenTroops();
  }

  @Override
  public boolean isFriendSuspended(String paramString)
  {
    return this.friendsManager.isFriendSuspended(paramString);
  }

  public List getTroopMembersList(String paramString)
  {
    return this.troopManager.getTroopMembersList(paramString);
  }

  public void removeTroopMember(String paramString)
  {
    this.troopManager.removeTroopMember(paramString);
  }

  @Override
  public ExtensionInfo getFriendExtension(String paramString)
  {
    return this.friendsManager.getFriendExtension(paramString);
  }

  public void saveFriendExtension(ExtensionInfo paramExtensionInfo)
  {
    this.friendsManager.saveFriendExtension(paramExtensionInfo);
  }

  public void removeFriends(List paramList)
  {
    this.friendsManager.removeFriends(paramList);
  }

  @Override
  public List getAllTroops()
  {
    return this.troopManager.getAllTroops();
  }

  @Override
  public void onDestroy()
  {
  }

  @Override
  public boolean isTroopBlocked(String paramString)
  {
    return this.troopManager.isTroopBlocked(paramString);
  }

  @Override
  public boolean updateTroopTime(String paramString, long paramLong)
  {
    return this.troopManager.updateTroopTime(paramString, paramLong);
  }

  @Override
  public boolean isTroopMuted(String paramString)
  {
    return this.troopManager.isTroopMuted(paramString);
  }

  /**
   * Resets a friend's level to 10 when its status is 20 or at most 0, and does nothing for a uin
   * that Friends.isValidUin rejects.
   */
  public void resetFriendState(long paramLong)
  {
    if (Friends.isValidUin(paramLong))
    {
      // The numeric uin is turned into its decimal string because the status and level methods key
      // friends by string.
      String str = String.valueOf(paramLong);
      // Both the status lookup and the level write go through this class's methods, which delegate
      // to friendsManager. For example, a valid uin with status 0 gets level 10, and one with
      // status 5 is left unchanged.
      if ((getFriendStatus(str) == 20) || (getFriendStatus(str) <= 0))
        setFriendLevel(str, 10);
    }
  }

  /**
   * Sets a discussion member's inteRemark from raw bytes and returns the member, whether or not
   * anything changed. It returns null when the bytes are null or empty, or when no member matches
   * the discussion and member ids.
   */
  public DiscussionMemberInfo updateInteRemark(byte[] paramArrayOfByte, String paramString1, String paramString2, boolean paramBoolean)
  {
    DiscussionMemberInfo localDiscussionMemberInfo;
    // Null or zero-length bytes skip the lookup entirely, so an empty remark can never overwrite
    // an existing one through this method.
    if ((paramArrayOfByte != null) && (paramArrayOfByte.length > 0))
    {
      localDiscussionMemberInfo = getDiscussionMember(paramString1, paramString2);
      if (localDiscussionMemberInfo != null)
      {
        // The bytes are decoded with the platform default charset, which makes str non-null from
        // here on.
        String str = new String(paramArrayOfByte);
        // The member is updated only when the decoded remark differs from the stored one or none
        // is stored yet, so an unchanged remark leaves the source value untouched.
        if ((localDiscussionMemberInfo.inteRemark == null) || (!localDiscussionMemberInfo.inteRemark.equals(str)))
        {
          localDiscussionMemberInfo.inteRemark = str;
          // The source becomes 129 when the remark matches the member's own name and 128
          // otherwise. For example, remark "Bob" with memberName "Bob" gives 129, and "Bobby"
          // gives 128.
          if ((str != null) && (str.equals(localDiscussionMemberInfo.memberName)))
            localDiscussionMemberInfo.inteRemarkSource = 129L;
          else
            localDiscussionMemberInfo.inteRemarkSource = 128L;
          // With the flag false, only the returned object changes and nothing is written back, so
          // the caller must save it if the change is to persist.
          if (paramBoolean)
            saveDiscussionMember(localDiscussionMemberInfo);
        }
      }
    }
    else
    {
      localDiscussionMemberInfo = null;
    }
    // The returned member is the object obtained from getDiscussionMember, carrying whatever
    // changes were made above.
    return localDiscussionMemberInfo;
  }
}
