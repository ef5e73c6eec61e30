/*
 * Resolves display names for friends, troops (type 1) and discussions (type 3000) from stored
 * entities and keeps them in an in-memory name cache. Troop and discussion keys get the type
 * appended after "&", so they stay apart from friend keys that use the plain uin. Each lookup
 * opens its own entity manager and closes it before returning. A second cache maps troop codes to
 * troop uins for member nickname lookups, and release empties only the name cache.
 */
package com.tencent.mobileqq.app.proxy;

import android.util.Pair;

import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.EntityManager;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mqq.app.Constants;

public class FriendProxy extends BaseProxy {
	private static final int MAX_CACHE_SIZE = 50;
	 /**
	  * Keys are a plain uin for friends, "uin&1" for troops, "uin&3000" for discussions and
	  * "discussionUin&memberUin&3000" for discussion members. Each value is a Pair whose second
	  * item holds the name; the first item is always null in the code here.
	  */
	 private ConcurrentHashMap nameCache;
	 /**
	  * Maps a troop code to its troop uin; filled by getTroopUin and left untouched by release.
	  */
	 private HashMap troopUinCache;
	 private String logTag;

	  public FriendProxy(QQAppInterface app, ProxyManager manager)
	  {
	    super(app, manager);
	    this.logTag = "FriendInfoProxy";
	    this.nameCache = new ConcurrentHashMap();
	    this.troopUinCache = new HashMap();
	  }

	  /**
	   * Returns false only for a null nickname and otherwise stores it. For example, uin "100"
	   * with type 1 gives key "100&1", and with type 0 gives key "100".
	   */
	  public boolean updateNickname(String uin, int type, String nickname)
	  {
	    if (nickname == null)
	      return false;
	    String key = null;
	    if ((1 == type) || (3000 == type))
	      key = uin + "&" + type;
	    else
	      key = uin;
	    // Only a friend-style key, with no suffix, can match the current uin, so only the user's
	    // own nickname is also saved as an application property named after nickName plus the uin.
	    if ((key != null) && (key.equals(this.app.getCurrentUin())))
	      this.app.getApplication().setProperty(Constants.PropertiesKey.nickName.toString() + uin, nickname);
	    if (!this.nameCache.containsKey(key))
	    {
	      this.nameCache.put(key, new Pair(null, nickname));
	    }
	    else
	    {
	      Pair cache = (Pair)this.nameCache.get(key);
	      if (!cache.equals(nickname))
	        this.nameCache.put(key, new Pair(null, nickname));
	    }
	    return true;
	  }

	  /**
	   * Troop and discussion types return at once. For a friend, the friend data, the type-0
	   * recent-user entry and the name cached under the plain uin are all dropped.
	   */
	  public void removeFriend(String friendUin, int type)
	  {
	    if ((3000 == type) || (1 == type))
	      return;
	    FriendsManager fmi = (FriendsManager)this.app.getManager(6);
	    fmi.deleteFriendData(friendUin);
	    EntityManager entityManager = this.app.getEntityManagerFactory().createEntityManager();
	    RecentUserProxy proxy = this.app.getProxyManager().getRecentUserProxy();
	    RecentUser user = proxy.getRecentUser(friendUin, 0);
	    if (user != null)
	      proxy.deleteRecentUser(user);
	    entityManager.close();
	    if (this.nameCache.containsKey(friendUin))
	      this.nameCache.remove(friendUin);
	  }

	  /**
	   * Returns null when no DiscussionInfo is stored, and then nothing is cached.
	   */
	  public String getDiscussionName(String discussionUin)
	  {
	    EntityManager entityManager = this.app.getEntityManagerFactory().createEntityManager();
	    DiscussionInfo info = (DiscussionInfo)entityManager.find(DiscussionInfo.class, discussionUin);
	    entityManager.close();
	    if (info != null)
	      return cacheDiscussionName(info);
	    return null;
	  }

	  public String cacheDiscussionName(DiscussionInfo info)
	  {
	    String discussionUin = info.uin;
	    // An empty or null discussion name falls back to the uin. For example, uin "200" with name
	    // "" caches "200" under "200&3000".
	    String repName = (info == null) || (info.discussionName == null) || ("".equals(info.discussionName)) ? discussionUin : info.discussionName;
	    discussionUin = discussionUin + "&" + "3000";
	    this.nameCache.put(discussionUin, new Pair(null, repName));
	    return repName;
	  }

	  /**
	   * Always puts exactly one entry under the same key getDisplayName computes, so the read that
	   * follows finds it.
	   */
	  private void loadDisplayName(String uin, int type)
	  {
	    String originUin = uin;
	    EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
	    if ((1 == type) || (3000 == type))
	      originUin = uin + "&" + type;
	    Object rep = null;
	    switch (type)
	    {
	    // Covers every type other than 1 and 3000, such as 0. Friends fall back from remark to
	    // name to uin, skipping null and empty values.
	    default:
	      Friends friend = (Friends)em.find(Friends.class, uin);
	      if ((friend != null) && (friend.remark != null) && (!"".equals(friend.remark)))
	        rep = friend.remark;
	      else if ((friend != null) && (friend.name != null) && (!"".equals(friend.name)))
	        rep = friend.name;
	      else
	        rep = uin;
	      break;
	    case 3000:
	      DiscussionInfo discInfo = (DiscussionInfo)em.find(DiscussionInfo.class, uin);
	      rep = (discInfo == null) || (discInfo.discussionName == null) || ("".equals(discInfo.discussionName)) ? uin : discInfo.discussionName;
	      break;
	    case 1:
	      TroopInfo troopInfo = (TroopInfo)em.find(TroopInfo.class, uin);
	      rep = (troopInfo == null) || (troopInfo.troopname == null) || ("".equals(troopInfo.troopname)) ? uin : troopInfo.troopname;
	    }
	    this.nameCache.put(originUin, new Pair(null, rep));
	    em.close();
	  }

	  /**
	   * The stored record behind a uin of the given type: the TroopInfo for type 1, the
	   * DiscussionInfo for 3000, else the Friends entry; null when none is stored.
	   */
	  public Object getFriendInfo(String uin, int type)
	  {
	    if (uin == null)
	      return null;
	    Class cls = (1 == type) ? TroopInfo.class : (3000 == type) ? DiscussionInfo.class : Friends.class;
	    EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
	    Object info = em.find(cls, uin);
	    em.close();
	    return info;
	  }

	  /**
	   * Returns "" for a null uin. On a cache miss the name is loaded once and then served from
	   * the cache. For example, uin "300" of type 0 with no Friends row returns "300".
	   */
	  public String getDisplayName(String uin, int type)
	  {
	    if (uin == null)
	      return "";
	    String originUin = uin;
	    if ((1 == type) || (3000 == type))
	      originUin = uin + "&" + type;
	    String repName = null;
	    if ((this.nameCache == null) || (originUin == null))
	      return "";
	    if (!this.nameCache.containsKey(originUin))
	      loadDisplayName(uin, type);
	    Pair cachePair = (Pair)this.nameCache.get(originUin);
	    repName = (String)cachePair.second;
	    return repName;
	  }

	  public String getTroopNickname(String troopMemberUin, String troopCode)
	  {
	    // When the troop code is unknown, the member uin itself is returned as the nickname.
	    String troopUin = getTroopUin(troopCode);
	    if (troopUin != null)
	    {
	      FriendsManager fmi = (FriendsManager)this.app.getManager(6);
	      return fmi.resolveNick(troopUin, troopMemberUin);
	    }
	    return troopMemberUin;
	  }

	  /**
	   * Only found troops are cached, so an unknown code queries storage again on each call and
	   * returns null each time.
	   */
	  public String getTroopUin(String troopCode)
	  {
	    if (!this.troopUinCache.containsKey(troopCode))
	    {
	      EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
	      TroopInfo info = (TroopInfo)em.find(TroopInfo.class, "troopcode=?", new String[] { troopCode });
	      if (info == null)
	      {
	        em.close();
	        return null;
	      }
	      // The entry is keyed by the stored record's troop code, which the query matched against
	      // troopCode.
	      this.troopUinCache.put(info.troopcode, info.troopuin);
	      em.close();
	    }
	    return (String)this.troopUinCache.get(troopCode);
	  }

	  /**
	   * The current user's uin is passed first and the friend's uin second.
	   */
	  public String getFriendNick(String friendUin, String myUin)
	  {
	    FriendsManager fmi = (FriendsManager)this.app.getManager(6);
	    return fmi.resolveNick(myUin, friendUin);
	  }

	  public String getMemberName(String memberUin, String myUin)
	  {
	    FriendsManager friendManager = (FriendsManager)this.app.getManager(6);
	    return friendManager.resolveMemberNick(myUin, memberUin);
	  }

	  public String getDiscussionMemberName(String discussionUin, String friendUin)
	  {
	    // For example, discussion "400" and member "500" give key "400&500&3000".
	    String cacheKey = discussionUin + "&" + friendUin + "&" + "3000";

	    String name = null;
	    if (!this.nameCache.contains(cacheKey))
	    {
	      FriendManager friendManager = (FriendManager)this.app.getManager(6);
	      if (friendManager == null)
	        return null;
	      name = friendManager.resolveDiscussionMemberName(discussionUin, friendUin);
	      if (name != null)
	      {
	        this.nameCache.put(cacheKey, new Pair(null, name));
	        return name;
	      }
	    }
	    // Reached only when resolving failed, and then only a name cached earlier under this key
	    // is found; with none, null is returned.
	    Pair nameAndCombinedName = (Pair)this.nameCache.get(cacheKey);
	    if (nameAndCombinedName == null)
	      return null;
	    name = (String)nameAndCombinedName.second;
	    return name;
	  }

	  /**
	   * Does nothing when the manager or the resolved name is null, which leaves any earlier
	   * cached name in place.
	   */
	  public void cacheDiscussionMemberName(String uin, String friendUin)
	  {
	    String cacheKey = uin + "&" + friendUin + "&" + "3000";
	    FriendManager fm = (FriendManager)this.app.getManager(6);
	    if (fm != null)
	    {
	      String name = fm.resolveDiscussionMemberName(uin, friendUin);
	      if (name != null)
	        this.nameCache.put(cacheKey, new Pair(null, name));
	    }
	  }

	  @Override
	  protected void init()
	  {
	  }

	  /**
	   * Only the name cache is cleared, so troop-code mappings survive a release.
	   */
	  @Override
	  protected void release()
	  {
	    if (this.nameCache != null)
	      this.nameCache.clear();
	  }

	  /**
	   * The entity manager made here is closed before this method returns.
	   */
	  public List getTroopMembers(String troopUin)
	  {
	    EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
	    List list = em.query(TroopMemberInfo.class, false, "troopuin=?", new String[] { troopUin }, null, null, null, null);
	    em.close();
	    return list;
	  }

	  public List getDiscussionMembers(String discussionUin)
	  {
	    EntityManager em = this.app.getEntityManagerFactory().createEntityManager();
	    // Matches on the discussionUin column with no ordering or limit; the list is returned
	    // after the entity manager is closed.
	    List list = em.query(DiscussionMemberInfo.class, false, "discussionUin=?", new String[] { discussionUin }, null, null, null, null);
	    em.close();
	    return list;
	  }
}
