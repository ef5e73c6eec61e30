/*
 * Caches, for one selfUin, its troop list, each troop's members, member remarks and troop info in
 * local tables through the shared StorageManager, and hands cached data back only while it is
 * fresh. Each save writes its rows and then refreshes the time on the matching row of the
 * self-info table; each per-troop read first checks that time through isOverdue and returns null
 * when the row is missing or too old. Every public method is synchronized on the instance and does
 * nothing, or returns null, when StorageManager.instance() is null.
 */
package com.tencent.qqservice.sub.friendlist.cache;

import android.content.ContentValues;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqservice.storageutil.StorageManager;
import com.tencent.qqservice.storageutil.StorageOpenHelper;
import com.tencent.qqservice.storageutil.Storageable;
import com.tencent.qqservice.sub.friendlist.storage.StorageTroopInfo;
import com.tencent.qqservice.sub.friendlist.storage.StorageTroopMember;
import com.tencent.qqservice.sub.friendlist.storage.StorageTroopRemark;
import com.tencent.qqservice.sub.friendlist.storage.StorageTroopSelfInfo;

import friendlist.GetTroopRemarkResp;
import friendlist.stTroopInfo;
import friendlist.stTroopMemberInfo;
import friendlist.stTroopNum;
import friendlist.stTroopRemarkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CacheTroopManager {
    // Cached data expires after two hours (in milliseconds).
    private static final int TIME_OVERDUE = 7200000;
    private static final String STORAGE_TROOPSELFINFO_TB = "msf_troopself_info";
    private static final String STORAGE_TROOPMEMBER_TB = "msf_troop_member";
    private static final String STORAGE_TROOPREMARK_TB = "msf_troop_remark";
    private static final String STORAGE_TROOPINFO_TB = "msf_troopinfo";
    /**
     * Maps a troop uin string to its troop code string; filled by saveTroopNums and lazily by
     * getTroopCode.
     */
    private ConcurrentHashMap troopCodeMap; 
    
    public CacheTroopManager() {
        this.troopCodeMap = new ConcurrentHashMap();
        // Each instance adds one to the shared manager's refCount; the static clear closes the
        // whole manager rather than one instance.
        StorageManager.instance().refCount.incrementAndGet();
    }
        
    public static void clear() {
        StorageManager.instance().close();
    }
    
    public final synchronized void saveTroopNums(String selfUin, List info) {
        if (StorageManager.instance() == null) {
            return;
        }

        StorageTroopSelfInfo tmp = new StorageTroopSelfInfo();
        long now = System.currentTimeMillis();
        // Called with a blank row and the selfUin selection before the new rows go in, so the
        // stored troop list is rebuilt from this call's list.
        StorageManager.instance().replaceRow(tmp, STORAGE_TROOPSELFINFO_TB, "uin=?",
                new String[]{selfUin});
        
        // Every row gets the same timestamp, so the whole list goes stale at once; an empty list
        // inserts nothing, and getTroopNums then returns null.
        List lTroop = new ArrayList();
        for (int i = 0; i < info.size(); i++) {
            StorageTroopSelfInfo troop = new StorageTroopSelfInfo();
            troop.uin = selfUin;
            troop.troopUin = ((stTroopNum) info.get(i)).troopUin;
            troop.troopCode = ((stTroopNum) info.get(i)).troopCode;
            troop.time = now;
            lTroop.add(troop);

            troopCodeMap.put(String.valueOf(troop.troopUin), String.valueOf(troop.troopCode));
        }
        // All rows are written in one insertRows call after the loop, not one by one.
        StorageManager.instance().insertRows(lTroop);
    }
    
    /**
     * Rebuilds stTroopNum objects from the stored rows; returns null when none are stored or when
     * any single row is overdue.
     */
    public final synchronized List getTroopNums(String selfUin) {
        if (StorageManager.instance() == null) {
            return null;
        }
        List list = StorageManager.instance().queryList(new StorageTroopSelfInfo(),
                STORAGE_TROOPSELFINFO_TB, null, "uin=?", new String[]{selfUin});
        if (list != null && list.size() > 0) {
            long now = System.currentTimeMillis();
            List troops = new ArrayList();
            for (int i = 0; i < list.size(); i++) {
                stTroopNum troop = new stTroopNum();
                StorageTroopSelfInfo tmp = (StorageTroopSelfInfo) list.get(i);
                // The check is strict: a row saved at time t is still returned at t+7,200,000 ms
                // but not at t+7,200,001 ms, and one stale row discards the whole list.
                if ((now - tmp.time) > TIME_OVERDUE) {
                    return null;
                }
                
                troop.troopUin = tmp.troopUin;
                troop.troopCode = tmp.troopCode;
                
                troops.add(troop);
            }
            
            return troops;
        }
        return null;
    }
    
    /**
     * The first page drops the troop's stored members; rows are then replaced per troop uin and
     * member uin, and the troop's timestamp is refreshed so reads see them as fresh.
     */
    public final synchronized void saveTroopMembers(String selfUin, String troopUin,
            String troopCode, List info, boolean firstPage) {
        if (StorageManager.instance() == null) {
            return;
        }

        List remarksList = new ArrayList();
        // One {troopUin, memberUin} pair per member, at the same index as its row in remarksList,
        // filling the two placeholders of the selection.
        String selection[][] = new String[info.size()][2];
        for (int i = 0; i < info.size(); i++) {
            StorageTroopMember member = new StorageTroopMember();
            member.memberInfo = ((stTroopMemberInfo)info.get(i));
            member.troopUin = troopUin;
            member.troopCode = troopCode;

            remarksList.add(member);
            selection[i] = new String[]{troopUin,
                    String.valueOf(((stTroopMemberInfo)info.get(i)).memberUin)}; 
        }
        if (firstPage) {
            StorageManager.instance().replaceRow(new StorageTroopMember(), STORAGE_TROOPMEMBER_TB,
                    "troopuin=?", new String[]{troopUin});
        }
        StorageManager.instance().replaceRows(remarksList, STORAGE_TROOPMEMBER_TB,
                "troopuin=? and memberuin=?", selection);
        // Only takes effect if a self-info row for (selfUin, troopUin) exists; without one,
        // getTroopMembers still reports the data as overdue.
        updateTroopInfoTime(selfUin, troopUin);
    }
    
    public final synchronized List getTroopMembers(String selfUin, String troopUin,
            String troopCode) {
        if (StorageManager.instance() == null) {
            return null;
        }
        
        // Freshness comes from the troop's self-info row, not from the member rows themselves.
        if (isOverdue(selfUin, troopUin)) {
            return null;
        }
        
        // The query matches both troop uin and troop code, so a code other than the one saved
        // finds nothing.
        List membersInfoList = StorageManager.instance().queryList(new StorageTroopMember(),
                STORAGE_TROOPMEMBER_TB, null, "troopuin=? and troopcode=?",
                new String[]{troopUin, troopCode});
        if (membersInfoList != null && membersInfoList.size() > 0) {
            List members = new ArrayList();
            for (int i = 0; i < membersInfoList.size(); i++) {
                stTroopMemberInfo memberInfo = new stTroopMemberInfo();
                // The returned list holds the memberInfo objects held by each stored row.
                memberInfo = ((StorageTroopMember)membersInfoList.get(i)).memberInfo;
                
                members.add(memberInfo);
            }
            
            return members;
        }
        return null;
    }
    
    public final synchronized void saveTroopRemarks(String selfUin, String troopUin,
            String troopCode, GetTroopRemarkResp info) {
        if (StorageManager.instance() == null) {
            return;
        }

        List remarksList = new ArrayList();
        // info.remarks must not be null; unlike saveTroopMembers there is no clearing step, so
        // rows for members absent from this response stay in the table.
        String selection[][] = new String[info.remarks.size()][2];
        for (int i = 0; i < info.remarks.size(); i++) {
            StorageTroopRemark remarkInfo = new StorageTroopRemark();
            remarkInfo.remarkInfo = ((stTroopRemarkInfo)info.remarks.get(i));
            remarkInfo.troopUin = troopUin;
            remarkInfo.troopCode = troopCode;

            remarksList.add(remarkInfo);
            selection[i] = new String[]{troopUin,
                    String.valueOf(((stTroopRemarkInfo)info.remarks.get(i)).memberUin)}; 
        }
        StorageManager.instance().replaceRows(remarksList, STORAGE_TROOPREMARK_TB,
                "troopuin=? and memberuin=?", selection);
        // Refreshes the same per-troop time used by getTroopRemarks, getTroopMembers and
        // getTroopInfo, so saving any one of them also renews the freshness of the other two.
        updateTroopInfoTime(selfUin, troopUin);
    }
    
    public final synchronized List getTroopRemarks(String selfUin, String troopUin,
            String troopCode) {
        if (StorageManager.instance() == null) {
            return null;
        }
        
        if (isOverdue(selfUin, troopUin)) {
            return null;
        }
        
        // Same troop uin and troop code match as for members; an empty result gives null, not an
        // empty list.
        List remarksInfoList = StorageManager.instance().queryList(new StorageTroopRemark(),
                STORAGE_TROOPREMARK_TB, null, "troopuin=? and troopcode=?",
                new String[]{troopUin, troopCode});
        if (remarksInfoList != null && remarksInfoList.size() > 0) {
            List remarks = new ArrayList();
            for (int i = 0; i < remarksInfoList.size(); i++) {
                stTroopRemarkInfo remarkInfo = new stTroopRemarkInfo();
                remarkInfo = ((StorageTroopRemark)remarksInfoList.get(i)).remarkInfo;
                
                remarks.add(remarkInfo);
            }
            
            return remarks;
        }
        return null;
    }
    
    public final synchronized void saveTroopInfo(String selfUin, String troopCode,
            stTroopInfo info) {
        if (StorageManager.instance() == null) {
            return;
        }
        
        StorageTroopInfo tmp = new StorageTroopInfo();
        // The selection key comes from info.troopUin, not from a parameter, so the same value is
        // used for the row and the time refresh below.
        StorageManager.instance().replaceRow(tmp, STORAGE_TROOPINFO_TB, "troopuin=?",
                new String[]{String.valueOf(info.troopUin)});
        tmp.troopInfo = info;
        tmp.troopCode = troopCode;
        // The blank-row replace runs first and the filled row is inserted after it, leaving one
        // stored row for this troop uin.
        StorageManager.instance().insertRow(tmp);
        updateTroopInfoTime(selfUin, String.valueOf(info.troopUin));
    }
    
    public final synchronized stTroopInfo getTroopInfo(String selfUin, String troopUin,
            String troopCode) {
        if (StorageManager.instance() == null) {
            return null;
        }
        
        if (isOverdue(selfUin, troopUin)) {
            return null;
        }
        
        // Expects at most one row for the troop uin and code pair; a missing row gives null.
        Storageable si = StorageManager.instance().querySingle(new StorageTroopInfo(),
                STORAGE_TROOPINFO_TB, null, "troopuin=? and troopcode=?",
                new String[]{troopUin, troopCode});
        
        return si == null ? null : ((StorageTroopInfo)si).troopInfo;
    }
    
    /**
     * Checks the in-memory map first and falls back to the troop's self-info row; a code found
     * there is stored in the map for later calls, and null is returned when neither has it.
     */
    private synchronized String getTroopCode(String uin, String troopUin) {
        String retCode = (String) this.troopCodeMap.get(troopUin);
        if (retCode == null) {
            StorageTroopSelfInfo si = getStorageSelfInfo(uin, troopUin);
            if (si != null) {
                retCode = String.valueOf(si.troopCode);
                this.troopCodeMap.put(troopUin, retCode);
            }
        }
        return retCode;
    }
    
    /**
     * Looks up the row for one uin and troop uin; null when no such row is stored.
     */
    private static StorageTroopSelfInfo getStorageSelfInfo(String uin, String troopUin) {
        Storageable snf = StorageManager.instance().querySingle(new StorageTroopSelfInfo(),
                STORAGE_TROOPSELFINFO_TB, null, "uin=? and troopuin=?",
                new String[]{uin, troopUin});
        return snf != null ? (StorageTroopSelfInfo) snf : null;
    }
    
    /**
     * A missing self-info row counts as overdue, so per-troop reads return null for troops not
     * saved through saveTroopNums.
     */
    private static boolean isOverdue(String uin, String troopUin) {
        StorageTroopSelfInfo si = getStorageSelfInfo(uin, troopUin);
        return (si == null || (System.currentTimeMillis() - si.time) > TIME_OVERDUE);
    }
    
    /**
     * Writes only the time column straight to the writable database instead of going through
     * StorageManager's row methods.
     */
    private static void updateTroopInfoTime(String uin, String troopUin) {
        StorageTroopSelfInfo si = getStorageSelfInfo(uin, troopUin);
        if (si != null) {
            si.time = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("time", Long.valueOf(si.time));
            StorageManager manager = StorageManager.instance();
            String[] whereArgs = new String[]{uin, troopUin};
            // The table is ensured before the direct update so the update does not run against a
            // missing table.
            manager.ensureTable(si);
            // Open the database helper lazily before writing.
            if (manager.openHelper == null) {
                manager.openHelper = new StorageOpenHelper(BaseApplication.getContext());
            }
            // Matches on uin and troop uin, the same pair getStorageSelfInfo used to find the row.
            manager.openHelper.getWritableDatabase().update(STORAGE_TROOPSELFINFO_TB, values,
                    "uin=? and troopuin=?", whereArgs);
        }
    }
}
