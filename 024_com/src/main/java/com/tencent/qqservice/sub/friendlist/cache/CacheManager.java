/*
 * Caches one account's friend list, its friend groups and a summary row for the account in three
 * storage tables, all reached through the shared StorageManager singleton. Save methods write item
 * rows keyed by the account uin plus the item key. They then rewrite the summary row with the
 * current time and the total reported in the response. Read methods return a page only while that
 * summary row is under two hours old and the stored row count equals the recorded total; in every
 * other case they return null. Friend saves and group saves share the one summary row, so either
 * save refreshes the age of both lists.
 */
package com.tencent.qqservice.sub.friendlist.cache;

import com.tencent.qphone.base.util.QLog;
import com.tencent.qqservice.storageutil.StorageManager;
import com.tencent.qqservice.storageutil.Storageable;
import com.tencent.qqservice.sub.friendlist.remote.FriendGroupInfo;
import com.tencent.qqservice.sub.friendlist.remote.FriendGroupListInfo;
import com.tencent.qqservice.sub.friendlist.remote.FriendListInfo;
import com.tencent.qqservice.sub.friendlist.remote.FriendSingleInfo;
import com.tencent.qqservice.sub.friendlist.storage.StorageFriendInfo;
import com.tencent.qqservice.sub.friendlist.storage.StorageGroupInfo;
import com.tencent.qqservice.sub.friendlist.storage.StorageSelfInfo;

import java.util.ArrayList;
import java.util.List;

public class CacheManager {
    // Cached data expires after two hours (in milliseconds).
    private static final int TIME_OVERDUE = 7200000;
    private static final String STORAGE_FRIENDINFO_TB = "msf_friendlist_friendinfo";
    private static final String STORAGE_GROUPINFO_TB = "msf_friendlist_groupinfo";
    private static final String STORAGE_SELFINFO_TB = "msf_friendlist_selfinfo";
    
    /**
     * Each instance adds one to the shared storage reference count, while the static clear closes
     * the shared storage itself.
     */
    public CacheManager() {
        StorageManager.instance().refCount.incrementAndGet();
    }
        
    public static void clear() {
        StorageManager.instance().close();
    }
    
    /**
     * Returns the slice from start up to start plus friendCount, clamped to the recorded total; a
     * friendCount of 0 means everything from start. Example: with 10 cached friends, start 8 and
     * friendCount 5 give end 13, which is clamped to 10, so friends 8 and 9 come back with total
     * 10; a start of 10 or -1 returns null.
     */
    public final synchronized FriendListInfo getFriendList(String selfUin, int start, int friendCount) {
        if (StorageManager.instance() == null) {
            return null;
        }
        
        if (isOverdue(selfUin)) {
            return null;
        }
        
        List friendInfoList = StorageManager.instance().queryList(new StorageFriendInfo(),
        STORAGE_FRIENDINFO_TB, null, "selfuin=?", new String[]{selfUin});
        if (friendInfoList != null && friendInfoList.size() > 0) {
            List list = new ArrayList();
            for (int i = 0; i < friendInfoList.size(); i++) {
                list.add(((StorageFriendInfo)friendInfoList.get(i)).friend);
                QLog.v("FriendCache", "Friend uin:" + ((StorageFriendInfo)friendInfoList.get(i)).friend.uin + ","
                        + ((StorageFriendInfo)friendInfoList.get(i)).friend.nick);
            }
            QLog.v("FriendCache", "Save Size:" + friendInfoList.size());
            
            StorageSelfInfo info = getStorageSelfInfo(selfUin);
            // saveFriendList records the response total but stores only the friends it was given,
            // so after a save of part of the list the counts differ and the method falls through
            // to null.
            if (info != null && info.friendCount == list.size()) {
                int fc = info.friendCount;
                int count = 0;
                if (friendCount == 0) {
                    count = fc;
                } else {
                    count = friendCount;
                }
                if (start < 0 || start >= fc) {
                    return null;
                }
                
                int end = start + count;
                if (end > fc) {
                    end = fc;
                }

                FriendListInfo result = new FriendListInfo();
                result.total= list.size();
                // subList is a view over the list built above, holding end minus start entries.
                result.friends = list.subList(start, end);
                
                return result;
            }
        }
        
        return null;
    }
    
    /**
     * Looks up one friend by account uin and friend uin; unlike getFriendList it makes no age
     * check, so a row of any age is returned.
     */
    public final synchronized FriendSingleInfo getFriendInfo(String selfUin, String fUin) {
        if (StorageManager.instance() == null) {
            return null;
        }
        
        Storageable friendInfo = StorageManager.instance().querySingle(new StorageFriendInfo(),
                STORAGE_FRIENDINFO_TB, null, "selfuin=? and uin=?", new String[]{selfUin, fUin});

        return friendInfo != null ? ((StorageFriendInfo)friendInfo).friend : null;
    }
    
    public final synchronized void saveFriendList(String selfUin, FriendListInfo info) {
        if (StorageManager.instance() == null) {
            return;
        }

        // Row i of selection holds the where-arguments (account uin, friend uin) for entry i of
        // friendInfoList, so both must keep the same length and order.
        List friendInfoList = new ArrayList();
        String selection[][] = new String[info.friends.size()][2];
        for (int i = 0; i < info.friends.size(); i++) {
            StorageFriendInfo friendInfo = new StorageFriendInfo();
            friendInfo.friend = (FriendSingleInfo)info.friends.get(i);
            
            friendInfoList.add(friendInfo);
            selection[i] = new String[]{selfUin, friendInfo.friend.uin};
        }
        StorageManager.instance().replaceRows(friendInfoList, STORAGE_FRIENDINFO_TB,
                "selfuin=? and uin=?", selection);
        
        // The existing summary row is read first so that the group count written by saveGroupList
        // survives; only the time, uin and friend count are overwritten here.
        StorageSelfInfo selfInfo = getStorageSelfInfo(selfUin);
        if (selfInfo == null) {
            selfInfo = new StorageSelfInfo();
        }

        selfInfo.updateTime = System.currentTimeMillis();
        selfInfo.uin = selfUin;
        // The total comes from the response, not from info.friends.size(), and that difference is
        // what lets getFriendList detect an incomplete cache.
        selfInfo.friendCount = info.total;
        addSelfInfo(selfInfo);
    }
    
    /**
     * Applies the paging rules of getFriendList to groups: a count of 0 returns every group from
     * startIndex, end is clamped to the recorded group count, and an out-of-range startIndex
     * returns null.
     */
    public final synchronized FriendGroupListInfo getGroupList(String selfUin, int startIndex,
            int count) {
        if (StorageManager.instance() == null) {
            return null;
        }
        
        if (isOverdue(selfUin)) {
            return null;
        }
        
        List groupInfoList = StorageManager.instance().queryList(new StorageGroupInfo(),
                STORAGE_GROUPINFO_TB, null, "selfuin=?", new String[]{selfUin});
        if (groupInfoList != null && groupInfoList.size() > 0) {
            List list = new ArrayList();
            for (int i = 0; i < groupInfoList.size(); i++) {
                list.add(((StorageGroupInfo)groupInfoList.get(i)).group);
            }
            
            StorageSelfInfo info = getStorageSelfInfo(selfUin);
            // isOverdue has just found a summary row for this uin, which is why info is read here
            // without a null test.
            if (info.groupCount != list.size()) {
                return null;
            }
            
            int fc = info.groupCount;
            int c = 0;
            if (count == 0) {
                c = fc;
            } else {
                c = count;
            }
            if (startIndex < 0 || startIndex >= fc) {
                return null;
            }
            
            int end = startIndex + c;
            if (end > fc) {
                end = fc;
            }

            FriendGroupListInfo result = new FriendGroupListInfo();
            result.total= list.size();
            result.groups = list.subList(startIndex, end);
            
            return result;
        }
        
        return null;
    }
    
    public final synchronized void saveGroupList(String selfUin, FriendGroupListInfo info) {
        if (StorageManager.instance() == null) {
            return;
        }

        // An empty group list writes nothing and leaves the summary row and its timestamp as they
        // were, whereas saveFriendList updates the summary even for an empty list.
        if (info.groups.size() > 0) {
            List groupInfoList = new ArrayList();
            String selection[][] = new String[info.groups.size()][2];
            
            for (int i = 0; i < info.groups.size(); i++) {
                StorageGroupInfo groupInfo = new StorageGroupInfo();
                groupInfo.group = (FriendGroupInfo)info.groups.get(i);
                
                groupInfoList.add(groupInfo);
                selection[i] = new String[]{selfUin, String.valueOf(groupInfo.group.groupId)};
            }
            
            StorageManager.instance().replaceRows(groupInfoList, STORAGE_GROUPINFO_TB,
                    "selfuin=? and group_id=?", selection);
            
            StorageSelfInfo selfInfo = getStorageSelfInfo(selfUin);
            if (selfInfo == null) {
                selfInfo = new StorageSelfInfo();
            }

            selfInfo.updateTime = System.currentTimeMillis();
            selfInfo.uin = selfUin;
            selfInfo.groupCount = info.total;
            addSelfInfo(selfInfo);
        }
    }
    
    /**
     * The summary table is keyed by uin alone, so a single row per account carries both counts and
     * the shared timestamp.
     */
    private static StorageSelfInfo getStorageSelfInfo(String selfUin) {
        Storageable snf = StorageManager.instance().querySingle(new StorageSelfInfo(),
                STORAGE_SELFINFO_TB, null, "uin=?", new String[]{selfUin});
        return snf != null ?  (StorageSelfInfo)snf : null;
    }
    
    /**
     * A missing summary row counts as overdue. Example: for a save at time T, a read at T +
     * 7,200,001 ms is overdue and a read at T + 7,200,000 is not, because the test is strictly
     * greater than.
     */
    private static boolean isOverdue(String selfUin) {
        StorageSelfInfo old = getStorageSelfInfo(selfUin);
        return (old == null
                || (System.currentTimeMillis() - old.updateTime) > TIME_OVERDUE);
    }
    
    /**
     * Writes the summary through replaceRow keyed on uin and then insertRow with the same object,
     * and skips both when no storage instance exists.
     */
    private static void addSelfInfo(StorageSelfInfo info) {
        if (StorageManager.instance() != null) {
            StorageManager.instance().replaceRow(info, STORAGE_SELFINFO_TB, "uin=?",
                    new String[]{info.uin});
            StorageManager.instance().insertRow(info);
        }
    }
}
