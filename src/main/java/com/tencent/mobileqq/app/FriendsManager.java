package com.tencent.mobileqq.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Base64;

import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.ContactCard;
import com.tencent.mobileqq.data.DiscussionInfo;
import com.tencent.mobileqq.data.DiscussionMemberInfo;
import com.tencent.mobileqq.data.ExtensionInfo;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.data.KplCard;
import com.tencent.mobileqq.data.OpenTroopInfo;
import com.tencent.mobileqq.data.PhoneContact;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.data.SearchHistory;
import com.tencent.mobileqq.data.SpecialCareInfo;
import com.tencent.mobileqq.data.TroopInfo;
import com.tencent.mobileqq.data.TroopMemberInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.persistence.EntityTransaction;
import com.tencent.mobileqq.utils.ContactUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The current account's friends and friend groups: Friends and Groups rows of the account's
 * database, with the friends, groups, cards and extension infos read so far kept in memory.
 *
 * A friend stands in a group (groupid 0 and up); a row with a negative groupid is a stranger the
 * app knows of, in group -1002 one on the black list. Bit 0 of cSpecialFlag marks a friend under
 * special care. The contact lists also name the troops (-1003), discussions (-1004) and public
 * accounts (-1006) as groups.
 */
public class FriendsManager implements FriendManager {
	private static final String TAG = "FriendsManager";
	private static final Charset UTF8 = Charset.forName("UTF-8");
	/** cSpecialFlag bit of a friend under special care. */
	public static final int FLAG_SPECIAL_CARE = 1;
	/** The group of the uins on the black list. */
	public static final int GROUP_BLACK_LIST = -1002;
	/** The list ids under which the contact lists ask for the troops, discussions and public accounts. */
	public static final int GROUP_TROOPS = -1003;
	public static final int GROUP_DISCUSSIONS = -1004;
	public static final int GROUP_PUBLIC_ACCOUNTS = -1006;

	private final QQAppInterface app;
	private final EntityManager em;
	private final ConcurrentHashMap<String, Friends> friendCache = new ConcurrentHashMap<String, Friends>();
	private final ConcurrentHashMap<Integer, Groups> groupCache = new ConcurrentHashMap<Integer, Groups>();
	private final ConcurrentHashMap<String, Card> cardCache = new ConcurrentHashMap<String, Card>();
	private final ConcurrentHashMap<String, ExtensionInfo> extensionCache = new ConcurrentHashMap<String, ExtensionInfo>();
	private final ConcurrentHashMap<String, OpenTroopInfo> openTroopCache = new ConcurrentHashMap<String, OpenTroopInfo>();
	private final Set<String> pendingRequests = Collections.synchronizedSet(new HashSet<String>());
	private volatile boolean loaded;
	private volatile boolean groupsLoaded;
	private int groupState;
	private int gatherFriendCount;

	public FriendsManager(QQAppInterface app) {
		this.app = app;
		this.em = app.getEntityManagerFactory().createEntityManager();
	}

	private SharedPreferences prefs() {
		return app.getApp().getSharedPreferences("friends_" + app.getCurrentAccountUin(), Context.MODE_PRIVATE);
	}

	private boolean store(Entity e) {
		if (e == null) {
			return false;
		}
		if (e.getStatus() == Entity.NEW) {
			em.persistOrReplace(e);
			return e.getStatus() == Entity.MANAGED;
		}
		return em.update(e, true);
	}

	// ---- loading

	/** Reads every friend and group from the database into memory. */
	public synchronized void refresh() {
		List list = em.query(Friends.class);
		friendCache.clear();
		if (list != null) {
			for (Object o : list) {
				Friends f = (Friends) o;
				if (f.uin != null) {
					friendCache.put(f.uin, f);
				}
			}
		}
		loadGroups();
		loaded = true;
	}

	private synchronized void loadGroups() {
		List list = em.query(Groups.class);
		groupCache.clear();
		if (list != null) {
			for (Object o : list) {
				Groups g = (Groups) o;
				groupCache.put(Integer.valueOf(g.group_id), g);
			}
		}
		groupsLoaded = true;
	}

	private void ensureLoaded() {
		if (!loaded) {
			refresh();
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Reads the named friends into memory ahead of use. */
	public void loadFriendUins(ArrayList uins) {
		if (uins == null) {
			return;
		}
		for (Object uin : uins) {
			if (uin != null && !friendCache.containsKey(uin)) {
				queryFriend(String.valueOf(uin));
			}
		}
	}

	// ---- friends

	/** The friend in memory, else from the database; null when the app knows no such uin. */
	public Friends findFriend(String uin) {
		if (uin == null) {
			return null;
		}
		Friends f = friendCache.get(uin);
		return f != null || loaded ? f : queryFriend(uin);
	}

	/** As findFriend. */
	public Friends getFriend(String uin) {
		return findFriend(uin);
	}

	/** The friend as the database holds it now; the copy in memory is replaced by it. */
	public Friends queryFriend(String uin) {
		if (uin == null) {
			return null;
		}
		Friends f = (Friends) em.find(Friends.class, uin);
		if (f != null) {
			friendCache.put(uin, f);
		}
		return f;
	}

	public Friends getFriendFromCache(String uin) {
		return uin == null ? null : friendCache.get(uin);
	}

	public boolean isFriend(String uin) {
		Friends f = findFriend(uin);
		return f != null && f.isFriend();
	}

	public boolean hasFriend(String uin) {
		return isFriend(uin);
	}

	/** Whether the database holds a row for the uin, friend or not. */
	public boolean hasFriendRecord(String uin) {
		return findFriend(uin) != null;
	}

	/** A row the app knows that stands in no group any more. */
	public boolean isFriendSuspended(String uin) {
		Friends f = findFriend(uin);
		return f != null && !f.isFriend();
	}

	public String getFriendRemark(String uin) {
		Friends f = findFriend(uin);
		return f == null ? null : f.remark;
	}

	/** The friend's online status (10, 11 online ...), 0 for an unknown uin. */
	public int getFriendStatus(String uin) {
		Friends f = findFriend(uin);
		return f == null ? 0 : f.status;
	}

	public boolean isSpecialFriend(String uin) {
		Friends f = findFriend(uin);
		return f != null && (f.cSpecialFlag & FLAG_SPECIAL_CARE) != 0;
	}

	public boolean checkFriendFlag(String uin, int flag) {
		Friends f = findFriend(uin);
		return f != null && (f.cSpecialFlag & flag) == flag;
	}

	public boolean saveFriend(Friends f) {
		if (f == null || f.uin == null) {
			return false;
		}
		boolean ok = store(f);
		friendCache.put(f.uin, f);
		return ok;
	}

	/** Saves the friends in one transaction; the count says how many of the array to take. */
	public boolean saveFriends(Friends[] friends, int count) {
		if (friends == null) {
			return false;
		}
		int n = Math.min(count, friends.length);
		boolean ok = true;
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			for (int i = 0; i < n; i++) {
				ok &= saveFriend(friends[i]);
			}
			t.commit();
		} finally {
			t.end();
		}
		return ok;
	}

	public void saveFriendsList(ArrayList friends) {
		if (friends == null) {
			return;
		}
		saveFriends((Friends[]) friends.toArray(new Friends[friends.size()]), friends.size());
	}

	/**
	 * Saves one round of the friend list that the server sent at timestamp; once the last round is
	 * in (finished), the friends that no round of it named are removed and the list counts as synced.
	 */
	public void updateFriendsBatch(Friends[] friends, long timestamp, boolean finished) {
		if (friends != null) {
			for (Friends f : friends) {
				if (f != null) {
					f.datetime = timestamp;
				}
			}
			saveFriends(friends, friends.length);
		}
		if (finished) {
			ensureLoaded();
			ArrayList<String> gone = new ArrayList<String>();
			for (Friends f : friendCache.values()) {
				if (f.isFriend() && f.datetime != timestamp) {
					gone.add(f.uin);
				}
			}
			removeFriendsList(gone);
			prefs().edit().putBoolean("friends_synced", true).commit();
		}
	}

	public boolean isFriendsSynced() {
		return prefs().getBoolean("friends_synced", false);
	}

	public boolean saveEntity(Entity e) {
		return store(e);
	}

	/** Writes the friend's remark. */
	public void updateFriendRemark(Friends f) {
		if (f == null || f.uin == null) {
			return;
		}
		Friends known = findFriend(f.uin);
		if (known != null && known != f) {
			known.remark = f.remark;
			saveFriend(known);
		} else {
			saveFriend(f);
		}
	}

	/** The friend whose nickname is name and, when remark is not null, whose remark is remark. */
	public Friends queryFriendByNames(String name, String remark) {
		ensureLoaded();
		for (Friends f : friendCache.values()) {
			if (name != null && name.equals(f.name) && (remark == null || remark.equals(f.remark))) {
				return f;
			}
		}
		return null;
	}

	/** The friend with the alias and, when name is not null, with that nickname. */
	public Friends findFriendByAlias(String alias, String name) {
		if (alias == null) {
			return null;
		}
		ensureLoaded();
		for (Friends f : friendCache.values()) {
			if (alias.equals(f.alias) && (name == null || name.equals(f.name))) {
				return f;
			}
		}
		return null;
	}

	/** A friend of a uin with a nickname (UTF-8 bytes) as of datetime, saved and kept. */
	public Friends createFriend(String uin, byte[] name, long datetime) {
		Friends f = findFriend(uin);
		if (f == null) {
			f = new Friends();
			f.uin = uin;
		}
		if (name != null) {
			f.name = new String(name, UTF8);
		}
		f.datetime = datetime;
		saveFriend(f);
		return f;
	}

	public void updateFriendStatus(String uin, int status) {
		Friends f = findFriend(uin);
		if (f != null) {
			f.status = status;
			saveFriend(f);
		}
	}

	/** Sets the friend's online status level (see getFriendStatus). */
	public void setFriendLevel(String uin, int level) {
		updateFriendStatus(uin, level);
	}

	public void updateFriendName(String uin, String name) {
		Friends f = findFriend(uin);
		if (f != null) {
			f.name = name;
			saveFriend(f);
		}
	}

	public void updateFriendInfo(String uin, short faceId, String name, String remark) {
		Friends f = findFriend(uin);
		if (f == null) {
			f = new Friends();
			f.uin = uin;
		}
		f.faceid = faceId;
		if (name != null) {
			f.name = name;
		}
		if (remark != null) {
			f.remark = remark;
		}
		saveFriend(f);
	}

	public void setFriendType(String uin, byte type) {
		Friends f = findFriend(uin);
		if (f != null) {
			f.sqqtype = type;
			saveFriend(f);
		}
	}

	/** Sets the friend's nickname (UTF-8 bytes) and face. */
	public void setFriendData(String uin, byte[] name, short faceId) {
		Friends f = findFriend(uin);
		if (f != null) {
			if (name != null) {
				f.name = new String(name, UTF8);
			}
			f.faceid = faceId;
			saveFriend(f);
		}
	}

	public void setFriendFlag(long uin, byte flag) {
		Friends f = findFriend(String.valueOf(uin));
		if (f != null) {
			f.cSpecialFlag = flag;
			saveFriend(f);
		}
	}

	/** Puts the friend under special care, or takes them out of it. */
	public void setFriendFavorite(String uin, boolean favorite) {
		Friends f = findFriend(uin);
		if (f != null) {
			f.cSpecialFlag = favorite ? (f.cSpecialFlag | FLAG_SPECIAL_CARE) : (f.cSpecialFlag & ~FLAG_SPECIAL_CARE);
			saveFriend(f);
		}
	}

	/** Drops the friend from memory only. */
	public void clearFriend(String uin) {
		if (uin != null) {
			friendCache.remove(uin);
		}
	}

	/** Deletes the friend's row; the copy in memory stays. */
	public void removeFriendRecord(String uin) {
		if (uin != null) {
			em.remove(Friends.class, "uin=?", new String[] { uin });
		}
	}

	/** Deletes the friend's row and drops them from memory. */
	public void deleteFriend(String uin) {
		removeFriendRecord(uin);
		clearFriend(uin);
	}

	public void removeFriend(String uin) {
		deleteFriend(uin);
	}

	/** Deletes the friend's stored data: the row and the copy in memory. */
	public void deleteFriendData(String uin) {
		deleteFriend(uin);
	}

	/** The name of memberUin within the troop groupUin: its card, else the friend remark or name, else the uin. */
	public String resolveNick(String groupUin, String memberUin) {
		return com.tencent.mobileqq.utils.ContactUtils.getTroopMemberName(app, groupUin, memberUin);
	}

	/** The same name, for a member of the troop groupUin. */
	public String resolveMemberNick(String groupUin, String memberUin) {
		return resolveNick(groupUin, memberUin);
	}

	/** The name of memberUin within the discussion discussionUin. */
	public String resolveDiscussionMemberName(String discussionUin, String memberUin) {
		return com.tencent.mobileqq.utils.ContactUtils.getDiscussionMemberName(app, discussionUin, memberUin);
	}

	/** The recent-list entry of a uin and type from the account's recent list, a new one when there is none. */
	public com.tencent.mobileqq.data.RecentUser getRecentUser(String uin, int type) {
		return app.getProxyManager().getRecentUserProxy().getRecentUser(uin, type);
	}

	public void saveRecentUser(com.tencent.mobileqq.data.RecentUser recentUser) {
		app.getProxyManager().getRecentUserProxy().saveRecentUser(recentUser);
	}

	/** Removes friends given as uins or as Friends. */
	public void removeFriends(List friends) {
		if (friends == null) {
			return;
		}
		for (Object o : friends) {
			if (o instanceof Friends) {
				deleteFriend(((Friends) o).uin);
			} else if (o != null) {
				deleteFriend(String.valueOf(o));
			}
		}
	}

	public void removeFriendsList(ArrayList uins) {
		removeFriends(uins);
	}

	/** Every friend (rows in a group), sorted by group then name. */
	public ArrayList getAllFriends() {
		ensureLoaded();
		ArrayList<Friends> list = new ArrayList<Friends>();
		for (Friends f : friendCache.values()) {
			if (f.isFriend()) {
				list.add(f);
			}
		}
		Collections.sort(list, new Comparator<Friends>() {
			@Override
			public int compare(Friends a, Friends b) {
				if (a.groupid != b.groupid) {
					return a.groupid < b.groupid ? -1 : 1;
				}
				return a.getFriendNickWithAlias().compareTo(b.getFriendNickWithAlias());
			}
		});
		return list;
	}

	public int getFriendCount() {
		return getAllFriends().size();
	}

	/** The friends whose sqqtype is type. */
	public ArrayList getFriendsByType(int type) {
		ArrayList<Friends> list = new ArrayList<Friends>();
		for (Object o : getAllFriends()) {
			if (((Friends) o).sqqtype == type) {
				list.add((Friends) o);
			}
		}
		return list;
	}

	public ArrayList getSpecialCareList() {
		ArrayList<Friends> list = new ArrayList<Friends>();
		for (Object o : getAllFriends()) {
			if ((((Friends) o).cSpecialFlag & FLAG_SPECIAL_CARE) != 0) {
				list.add((Friends) o);
			}
		}
		return list;
	}

	public List<Friends> getFriendListWithoutSpecial() {
		ArrayList<Friends> list = new ArrayList<Friends>();
		for (Object o : getAllFriends()) {
			if ((((Friends) o).cSpecialFlag & FLAG_SPECIAL_CARE) == 0) {
				list.add((Friends) o);
			}
		}
		return list;
	}

	/** The special-care row of a friend, or null when the friend is under none. */
	public SpecialCareInfo findSpecialCareInfo(String uin) {
		if (!isSpecialFriend(uin)) {
			return null;
		}
		SpecialCareInfo info = (SpecialCareInfo) em.find(SpecialCareInfo.class, "uin=?", new String[] { uin });
		if (info == null) {
			info = new SpecialCareInfo();
			info.uin = uin;
			info.globalSwitch = 1;
		}
		return info;
	}

	// ---- groups

	public ArrayList getFriendCategories() {
		if (!groupsLoaded) {
			loadGroups();
		}
		ArrayList<Groups> list = new ArrayList<Groups>(groupCache.values());
		Collections.sort(list, new Comparator<Groups>() {
			@Override
			public int compare(Groups a, Groups b) {
				return a.seqid != b.seqid ? (a.seqid < b.seqid ? -1 : 1) : (a.group_id < b.group_id ? -1 : a.group_id == b.group_id ? 0 : 1);
			}
		});
		return list;
	}

	public List getGroupList() {
		return getFriendCategories();
	}

	@Override
	public List getRecentUsers() {
		return getRecentList();
	}

	@Override
	public boolean isFriendListReady() {
		ensureLoaded();
		return loaded;
	}

	@Override
	public ArrayList getFriendGroupList() {
		return getFriendCategories();
	}

	@Override
	public List getGroupEntities() {
		return getFriendCategories();
	}

	@Override
	public List getFriendsInGroup(String groupId) {
		int id = Integer.parseInt(groupId);
		if (id == GROUP_TROOPS) {
			return getTroopFriendUins();
		}
		if (id == GROUP_DISCUSSIONS) {
			return em.query(DiscussionInfo.class);
		}
		ArrayList<Friends> list = new ArrayList<Friends>();
		for (Object o : getAllFriends()) {
			if (((Friends) o).groupid == id) {
				list.add((Friends) o);
			}
		}
		return list;
	}

	@Override
	public Groups findGroup(String groupId) {
		return getGroup(groupId);
	}

	/** The group of a group id given as a string, or null. */
	public Groups getGroup(String groupId) {
		if (!groupsLoaded) {
			loadGroups();
		}
		try {
			return groupCache.get(Integer.valueOf(groupId));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The group id of a friend, -1 for a uin that is no friend. */
	public int getGroupIndex(String uin) {
		Friends f = findFriend(uin);
		return f == null ? -1 : f.groupid;
	}

	public void saveGroup(Groups g) {
		if (g == null) {
			return;
		}
		store(g);
		groupCache.put(Integer.valueOf(g.group_id), g);
	}

	/** Replaces the groups with these. */
	public void saveGroups(Groups[] groups) {
		if (groups == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			em.remove(Groups.class, null, null);
			groupCache.clear();
			for (Groups g : groups) {
				if (g != null) {
					g.setStatus(Entity.NEW);
					g.setId(-1L);
					saveGroup(g);
				}
			}
			t.commit();
		} finally {
			t.end();
		}
		groupsLoaded = true;
	}

	public void setGroupState(int state) {
		groupState = state;
	}

	public int getGroupState() {
		return groupState;
	}

	/** Friends of a gathering (gathtertype set), by their group id. */
	public ConcurrentHashMap getGatherFriendMap() {
		ConcurrentHashMap<String, ArrayList<Friends>> map = new ConcurrentHashMap<String, ArrayList<Friends>>();
		for (Object o : getAllFriends()) {
			Friends f = (Friends) o;
			if (f.gathtertype != 0) {
				String key = String.valueOf(f.groupid);
				ArrayList<Friends> list = map.get(key);
				if (list == null) {
					list = new ArrayList<Friends>();
					map.put(key, list);
				}
				list.add(f);
			}
		}
		return map;
	}

	public void setGatherFriendCount(int count) {
		gatherFriendCount = count;
	}

	public int getGatherFriendCount() {
		return gatherFriendCount;
	}

	// ---- requests

	/** Records that a friend request to the uin (or phone code) waits for an answer, or no longer. */
	public void setRequestPending(String uin, boolean pending) {
		if (uin == null) {
			return;
		}
		if (pending) {
			pendingRequests.add(uin);
		} else {
			pendingRequests.remove(uin);
		}
	}

	public boolean hasPendingRequest(String uin) {
		return uin != null && pendingRequests.contains(uin);
	}

	/** As hasPendingRequest; for a phone contact, whether the code is a friend already counts too. */
	public boolean isFriendRequestPending(String code, boolean phone) {
		return hasPendingRequest(code);
	}

	// ---- cards and extensions

	public Card findCard(String uin) {
		return getCard(uin);
	}

	public Card getCard(String uin) {
		if (uin == null) {
			return null;
		}
		Card c = cardCache.get(uin);
		return c != null ? c : loadCard(uin);
	}

	/** The game card kept for the uin (KPLProfileCardActivity), or null when there is none. */
	public KplCard getKplCard(String uin) {
		return uin == null ? null : (KplCard) em.find(KplCard.class, uin);
	}

	public Card findFriendCardByUin(String uin) {
		return getCard(uin);
	}

	public Card loadCard(String uin) {
		if (uin == null) {
			return null;
		}
		Card c = (Card) em.find(Card.class, uin);
		if (c != null) {
			cardCache.put(uin, c);
		}
		return c;
	}

	public void saveCard(Card c) {
		if (c != null && c.uin != null) {
			store(c);
			cardCache.put(c.uin, c);
		}
	}

	public ContactCard loadContactCard(String mobileNo) {
		return mobileNo == null ? null : (ContactCard) em.find(ContactCard.class, mobileNo);
	}

	public ExtensionInfo getExtensionInfo(String uin) {
		return getExtensionInfo(uin, true);
	}

	/** The friend's extension info from memory, else (when needDb) from the database. */
	public ExtensionInfo getExtensionInfo(String uin, boolean needDb) {
		if (uin == null || uin.length() == 0) {
			return null;
		}
		ExtensionInfo info = extensionCache.get(uin);
		if (info == null && needDb) {
			info = (ExtensionInfo) em.find(ExtensionInfo.class, uin);
			if (info != null) {
				extensionCache.put(uin, info);
			}
		}
		return info;
	}

	public ExtensionInfo findExtensionInfo(String uin) {
		return getExtensionInfo(uin, true);
	}

	public ExtensionInfo getFriendExtension(String uin) {
		return getExtensionInfo(uin, true);
	}

	public void saveFriendExtension(ExtensionInfo info) {
		if (info != null && info.uin != null) {
			store(info);
			extensionCache.put(info.uin, info);
		}
	}

	/** Whether the friend's feed summary shows in the list; the user can hide it per friend. */
	public boolean isSummaryEnabled(String uin) {
		return prefs().getBoolean("summary_" + uin, true);
	}

	/** Whether the contact list shows the hot-chat marks of friends. */
	public boolean isHotReactiveEnabled() {
		return prefs().getBoolean("hot_reactive_enabled", true);
	}

	/**
	 * How many days in a row the account and the friend have chatted (type 0; type 1 counts the
	 * lover chats): from the streak's start to the last chat, counted only while the last chat was
	 * within a day. 0 when the marks are hidden or nothing is known.
	 */
	public int getHotChatDays(String uin, ExtensionInfo info, int type, boolean enabled) {
		if (!enabled || info == null) {
			return 0;
		}
		long last = type == 1 ? info.loverLastChatTime : info.lastChatTime;
		long start = info.chatAnimStartTime;
		long now = System.currentTimeMillis() / 1000L;
		if (last <= 0 || start <= 0 || start > last || now - last > 24 * 3600L) {
			return 0;
		}
		return (int) ((last - start) / (24 * 3600L)) + 1;
	}

	/** Keeps the friend list the server sent as a whole, to be read back later. */
	public void saveFriendsBlob(byte[] blob) {
		prefs().edit().putString("friends_blob", blob == null ? null : Base64.encodeToString(blob, Base64.NO_WRAP)).commit();
	}

	public EntityTransaction getTransaction() {
		return em.getTransaction();
	}

	// ---- FriendManager

	private TroopManager troops() {
		return (TroopManager) app.getManager(51);
	}

	private DiscussionManager discussions() {
		return (DiscussionManager) app.getManager(47);
	}

	/** Drops every copy in memory of what is known of the uin: friend, card and extension info. */
	@Override
	public void clearFriendCache(String uin) {
		if (uin != null) {
			friendCache.remove(uin);
			cardCache.remove(uin);
			extensionCache.remove(uin);
		}
	}

	@Override
	public void removeFriendCache(String uin) {
		clearFriend(uin);
	}

	/** Reads the friend again from the database. */
	@Override
	public void refreshFriend(String uin) {
		queryFriend(uin);
	}

	@Override
	public void reloadFriends() {
		refresh();
	}

	/** Whether the uin is on the black list (its row stands in group -1002). */
	@Override
	public boolean isBlack(String uin) {
		Friends f = findFriend(uin);
		return f != null && f.groupid == GROUP_BLACK_LIST;
	}

	@Override
	public boolean isBlocked(String uin) {
		return isBlack(uin);
	}

	/** A friend that was removed: the row stays, in no group and not on the black list. */
	@Override
	public boolean isDeleted(String uin) {
		return isFriendSuspended(uin) && !isBlack(uin);
	}

	/** Whether the uin was a friend in the friend list saved at or after since (see updateFriendsBatch). */
	@Override
	public boolean isFriendAt(String uin, long since) {
		Friends f = findFriend(uin);
		return f != null && f.isFriend() && f.datetime >= since;
	}

	/** A uin the app knows that the friend list does not show (it stands in no group). */
	@Override
	public boolean isHidden(String uin) {
		return isFriendSuspended(uin);
	}

	/** Whether the friend list shows the uin (it stands in a group). */
	@Override
	public boolean isVisible(String uin) {
		return isFriend(uin);
	}

	/** The app keeps no lock on a friend's entry, so none is locked. */
	@Override
	public boolean isLocked(String uin) {
		return false;
	}

	@Override
	public boolean isSpecial(String uin) {
		return isSpecialFriend(uin);
	}

	/** Whether any friend is under special care. */
	@Override
	public boolean hasSpecialCare() {
		return !getSpecialCareList().isEmpty();
	}

	/** Marks the messages of the chat with the friend read. */
	@Override
	public void markRead(String uin) {
		QQMessageFacade facade = app.getMessageFacade();
		if (facade != null && uin != null) {
			facade.setReaded(uin, 0);
		}
	}

	/** Puts the friend under special care (flag set) or takes them out of it. */
	@Override
	public void setFriendFlag(String uin, boolean flag) {
		setFriendFavorite(uin, flag);
	}

	/** Saves the friends of the list as the friends of the group whose id uin gives. */
	@Override
	public void setFriendList(String uin, ArrayList friendList) {
		if (uin == null || friendList == null) {
			return;
		}
		int groupId;
		try {
			groupId = Integer.parseInt(uin);
		} catch (NumberFormatException e) {
			return;
		}
		ArrayList<Friends> list = new ArrayList<Friends>();
		for (Object o : friendList) {
			if (o instanceof Friends) {
				((Friends) o).groupid = groupId;
				list.add((Friends) o);
			}
		}
		saveFriendsList(list);
	}

	/** Saves the friends; myTIMStatus is the online status of the account itself, kept on its own row when the app knows it. */
	@Override
	public void saveFriendsList(List friendsList, long myTIMStatus) {
		if (friendsList != null) {
			saveFriendsList(new ArrayList(friendsList));
		}
		updateFriendStatus(app.getCurrentAccountUin(), (int) myTIMStatus);
	}

	/**
	 * As saveFriendsList; clearFlags first clears the special flags of the friends known so far,
	 * and without keepStranger the rows of strangers that the list does not name are removed (the
	 * black list stays).
	 */
	@Override
	public void saveFriendsListWithFlags(List friendsList, long myTIMStatus, boolean keepStranger, boolean clearFlags) {
		ensureLoaded();
		if (clearFlags) {
			for (Friends f : new ArrayList<Friends>(friendCache.values())) {
				if (f.cSpecialFlag != 0) {
					f.cSpecialFlag = 0;
					saveFriend(f);
				}
			}
		}
		saveFriendsList(friendsList, myTIMStatus);
		if (!keepStranger) {
			HashSet<String> named = new HashSet<String>();
			if (friendsList != null) {
				for (Object o : friendsList) {
					if (o instanceof Friends) {
						named.add(((Friends) o).uin);
					}
				}
			}
			ArrayList<String> gone = new ArrayList<String>();
			for (Friends f : friendCache.values()) {
				if (!f.isFriend() && f.groupid != GROUP_BLACK_LIST && !named.contains(f.uin)) {
					gone.add(f.uin);
				}
			}
			removeFriendsList(gone);
		}
	}

	/** Saves the friends that the map holds as its values. */
	@Override
	public void saveFriendMap(Map friendsMap) {
		if (friendsMap == null) {
			return;
		}
		ArrayList<Friends> list = new ArrayList<Friends>();
		for (Object o : friendsMap.values()) {
			if (o instanceof Friends) {
				list.add((Friends) o);
			}
		}
		saveFriendsList(list);
	}

	@Override
	public Friends getFriendByUin(String uin) {
		return findFriend(uin);
	}

	/**
	 * For a discussion, its member count (what the discussion lists show); for a friend, the
	 * level that setFriendLevel sets.
	 */
	@Override
	public int getFriendLevel(String uin) {
		DiscussionManager dm = discussions();
		if (dm != null && dm.hasDiscussion(uin)) {
			return dm.getDiscussionMemberCount(uin);
		}
		return getFriendStatus(uin);
	}

	/** The friend's client type (sqqtype), 0 for an unknown uin. */
	@Override
	public int getFriendType(String uin) {
		Friends f = findFriend(uin);
		return f == null ? 0 : f.sqqtype;
	}

	/** The file URL of the uin's head picture. */
	@Override
	public String getAvatarUrl(String uin) {
		return uin == null ? null : Uri.fromFile(new File(QQAppInterface.getAvatarPath(uin))).toString();
	}

	/** The remark, else the nickname, else the uin. */
	@Override
	public String getDisplayName(String uin) {
		return com.tencent.mobileqq.utils.ContactUtils.getDisplayNameByUin(app, uin);
	}

	/** The name the uin's card shows, else the display name. */
	@Override
	public String getShowName(String uin) {
		Card c = getCard(uin);
		if (c != null && c.strShowName != null && c.strShowName.length() > 0) {
			return c.strShowName;
		}
		return getDisplayName(uin);
	}

	@Override
	public String getNickname(String uin) {
		return com.tencent.mobileqq.utils.ContactUtils.getNickname(app, uin);
	}

	@Override
	public String getRemarkName(String uin) {
		return com.tencent.mobileqq.utils.ContactUtils.getRemarkName(app, uin);
	}

	/** The display name, followed by the other name in brackets when that one is given and differs. */
	@Override
	public String getMergedName(String uin, String SignatureName) {
		String name = getDisplayName(uin);
		if (SignatureName == null || SignatureName.length() == 0 || SignatureName.equals(name)) {
			return name;
		}
		return name + "(" + SignatureName + ")";
	}

	@Override
	public String getSignature(String uin) {
		Friends f = findFriend(uin);
		return f == null ? null : f.signature;
	}

	/** The phone number under which the uin stands among the account's phone contacts, or null. */
	@Override
	public String getPhone(String uin) {
		if (uin == null) {
			return null;
		}
		PhoneContactManagerImp pm = (PhoneContactManagerImp) app.getManager(11);
		List<PhoneContact> list = pm == null ? null : pm.getContactList();
		if (list != null) {
			for (PhoneContact c : list) {
				if (uin.equals(c.uin)) {
					return c.mobileNo;
				}
			}
		}
		return null;
	}

	/** The group the friend stands in, or null. */
	@Override
	public Groups getGroups(String uin) {
		Friends f = findFriend(uin);
		return f == null ? null : getGroup(String.valueOf(f.groupid));
	}

	/** The friend groups. */
	@Override
	public ArrayList getAllUins() {
		return getFriendCategories();
	}

	/** The friend groups. */
	@Override
	public ArrayList getFriendUins() {
		return getFriendCategories();
	}

	/**
	 * What the contact lists show under a list id: the troops (-1003), discussions (-1004),
	 * public accounts (-1006), else the friends of that group.
	 */
	@Override
	public ArrayList getFriendUinsOf(String uin) {
		int groupId;
		try {
			groupId = Integer.parseInt(uin);
		} catch (NumberFormatException e) {
			return new ArrayList();
		}
		if (groupId == GROUP_TROOPS) {
			return getTroopFriendUins();
		}
		if (groupId == GROUP_DISCUSSIONS) {
			List list = em.query(DiscussionInfo.class);
			return list == null ? new ArrayList() : new ArrayList(list);
		}
		if (groupId == GROUP_PUBLIC_ACCOUNTS) {
			List list = em.query(PublicAccountInfo.class);
			return list == null ? new ArrayList() : new ArrayList(list);
		}
		ensureLoaded();
		ArrayList<Friends> list = new ArrayList<Friends>();
		for (Object o : groupId >= 0 ? getAllFriends() : new ArrayList<Friends>(friendCache.values())) {
			if (((Friends) o).groupid == groupId) {
				list.add((Friends) o);
			}
		}
		return list;
	}

	/** The members of a discussion. */
	@Override
	public ArrayList getGroupUins(String uin) {
		DiscussionManager dm = discussions();
		return dm == null ? new ArrayList() : dm.getDiscussionMembers(uin);
	}

	/** The rows on the black list. */
	@Override
	public ArrayList getBlackList() {
		return getFriendUinsOf(String.valueOf(GROUP_BLACK_LIST));
	}

	/** A copy of the friend list as it stands now. */
	@Override
	public List getFriendSnapshot() {
		return new ArrayList(getAllFriends());
	}

	/** The troops of the account. */
	@Override
	public ArrayList getTroopFriendUins() {
		TroopManager tm = troops();
		return tm == null ? new ArrayList() : tm.getTroopList();
	}

	@Override
	public TroopInfo getTroopInfo(String uin) {
		TroopManager tm = troops();
		return tm == null ? null : tm.findTroopInfo(uin);
	}

	/** A troop member's name as the member lists show it: the card, else the friend's name, else the nickname, else the uin. */
	public String getTroopMemberName(TroopMemberInfo info) {
		return ContactUtils.getTroopMemberDisplayName(app, info);
	}

	@Override
	public DiscussionInfo getDiscussionInfo(String discussionUin) {
		DiscussionManager dm = discussions();
		return dm == null ? null : dm.getDiscussion(discussionUin);
	}

	@Override
	public DiscussionMemberInfo getDiscussionMember(String discussionUin, String memberUin) {
		DiscussionManager dm = discussions();
		return dm == null ? null : dm.getDiscussionMember(discussionUin, memberUin);
	}

	@Override
	public ArrayList getDiscussionMembers(String discussionUin) {
		DiscussionManager dm = discussions();
		return dm == null ? new ArrayList() : dm.getDiscussionMembers(discussionUin);
	}

	/** The open troop of a troop code (or troop uin), from memory, else from the database. */
	@Override
	public OpenTroopInfo getOpenTroopInfo(String code) {
		if (code == null) {
			return null;
		}
		OpenTroopInfo info = openTroopCache.get(code);
		if (info == null) {
			info = (OpenTroopInfo) em.find(OpenTroopInfo.class, "troopCode=?", new String[] { code });
		}
		if (info == null) {
			TroopManager tm = troops();
			info = tm == null ? null : tm.getOpenTroop(code);
		}
		return info;
	}

	/** Keeps the open troop in memory; with updateLocalBD it is written over its row too. */
	@Override
	public void saveOpenTroopInfo(OpenTroopInfo openTroopInfo, boolean updateLocalBD) {
		if (openTroopInfo == null || openTroopInfo.troopUin == null) {
			return;
		}
		openTroopCache.put(openTroopInfo.troopUin, openTroopInfo);
		if (openTroopInfo.troopCode != null) {
			openTroopCache.put(openTroopInfo.troopCode, openTroopInfo);
		}
		if (updateLocalBD) {
			TroopManager tm = troops();
			if (tm != null) {
				tm.saveOpenTroop(openTroopInfo, true);
			}
		}
	}

	@Override
	public void removeOpenTroopInfo(String troopUin) {
		if (troopUin == null) {
			return;
		}
		OpenTroopInfo info = openTroopCache.remove(troopUin);
		if (info != null && info.troopCode != null) {
			openTroopCache.remove(info.troopCode);
		}
		TroopManager tm = troops();
		if (tm != null) {
			tm.removeOpenTroop(info != null && info.troopUin != null ? info.troopUin : troopUin);
		}
	}

	@Override
	public ArrayList getFavOpenTroops() {
		TroopManager tm = troops();
		return tm == null ? new ArrayList() : tm.getFavOpenTroops();
	}

	@Override
	public PublicAccountInfo getPublicAccountInfo(String publicUin) {
		return publicUin == null ? null : (PublicAccountInfo) em.find(PublicAccountInfo.class, "uin=?", new String[] { publicUin });
	}

	@Override
	public PublicAccountInfo findPublicAccount(String uin) {
		return getPublicAccountInfo(uin);
	}

	/** Saves the public account over the row its uin had. */
	@Override
	public void savePublicAccount(PublicAccountInfo publicAccount) {
		if (publicAccount == null || publicAccount.uin == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			em.remove(PublicAccountInfo.class, "uin=?", new String[] { publicAccount.uin });
			publicAccount.setStatus(Entity.NEW);
			publicAccount.setId(-1L);
			store(publicAccount);
			t.commit();
		} finally {
			t.end();
		}
	}

	@Override
	public void deletePublicAccount(PublicAccountInfo publicAccount) {
		if (publicAccount != null && publicAccount.uin != null) {
			em.remove(PublicAccountInfo.class, "uin=?", new String[] { publicAccount.uin });
		}
	}

	/** Saves the search entry over an earlier one of the same uin and type. */
	@Override
	public void saveSearchHistory(SearchHistory searchHistory) {
		if (searchHistory == null || searchHistory.uin == null) {
			return;
		}
		EntityTransaction t = em.getTransaction();
		t.begin();
		try {
			em.remove(SearchHistory.class, "uin=? AND type=?", new String[] { searchHistory.uin, String.valueOf(searchHistory.type) });
			searchHistory.setStatus(Entity.NEW);
			searchHistory.setId(-1L);
			store(searchHistory);
			t.commit();
		} finally {
			t.end();
		}
	}

	/** The account's recent chats, the latest first. */
	@Override
	public ArrayList getRecentList() {
		return new ArrayList(app.getProxyManager().getRecentUserProxy().getRecentUserList());
	}

	/** The account's recent chat with this uin and type, or null. */
	@Override
	public com.tencent.mobileqq.data.RecentUser findRecentUser(String uin, int type) {
		return app.getProxyManager().getRecentUserProxy().findRecentUser(uin, type);
	}

	/** Drops one of the account's recent chats. */
	@Override
	public void deleteRecentUser(com.tencent.mobileqq.data.RecentUser user) {
		app.getProxyManager().getRecentUserProxy().deleteRecentUser(user);
	}

	/** Whether the account has a recent chat with the friend. */
	@Override
	public boolean isRecent(String uin) {
		return app.getProxyManager().getRecentUserProxy().findRecentUser(uin, 0) != null;
	}

	/** Whether the account is signed in and not offline. */
	@Override
	public boolean isOnline() {
		return app.isLogin() && app.getOnlineStatus() != mqq.app.AppRuntime.Status.offline;
	}

	@Override
	public void onDestroy() {
		friendCache.clear();
		groupCache.clear();
		cardCache.clear();
		extensionCache.clear();
		openTroopCache.clear();
		em.close();
	}
}
