/*
 * Keeps a per-user catalogue of seal groups and seals in three database caches (groups, seals,
 * recently used), plus the in-memory list `sealGroups` built from them. `requestSealGroups` sends
 * the stored per-group md5 map and optional geo info. The reply returns through `onTaskResponse`
 * to `handleGetSealGroup`, which saves groups and seals, refreshes recent rows, deletes seals the
 * server no longer lists, stores the new md5 map and rebuilds `sealGroups`.
 * `requestUpdateSealInfo` rewrites every cached copy of one seal. `saveRecentUse` keeps a
 * newest-first recent list capped at `MAX_RECENT_USE_SEAL`. `loadSealInfoGroups` fills
 * `sealInfoMap` and `loadRecentSeals` fills `lastUsedTimes`; later steps read both.
 */
package com.syteria.business.signin;

import LBS_V2_PROTOCOL.GeoInfo_V2;
import LBS_V2_PROTOCOL.GetGeoInfoRsp_V2;

import NS_MOBILE_OPERATION.GeoInfo;
import NS_MOBILE_OPERATION.GetSealGroupItem;
import NS_MOBILE_OPERATION.PersonSeal;
import NS_MOBILE_OPERATION.operation_getsealgroup_rsp;
import NS_MOBILE_OPERATION.operation_getsealinfo_rsp;

import android.database.DatabaseUtils;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.util.QZLog;
import com.syteria.model.signin.SealGroup;
import com.syteria.model.signin.SealInfo;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QzoneGetSealGroupRequest;
import com.syteria.protocol.request.QzoneUpdateSealInfoRequest;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observable;
import com.tencent.qphone.base.util.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.RecentSealUpdateTask;

/**
 * Lazily created singleton; it registers itself as the listener of its own tasks, so replies come
 * back through `onTaskResponse`.
 */
public class QzoneSealService extends Observable implements IQZoneServiceListener {
    /**
     * Equals `Integer.MIN_VALUE`; marks the synthetic recent group and every row of the recent
     * cache. The same literal is repeated in `createRecentGroup`, `saveRecentUse` and
     * `saveRecentFromSelected`, so all of them must change together.
     */
    public static final int RECENT_USE_SEAL_GROUP_ID = -2147483648;
    /**
     * Matches the task type 2 passed in `requestUpdateSealInfo` and switched on in
     * `onTaskResponse`.
     */
    private static final int TASK_UPDATE_SEAL_INFO = 2;
    /**
     * Matches the task type 3 passed in `requestSealGroups` and switched on in `onTaskResponse`.
     */
    private static final int TASK_GET_SEAL_INFOS = 3;
    private static final String KEY_GROUP_ID = "gid";
    /**
     * Volatile so the double-checked locking in `getInstance` never publishes a half-built
     * instance.
     */
    private static volatile QzoneSealService mQzoneSealService;
    /**
     * Static, so it is shared by all callers; it bounds both the trim in `saveRecentUse` and the
     * read in `loadRecentSeals`.
     */
    private static int MAX_RECENT_USE_SEAL = 24;
    private DbCacheManager groupCache;
    private DbCacheManager sealInfoCache;
    private DbCacheManager recentSealCache;
    /**
     * Null until first built, and replaced as a whole by `saveRecentUse` and `handleGetSealGroup`;
     * the getter hands out this live list, not a copy.
     */
    private ArrayList<SealGroup> sealGroups;
    /**
     * Seal cache keyed by `getId()`, as of the last `loadSealInfoGroups`; `fillFromResponse` uses
     * it as a fallback and as the list of known ids.
     */
    private ConcurrentHashMap<String, SealInfo> sealInfoMap;
    /**
     * Last-used time per seal id, rebuilt by each `loadRecentSeals`; `saveRecentFromSelected`
     * reads it to keep original times.
     */
    private ConcurrentHashMap<Integer, Long> lastUsedTimes = new ConcurrentHashMap(30);
    /**
     * Group id to md5, read lazily from `LocalConfig` by `getMd5Info` and replaced by
     * `setMd5Info`.
     */
    private Map<Integer, String> md5Info;

    public ArrayList<SealGroup> getSealGroups() {
        return sealGroups;
    }

    private QzoneSealService() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static QzoneSealService getInstance() {
        if (mQzoneSealService == null) {
            synchronized (QzoneSealService.class) {
                if (mQzoneSealService == null) {
                    mQzoneSealService = new QzoneSealService();
                }
            }
        }

        return mQzoneSealService;
    }

    /**
     * Only later trims and loads see the new bound; rows already in the recent cache are not
     * touched here.
     */
    public void setMaxRecentUseSeal(int num) {
        if (QzoneSealService.MAX_RECENT_USE_SEAL != num) {
            QzoneSealService.MAX_RECENT_USE_SEAL = num;
        }

    }

    /**
     * The group name comes from a string resource, and sort order and priority are set to fixed
     * values.
     */
    private SealGroup createRecentGroup() {
        SealGroup sg = new SealGroup();
        sg.setGroupId(-2147483648);
        sg.setGroupName(
                BaseApplication.getContext().getResources().getString(2131493780));
        sg.setSortOrder(2130840023);
        sg.setPriority(2130840023);
        return sg;
    }

    /**
     * The recent group comes first, and only when the recent cache has rows. Then every cached
     * group follows in cache order, each with its seals from `loadSealInfoGroups`. Calling this
     * also replaces `sealInfoMap` and, when recents exist, resets `lastUsedTimes`.
     */
    public ArrayList<SealGroup> buildSealGroups() {
        DbCacheManager cm = this.getGroupCache();
        ArrayList<SealGroup> groups = new ArrayList();
        SparseArray<ArrayList<SealInfo>> sealInfoGroups = this.loadSealInfoGroups();
        if (this.getRecentCount() != 0) {
            SealGroup recentGroup = this.createRecentGroup();
            recentGroup.setSeals(this.loadRecentSeals());
            groups.add(recentGroup);
        }

        int i = 0;

        while (true) {
            // Rows are read by index until `getData` returns null, so the loop ends at the first
            // missing index.
            SealGroup group = (SealGroup) cm.getData(i);
            if (group == null) {
                return groups;
            }

            // `SparseArray.get` returns null for a group with no cached seals, so such a group
            // gets null seals, not an empty list.
            group.setSeals(sealInfoGroups.get(group.getGroupId()));
            groups.add(group);
            ++i;
        }
    }

    public void addRecentUse(SealInfo data) {
        // Hands the work to `RecentSealUpdateTask` on `CommonTaskThread`, so the database work in
        // `saveRecentUse` stays off the caller's thread.
        CommonTaskThread.post(new RecentSealUpdateTask(this, data));
    }

    /**
     * Null input does nothing. The seal is stored as a copy tagged with the recent group id and
     * the current time, so the original stays unchanged.
     */
    public void saveRecentUse(SealInfo data) {
        if (data != null) {
            SealInfo copy = data.copy();
            copy.setGroupId(-2147483648);
            copy.setLastUsedTime(System.currentTimeMillis());
            DbCacheManager recentCache = this.getRecentSealCache();
            // Newest-first order puts the oldest rows at the end, which is where the trim below
            // cuts.
            recentCache.setOrderBy("lut DESC");
            ArrayList<SealInfo> infos = new ArrayList();
            infos.add(copy);
            // Builds the new list: the copy first, then every existing row that is not equal to
            // it. Example with a cap of 24 and 24 distinct rows: 25 entries, and the last (oldest)
            // is dropped. If one row equals the copy it is skipped, so the seal moves to the front
            // and the count stays at 24.
            int i = 0;

            while (true) {
                SealInfo info = (SealInfo) recentCache.getData(i);
                if (info == null) {
                    while (infos.size() > MAX_RECENT_USE_SEAL) {
                        infos.remove(infos.size() - 1);
                    }

                    // After saving, the in-memory recent group is updated in place when it exists.
                    // Otherwise `sealGroups` is rebuilt, which adds the recent group now that the
                    // cache has rows.
                    recentCache.saveData(infos, 2);
                    boolean found = false;
                    if (null != this.sealGroups && !this.sealGroups.isEmpty()) {
                        Iterator groupIterator = this.sealGroups.iterator();

                        while (groupIterator.hasNext()) {
                            SealGroup group = (SealGroup) groupIterator.next();
                            if (group.getGroupId() == -2147483648) {
                                group.setSeals(infos);
                                found = true;
                                break;
                            }
                        }

                        if (!found) {
                            this.sealGroups = this.buildSealGroups();
                        }

                        return;
                    }

                    this.sealGroups = this.buildSealGroups();
                    return;
                }

                if (!info.equals(copy)) {
                    infos.add(info);
                }

                ++i;
            }
        }
    }

    /**
     * Counts rows of the recent cache; `buildSealGroups` adds the recent group only when this is
     * non-zero.
     */
    public int getRecentCount() {
        return this.getRecentSealCache().getCount();
    }

    /**
     * Reads at most `MAX_RECENT_USE_SEAL` rows newest first and clears each one's selected flag.
     * `lastUsedTimes` is cleared first, so it holds only the seals returned here.
     */
    private ArrayList<SealInfo> loadRecentSeals() {
        DbCacheManager recentCache = this.getRecentSealCache();
        recentCache.setOrderBy("lut DESC");
        ArrayList<SealInfo> sealInfos = new ArrayList();
        this.lastUsedTimes.clear();

        for (int i = 0; i < MAX_RECENT_USE_SEAL; ++i) {
            SealInfo data = (SealInfo) recentCache.getData(i);
            if (data == null) {
                break;
            }

            data.setSelected(false);
            sealInfos.add(data);
            this.lastUsedTimes.put(data.getSealId(), data.getLastUsedTime());
        }

        return sealInfos;
    }

    private SparseArray<ArrayList<SealInfo>> loadSealInfoGroups() {
        DbCacheManager sealCache = this.getSealInfoCache();
        // Clears any row filter so every seal is read; `handleUpdateSealInfo` sets a `sid=` filter
        // on this same cache manager.
        sealCache.setSelection((String) null);
        SparseArray<ArrayList<SealInfo>> groups = new SparseArray();
        ConcurrentHashMap<String, SealInfo> sealInfoMap = new ConcurrentHashMap();
        int i = 0;

        while (true) {
            SealInfo data = (SealInfo) sealCache.getData(i);
            if (data == null) {
                // The new map is assigned only after the full read, so readers of `sealInfoMap`
                // never see a half-filled map.
                this.sealInfoMap = sealInfoMap;
                return groups;
            }

            ArrayList<SealInfo> datas = groups.get(data.getGroupId());
            if (datas == null) {
                datas = new ArrayList();
                groups.put(data.getGroupId(), datas);
            }

            datas.add(data);
            sealInfoMap.put(data.getId(), data);
            ++i;
        }
    }

    private HashMap<String, SealInfo> copyRecentSealMap() {
        // Shallow copy, so `fillFromResponse` can remove entries without changing `sealInfoMap`;
        // null when seals were never loaded.
        return this.sealInfoMap != null ? new HashMap(this.sealInfoMap) : null;
    }

    public void requestUpdateSealInfo(int sid, Handler handler) {
        QzoneUpdateSealInfoRequest req = new QzoneUpdateSealInfoRequest(LoginData.getInstance().getUin(), sid);
        QZoneTask task = new QZoneTask(req, handler, this, 2);
        QZoneBusinessService.getInstance().getTaskManager().addTask(task);
    }

    /**
     * When the seal cache has no rows, the stored md5 string for the current user is removed.
     */
    private void clearSealCacheIfEmpty() {
        DbCacheManager sealCache = this.getSealInfoCache();
        sealCache.setSelection((String) null);
        if (sealCache.getCount() == 0) {
            clearMd5Info();
        }

    }

    public static void clearMd5Info() {
        LocalConfig.remove4Uin("key_seal_md5", LoginData.getInstance().getUin());
    }

    public void requestSealGroups(Handler handler, GetGeoInfoRsp_V2 infoV2) {
        // The empty-cache check runs before the request is built, because `getMd5Info` is read
        // while building it.
        clearSealCacheIfEmpty();
        QzoneGetSealGroupRequest req = new QzoneGetSealGroupRequest(LoginData.getInstance().getUin(),
                toGeoInfo(infoV2), this.getMd5Info());
        QZoneTask task = new QZoneTask(req, handler, this, 3);
        QZoneBusinessService.getInstance().getTaskManager().addTask(task);
    }

    /**
     * Copies the location fields into the operation protocol's `GeoInfo`; returns null when the
     * response or its `stGeoInfo` is null.
     */
    private GeoInfo toGeoInfo(GetGeoInfoRsp_V2 infoV2) {
        GeoInfo_V2 info = infoV2 != null ? infoV2.stGeoInfo : null;
        GeoInfo gi = null;
        if (info != null) {
            gi = new GeoInfo();
            gi.iDistrictCode = info.iDistrictCode;
            gi.iRange = info.iRange;
            gi.strCity = info.strCity;
            gi.strCountry = info.strCountry;
            gi.strDistrict = info.strDistrict;
            gi.strProvince = info.strProvince;
            gi.strRoad = info.strRoad;
            gi.strTown = info.strTown;
            gi.strVillage = info.strVillage;
        }

        return gi;
    }

    /**
     * Deletes each seal by id from the seal cache, and dynamic seals also from the recent cache.
     * `sqlEscapeString` quotes the id as an SQL string literal, and null entries are skipped.
     */
    private void removeSeals(ArrayList<SealInfo> infos) {
        if (null != infos && infos.size() > 0) {
            DbCacheManager sealCache = this.getSealInfoCache();
            DbCacheManager recentCache = this.getRecentSealCache();
            Iterator infoIterator = infos.iterator();

            while (true) {
                SealInfo data;
                do {
                    if (!infoIterator.hasNext()) {
                        return;
                    }

                    data = (SealInfo) infoIterator.next();
                } while (data == null);

                String condition = "id=" + DatabaseUtils.sqlEscapeString(data.getId());
                sealCache.delete(condition);
                if (data.isDynamic()) {
                    recentCache.delete(condition);
                }
            }
        }

    }

    private DbCacheManager getGroupCache() {
        if (null == this.groupCache) {
            this.groupCache = CacheManager.getDbCacheService()
                    .getCacheManager(SealGroup.class, LoginData.getInstance().getUin(), "SealGroup");
        }

        return this.groupCache;
    }

    private DbCacheManager getSealInfoCache() {
        if (null == this.sealInfoCache) {
            this.sealInfoCache = CacheManager.getDbCacheService()
                    .getCacheManager(SealInfo.class, LoginData.getInstance().getUin(), "SealInfo");
        }

        return this.sealInfoCache;
    }

    private DbCacheManager getRecentSealCache() {
        if (null == this.recentSealCache) {
            this.recentSealCache = CacheManager.getDbCacheService()
                    .getCacheManager(SealInfo.class, LoginData.getInstance().getUin(), "RecentSealInfo");
        }

        return this.recentSealCache;
    }

    /**
     * Nulling the cache managers makes the lazy getters bind to the next login's uin; the md5 map
     * is cleared both in memory and in stored config.
     */
    public void onLogout() {
        this.groupCache = null;
        this.sealInfoCache = null;
        this.recentSealCache = null;
        this.sealGroups = null;
        this.sealInfoMap = null;
        this.lastUsedTimes.clear();
        this.resetMd5Info();
        QZLog.d("QzoneSealService", "onLogout");
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        // Task types other than 2 and 3 are ignored.
        switch (task.taskType) {
            case 2:
                this.handleUpdateSealInfo(task);
                break;
            case 3:
                this.handleGetSealGroup(task);
        }

    }

    /**
     * Nothing happens unless all five arguments are non-null. `recentMap` starts as every cached
     * seal by id; each id seen in the response is removed from it, and whatever is left becomes
     * `removedSeals`. Example: cache holds a, b, c and the response lists a and c, so b is
     * removed.
     */
    private void fillFromResponse(ArrayList<GetSealGroupItem> items, ArrayList<SealGroup> groups,
                                  SparseArray<SealInfo> selectedSeals, ArrayList<SealInfo> allSeals,
                                  ArrayList<SealInfo> removedSeals) {
        if (null != items && null != groups && null != selectedSeals && null != allSeals && null != removedSeals) {
            HashMap<String, SealInfo> recentMap = this.copyRecentSealMap();
            Iterator itemIterator = items.iterator();

            while (true) {
                ArrayList sealInfos;
                SealGroup group;
                GetSealGroupItem item;
                do {
                    if (!itemIterator.hasNext()) {
                        // cached seals the server no longer returns
                        if (recentMap != null) {
                            Iterator<Map.Entry<String, SealInfo>> entryIterator = recentMap.entrySet().iterator();

                            while (entryIterator.hasNext()) {
                                Map.Entry<String, SealInfo> entry = entryIterator.next();
                                removedSeals.add(entry.getValue());
                            }
                        }

                        return;
                    }

                    item = (GetSealGroupItem) itemIterator.next();
                    // An item whose group info yields null is skipped whole, so its seals stay in
                    // `recentMap` and end up in `removedSeals`.
                    group = SealGroup.createFromGroupInfo(item.group_info);
                } while (null == group);

                // `contains` relies on `SealGroup.equals`, so a group the response repeats is
                // added once, but its seal list is reset by each item.
                if (!groups.contains(group)) {
                    groups.add(group);
                }

                sealInfos = new ArrayList();
                Iterator sealIterator = item.seal_info.iterator();

                while (sealIterator.hasNext()) {
                    PersonSeal ps = (PersonSeal) sealIterator.next();
                    if (ps != null) {
                        SealInfo sealInfo = SealInfo.createFromPersonSeal(ps, group.getGroupId());
                        if (recentMap != null) {
                            // The id is dropped from `recentMap` before the image check, so a seal
                            // skipped below still counts as present and is not deleted.
                            recentMap.remove(sealInfo.getId());
                        }

                        // without images, fall back to the cached seal
                        if (this.isImageEmpty(sealInfo.getImage()) || this.isImageEmpty(sealInfo.getRichImage())) {
                            if (this.sealInfoMap != null) {
                                sealInfo = this.sealInfoMap.get(sealInfo.getId());
                            } else {
                                sealInfo = null;
                            }

                            if (sealInfo == null) {
                                continue;
                            }
                        }

                        sealInfo.setSelected(true);
                        sealInfos.add(sealInfo);
                        // Keyed by seal id rather than row id, so when one seal appears in two
                        // groups the later one wins.
                        selectedSeals.put(sealInfo.getSealId(), sealInfo);
                        SealInfo item2;
                        // Dynamic-feed seals are saved as copies with the post proxy cleared,
                        // while the in-memory seal keeps its proxy.
                        if (sealInfo.isDynamicFeedImage()) {
                            item2 = sealInfo.copy();
                            item2.setPostProxy(null);
                            allSeals.add(item2);
                        } else {
                            allSeals.add(sealInfo);
                        }
                    }
                }

                group.setSeals(sealInfos);
            }
        }
    }

    /**
     * Clears the selected flag on every seal of the current groups, the recent group included.
     */
    public void refreshSealGroups() {
        this.setSealsSelected(this.sealGroups, false);
    }

    private void setSealsSelected(ArrayList<SealGroup> groups, boolean selected) {
        if (null != groups) {
            Iterator groupIterator = groups.iterator();

            while (true) {
                SealGroup group;
                do {
                    if (!groupIterator.hasNext()) {
                        return;
                    }

                    group = (SealGroup) groupIterator.next();
                } while (group == null);

                ArrayList<SealInfo> infos = group.getSeals();
                if (infos != null) {
                    Iterator infoIterator = infos.iterator();

                    while (infoIterator.hasNext()) {
                        SealInfo info = (SealInfo) infoIterator.next();
                        if (info != null) {
                            info.setSelected(selected);
                        }
                    }
                }
            }
        }
    }

    /**
     * An image counts as empty when the item, its originUrl or the url string is null or empty.
     */
    private boolean isImageEmpty(PictureItem image) {
        return image == null || image.originUrl == null || TextUtils.isEmpty(image.originUrl.url);
    }

    private void saveGroups(ArrayList<SealGroup> groups) {
        DbCacheManager sealGroupCache = this.getGroupCache();
        if (sealGroupCache != null) {
            sealGroupCache.saveData(groups, 2);
        }

    }

    private void saveSeals(ArrayList<SealInfo> seals) {
        DbCacheManager sealCache = this.getSealInfoCache();
        if (sealCache != null) {
            sealCache.saveData(seals, 1);
        }

    }

    /**
     * For each recent seal whose seal id the server returned, saves a copy of the fresh server
     * data into the recent cache. The copy keeps the recent group id and its old last-used time.
     * Seals not already recent are not added. The `loadRecentSeals` call at the start is what
     * fills `lastUsedTimes` for the lookup below.
     */
    private void saveRecentFromSelected(SparseArray<SealInfo> selectSeals) {
        if (selectSeals != null && selectSeals.size() > 0) {
            ArrayList<SealInfo> recentSeals = this.loadRecentSeals();
            if (recentSeals != null) {
                ArrayList<SealInfo> toSave = new ArrayList();
                Iterator recentIterator = recentSeals.iterator();

                while (true) {
                    SealInfo info;
                    do {
                        if (!recentIterator.hasNext()) {
                            if (toSave.size() > 0) {
                                DbCacheManager recentCache = this.getRecentSealCache();
                                recentCache.saveData(toSave, 1);
                            }

                            return;
                        }

                        info = (SealInfo) recentIterator.next();
                    } while (info == null);

                    // `info` is replaced by the server version; recent entries the server did not
                    // return are left unchanged in the cache.
                    info = selectSeals.get(info.getSealId());
                    if (info != null) {
                        info = info.copy();
                        if (info != null) {
                            info.setGroupId(-2147483648);
                            Long lastUsedTime = this.getLastUsedTime(info);
                            if (lastUsedTime != null) {
                                info.setLastUsedTime(lastUsedTime.longValue());
                            }

                            toSave.add(info);
                        }
                    }
                }
            }
        }
    }

    private Long getLastUsedTime(SealInfo info) {
        return this.lastUsedTimes.get(info.getSealId());
    }

    /**
     * The order matters. Seals are saved before recent rows are refreshed and removed seals
     * deleted, and `buildSealGroups` runs last so it reads the final caches. The result is sent
     * whenever `createResult` returns non-null, even on failure.
     */
    private void handleGetSealGroup(QZoneTask task) {
        QZoneResult result = task.createResult(1000014);
        if (result != null) {
            if (result.isSuccess()) {
                operation_getsealgroup_rsp rsp = (operation_getsealgroup_rsp) ((QZoneRequest) task.request).response;

                if (rsp != null && rsp.items != null) {
                    ArrayList groups = new ArrayList();
                    SparseArray selectedSeals = new SparseArray();
                    ArrayList allSeals = new ArrayList();
                    ArrayList removedSeals = new ArrayList();
                    this.fillFromResponse(rsp.items, groups, selectedSeals, allSeals, removedSeals);
                    this.saveGroups(groups);
                    this.saveSeals(allSeals);
                    this.saveRecentFromSelected(selectedSeals);
                    this.removeSeals(removedSeals);
                    this.setMd5Info(rsp.md5_info);
                    // The rebuilt groups are marked selected before they replace `sealGroups` and
                    // become the result data.
                    ArrayList<SealGroup> tmps = this.buildSealGroups();
                    this.setSealsSelected(tmps, true);
                    this.sealGroups = tmps;
                    result.setData(this.sealGroups);
                    if (rsp.user_info != null) {
                        QZLog.d("QzoneSealService",
                                "uin=" + rsp.user_info.uin + ",viptype=" + rsp.user_info.iYellowType);
                        // The response also carries the user's membership type, which is copied
                        // into `LoginData`.
                        LoginData.getInstance().setVipType(rsp.user_info.iYellowType);
                    }
                }
            }

            task.notifyResult(result);
        }
    }

    /**
     * Builds one `SealInfo` from the returned seal, then copies it over every cached row with the
     * same seal id. Each row keeps its own group id and row id. Example: a seal cached in two
     * groups yields two updated rows.
     */
    private void handleUpdateSealInfo(QZoneTask task) {
        QZoneResult result = task.createResult(1000013);
        if (result != null) {
            if (result.isSuccess()) {
                operation_getsealinfo_rsp rsp = (operation_getsealinfo_rsp) ((QZoneRequest) task.request).response;
                if (rsp != null) {
                    PersonSeal seal = rsp.seal;
                    SealInfo info = SealInfo.createFromPersonSeal(seal, seal.group_id);
                    DbCacheManager cm = this.getSealInfoCache();
                    // This filter stays on the shared cache manager until it is reset below; other
                    // readers of this cache clear it themselves before reading.
                    cm.setSelection("sid=" + info.getSealId());
                    ArrayList<SealInfo> sealDatas = new ArrayList<SealInfo>();
                    for (int i = 0; true; ++i) {
                        SealInfo orgin = (SealInfo) cm.getData(i);
                        if (orgin == null) {
                            break;
                        }
                        SealInfo copy = info.copy();
                        copy.setGroupId(orgin.getGroupId());
                        copy.setId(orgin.getId());
                        sealDatas.add(copy);
                    }
                    cm.setSelection((String) null);
                    if (cm != null) {
                        cm.saveData(sealDatas, 1);
                    }
                    result.setData(info);
                }
            }
            task.notifyResult(result);
        }
    }

    /**
     * Clears both the in-memory map and the stored string, so `getMd5Info` returns null until a
     * new map is set.
     */
    private void resetMd5Info() {
        if (md5Info != null) {
            md5Info.clear();
        }
        LocalConfig.putString4Uin("key_seal_md5", (String) null, LoginData.getInstance().getUin());
    }

    /**
     * Parses the stored string on first use. Example: "12=ab&15=cd" gives {12: "ab", 15: "cd"}.
     * Parts without "=" are skipped, and a non-numeric key throws inside the try, which keeps the
     * entries parsed before it. With nothing stored it returns null and tries again on the next
     * call.
     */
    private Map<Integer, String> getMd5Info() {
        if (md5Info == null) {
            // stored as "groupId=md5&groupId=md5..."
            String vs = LocalConfig.getString4Uin("key_seal_md5", (String) null, LoginData.getInstance().getUin());
            if (vs != null) {
                String md5Infos[] = vs.split("&");
                if (md5Infos != null) {
                    md5Info = new HashMap<Integer, String>();
                    try {
                        for (String s : md5Infos) {
                            String value[] = s.split("=");
                            if (value != null && value.length >= 2) {
                                md5Info.put(Integer.valueOf(value[0]), value[1]);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        return md5Info;
    }

    /**
     * Writes entries as key=value joined by "&", dropping the trailing "&"; for example {12: "ab"}
     * gives "12=ab". A null or empty map writes nothing, so the previously stored string stays
     * while the field changes.
     */
    private void setMd5Info(Map<Integer, String> md5Info) {
        this.md5Info = md5Info;
        StringBuilder sb = new StringBuilder();
        if (md5Info != null) {
            Iterator<Map.Entry<Integer, String>> iterator = md5Info.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            String vs = sb.toString();
            if (vs.length() > 0) {
                String info = vs.substring(0, vs.length() - 1);
                LocalConfig.putString4Uin("key_seal_md5", info, LoginData.getInstance().getUin());
            }
        }
    }
}
