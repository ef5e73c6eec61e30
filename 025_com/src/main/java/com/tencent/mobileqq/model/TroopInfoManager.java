/*
 * Keeps per-account, in-memory group state that other components read and update: navigation
 * hints, flags, extras, message info, app info and feed managers. Navigation hints carry a status
 * (add, modify, normal, delete) that marks what still has to be written. They are merged with the
 * database rows on first read and handed to the proxy manager in onDestroy. A separate video host
 * allow list is loaded from the database and refetched over HTTP at most about once a day, on a
 * sub-thread handler or synchronously. matchesVideoUrl checks a URL's host against that list.
 */
package com.tencent.mobileqq.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.biz.common.util.HttpUtil;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.TroopAppInfo;
import com.tencent.mobileqq.data.TroopMessageNavigateInfo;
import com.tencent.mobileqq.data.TroopVideoUrlEntity;
import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.troop.data.MessageInfo;
import com.tencent.mobileqq.troop.data.TroopFeedsDataManager;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.util.VersionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.ConcurrentHashMap;

import mqq.manager.Manager;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.VideoWhitelistHandler;

public class TroopInfoManager extends Observable implements Manager{

    public static final int NO_TYPE = -1;
    public static final int TYPE_ANY = 0;
    public static final int TYPE_TROOP = 1;
    public static final int TYPE_OTHER = 2;

    /** add operate */
    public static final int OP_ADD = 3;
    /** modify operate */
    public static final int OP_MODIFY = 4;

    /**
     * Stored by setPageRange and only read back through the getters; nothing else in this class
     * uses these values.
     */
    private int minCount = 0;
    private int maxCount = 0;
    /**
     * Raw map from Long group number to TroopFeedsDataManager, created on first use by
     * getFeedsDataManager and emptied by onDestroy.
     */
    private ConcurrentHashMap feedsManagers;

    /**
     * The account string is appended to this name, so each account has its own preferences file
     * holding the last video list fetch time.
     */
    private static final String PREFS_NAME = "TROOP_INFO_MANAGER_CONFIG";
    /** 导航语的信息*/
    private ConcurrentHashMap<String, TroopMessageNavigateInfo> navigateInfos = null;
    /** 临时的flag */
    private ConcurrentHashMap<String, Boolean> troopFlags = null;
    /** 临时的额外数据对象信息 */
    private ConcurrentHashMap<String, Object> extras = null;

    /** 域名白名单 */
    private List<String> domainWhitelist = null;

    /** app接口*/
    private QQAppInterface app;

    /** 持久化对象访问管理 */
    private EntityManager entityManager;

    /**
     * Set by loadNavigateInfos before it queries, so the database is read at most once per manager
     * even if that query returns nothing.
     */
    private boolean navigateLoaded = false;

    //缓存消息信息
    private ConcurrentHashMap<String, MessageInfo> messageInfos = new ConcurrentHashMap<String, MessageInfo>();

    /**
     * the following vars and funcs are used to memorize which video urls are permitted
     */
    private volatile List<TroopVideoUrlEntity> videoUrls = null;
    /**
     * Preference key for the last fetch time, stored in seconds since the epoch rather than
     * milliseconds.
     */
    private static final String KEY_VIDEO_GET_TIME = "VIDEO_GET_TIME";
    /**
     * True once a fetch has been scheduled or run in this process, and reset to false only when a
     * fetch throws. Together with videoUrls it decides whether the list counts as empty.
     */
    private boolean videoUrlsFetched = false;

    /**
     * Handler on the shared sub-thread looper; requestVideoUrlsRefresh posts a message with what =
     * 0 to it.
     */
    private Handler handler = new VideoWhitelistHandler(this, ThreadManager.getSubThreadLooper());

    /**
     * 供handler调用，拉取白名单
     */
    public static void fetchWhitelistFor(TroopInfoManager manager) {
        // Static entry point so the fetch, which is private, can be started from outside this
        // class.
        manager.fetchWhitelist();
    }

    /**
     * 请求白名单地址拿到json
     * <p/>
     * 并解析"domains"下的所有"dm"，作为合法的URL白名单
     */
    private void fetchWhitelist() {
        try {
            List<String> fetchedUrls = new ArrayList<String>();
            // Blocking network call, so it must not run on the UI thread; requestVideoUrlsRefresh
            // goes through the sub-thread handler for that reason.
            String firstGet = HttpUtil.openUrl(BaseApplication.getContext(), "https://pub.videohost.example/pc/misc/shouq/videohost/whitelist", "GET", null, null);
            JSONObject domainInfo = new JSONObject(firstGet);
            // When ret is not 0, fetchedUrls stays empty and the save below still runs, replacing
            // the stored list with an empty one.
            if (domainInfo.getInt("ret") == 0) {
                JSONArray urls = domainInfo.getJSONArray("domains");
                if (urls != null) {
                    for (int i = 0; i < urls.length(); i++) {
                        JSONObject url = urls.getJSONObject(i);
                        if (url != null) {
                            String domain = url.getString("dm");
                            if (!TextUtils.isEmpty(domain)) {
                                fetchedUrls.add(domain);
                            }
                        }
                    }
                }
            }
            // Reached only if the request and every parse step succeeded; any exception skips the
            // save, so the previous list stays in memory and in the database.
            saveVideoUrls(fetchedUrls);
        } catch (Exception e) {
            // Clearing the flag makes the next requestVideoUrlsRefresh try again, even though the
            // fetch time was already written to preferences.
            videoUrlsFetched = false;
        }
    }

    /**
     * 读DB拿到允许播放的video的URL（之前存的）
     */
    private void loadVideoUrls() {
        // Loads only once: after the first call, videoUrls is non-null, including an empty list,
        // and the database is not queried again.
        if (videoUrls == null) {
            videoUrls = new ArrayList<TroopVideoUrlEntity>();
            ArrayList<Entity> array = (ArrayList<Entity>) entityManager.query(TroopVideoUrlEntity.class, false, null, null, null, null, null, null);
            if (array != null) {
                for (Entity entity : array) {
                    TroopVideoUrlEntity urlEntity = (TroopVideoUrlEntity) entity;
                    videoUrls.add(urlEntity);
                }
            }
        }
    }

    /**
     * 存DB
     *
     * @param fetchedUrls 拉取到的URL
     */
    private void saveVideoUrls(List<String> fetchedUrls) {
        // The old entities are removed from the DB first. The new entities below are then
        // persisted one at a time with persistOrReplace, into a new list that replaces the old one.
        if (videoUrls != null) {
            // Deletes the previous rows before persisting, so the table ends up holding only the
            // latest fetch.
            for (TroopVideoUrlEntity entity : videoUrls) {
                entityManager.remove(entity);
            }
        }
        List<TroopVideoUrlEntity> newUrls = new ArrayList<TroopVideoUrlEntity>();

        if (fetchedUrls != null) {
            for (String url : fetchedUrls) {
                TroopVideoUrlEntity entity = new TroopVideoUrlEntity();
                entity.videoUrl = url;
                newUrls.add(entity);
                entityManager.persistOrReplace(entity);
            }
        }
        // The new list is assigned in one step, so threads reading the volatile field see either
        // the old list or the complete new one.
        videoUrls = newUrls;
    }

    /**
     * 得到feeds消息管理类对象
     */
    public TroopFeedsDataManager getFeedsDataManager(Long troop, boolean create) {
        if (feedsManagers == null) {
            feedsManagers = new ConcurrentHashMap();
        }

        // The key is a Long, so callers must pass a boxed Long; a value of another boxed type
        // would not match.
        TroopFeedsDataManager manager = (TroopFeedsDataManager) feedsManagers.get(troop);
        // With create set to false this returns null for an unknown group instead of building a
        // manager.
        if (manager == null && create) {
            manager = new TroopFeedsDataManager(app, troop);
            feedsManagers.put(troop, manager);
        }

        return manager;
    }

    /**
     * 群应用信息缓存
     */
    private ConcurrentHashMap<Long, TroopAppInfo> appInfos;
    private ConcurrentHashMap<String, ArrayList> appLists;

    public void putAppInfo(Long index, TroopAppInfo info) {
        // appInfos is created in the constructor, so these accessors can be used right after
        // construction.
        appInfos.put(index, info);
    }

    public TroopAppInfo getAppInfo(Long index) {
        return (TroopAppInfo) appInfos.get(index);
    }

    public void putAppList(String troopCode, ArrayList appList) {
        appLists.put(troopCode, appList);
    }

    public ArrayList getAppList(String troopCode) {
        return (ArrayList) appLists.get(troopCode);
    }

    /**
     * Each element of aids is cast to Long. Ids with no cached info are skipped, and a null aids
     * gives an empty list, never null.
     */
    public ArrayList getAppInfos(ArrayList aids) {
        ArrayList<TroopAppInfo> appInfosList = new ArrayList<TroopAppInfo>();
        if (aids != null) {
            for (Long id : (ArrayList<Long>) aids) {
                TroopAppInfo info = (TroopAppInfo) appInfos.get(id);
                if (info != null) {
                    appInfosList.add(info);
                }

            }
        }
        return appInfosList;
    }

    public TroopInfoManager(QQAppInterface qqAppInterface) {
        app = qqAppInterface;
        // Every database read and write in this class, for navigation hints and video hosts, goes
        // through this one EntityManager.
        entityManager = app.getEntityManagerFactory().createEntityManager();
        //初始化缓存
        if (navigateInfos == null) {
            synchronized (this) {
                if (navigateInfos == null) {
                    navigateInfos = new ConcurrentHashMap<String, TroopMessageNavigateInfo>();
                }
            }
        }
        if (appInfos == null) {
            synchronized (this) {
                if (appInfos == null) {
                    appInfos = new ConcurrentHashMap<Long, TroopAppInfo>();
                }
            }
        }
        if (appLists == null) {
            synchronized (this) {
                if (appLists == null) {
                    appLists = new ConcurrentHashMap<String, ArrayList>();
                }
            }
        }
    }

    /**
     * 设定某个群为其flag
     */
    public void setTroopFlag(String troopCode) {
        if (troopFlags == null) {
            synchronized (this) {
                if (troopFlags == null) {
                    troopFlags = new ConcurrentHashMap<String, Boolean>();
                }
            }
        }
        // Flags are only ever stored as true; clearTroopFlag removes the key rather than storing
        // false.
        troopFlags.put(troopCode, true);
    }

    /**
     * 判断某个群是否设定为其flag
     *
     * @return 是否设定为flag true为已经设定为flag
     */
    public boolean isTroopFlagSet(String troopCode) {
        boolean ret = false;
        // The containsKey check keeps the Boolean unboxing from seeing null for a group that was
        // never flagged.
        if (troopFlags != null && troopFlags.containsKey(troopCode)) {
            ret = troopFlags.get(troopCode);
        }
        return ret;
    }

    /**
     * 清除某个群的flag
     *
     * @param troopCode
     */
    public void clearTroopFlag(String troopCode) {
        if (troopFlags != null) {
            troopFlags.remove(troopCode);
        }
    }

    /**
     * 添加额外对象项
     *
     * @param key
     * @param value
     */
    public void putExtra(String key, Object value) {
        if (extras == null) {
            synchronized (this) {
                if (extras == null) {
                    extras = new ConcurrentHashMap<String, Object>();
                }
            }
        }
        extras.put(key, value);
    }

    /**
     * 取得额外数据的集合对象
     *
     * @return
     */
    public ConcurrentHashMap getExtras() {
        // Returns the live map, not a copy, so a caller's changes affect this manager. Returns
        // null until putExtra has been called once.
        if (extras == null) {
            return null;
        }

        return extras;
    }

    /**
     * 清除额外数据
     */
    public void clearExtras() {
        if (extras != null) {
            extras.clear();
        }
    }

    /**
     * Navigation changes are handed to the proxy manager here, before the feed managers lose their
     * observers and are dropped.
     */
    public void onDestroy() {
        //处理群导航信息
        flushNavigateInfos();
        if (feedsManagers != null) {
            for (TroopFeedsDataManager mgr : (Collection<TroopFeedsDataManager>) feedsManagers
                    .values()) {
                if (mgr != null) {
                    mgr.deleteObservers();
                }
            }
            feedsManagers.clear();
        }
    }

    /**
     * 从DB中读取导航信息到内存中来
     */
    private void loadNavigateInfos() {
        if (!navigateLoaded) {
            navigateLoaded = true;

            ArrayList<Entity> array = (ArrayList<Entity>) entityManager
                    .query(TroopMessageNavigateInfo.class, false, null, null, null, null, null, null);
            if (array != null) {
                for (Entity entity : array) {
                    TroopMessageNavigateInfo info = (TroopMessageNavigateInfo) entity;
                    if (info != null) {
                        // The group already has an in-memory entry added before this load. A row
                        // for it exists, so an entry still marked add is switched to modify and
                        // written as an update, not a second insert. The stored row itself is
                        // dropped because the in-memory entry is newer.
                        if (navigateInfos.containsKey(info.troopCode)) {
                            TroopMessageNavigateInfo navigateInfo = (TroopMessageNavigateInfo) navigateInfos
                                    .get(info.troopCode);
                            if (navigateInfo != null && navigateInfo.status == TroopMessageNavigateInfo.STATUS_ADD) {
                                navigateInfo.status = TroopMessageNavigateInfo.STATUS_MODIFY;
                                navigateInfos.put(navigateInfo.troopCode, navigateInfo);
                            }
                        } else {
                            // Rows loaded from the database match what is stored, so they start as
                            // normal and are skipped by flushNavigateInfos until changed.
                            info.status = TroopMessageNavigateInfo.STATUS_NORMAL;
                            navigateInfos.put(info.troopCode, info);
                        }
                    }
                }
            }
        }

        return;
    }

    /**
     * 刷新导航信息到数据库
     */
    private void flushNavigateInfos() {
        // Loading first makes sure entries added before any read are reconciled with existing rows
        // before they are written.
        if (!navigateLoaded) {
            loadNavigateInfos();
        }

        // The map is a ConcurrentHashMap, so removing entries while iterating its values does not
        // throw ConcurrentModificationException.
        for (TroopMessageNavigateInfo info : (Collection<TroopMessageNavigateInfo>) navigateInfos
                .values()) {
            if (info != null) {
                if (info.status == TroopMessageNavigateInfo.STATUS_ADD)        //若未存储到数据库则保存到数据库
                {
                    app.getProxyManager()
                            .addRecord(info.troopCode, 1,
                                    info.getTableName(), info, OP_ADD, null);
                } else if (info.status == TroopMessageNavigateInfo.STATUS_MODIFY) {
                    app.getProxyManager()
                            .addRecord(info.troopCode, 1,
                                    info.getTableName(), info, OP_MODIFY, null);
                } else if (info.status == TroopMessageNavigateInfo.STATUS_DELETE) {
                    // Entries marked delete are dropped from memory and their record is passed on
                    // with operation 5; normal entries are not written at all.
                    navigateInfos.remove(info.troopCode);

                    app.getProxyManager()
                            .addRecord(info.troopCode, 1,
                                    info.getTableName(), info, 5, null);
                }
            }
        }

        return;
    }

    /**
     * 更新导航语的状态信息，若不存在则新增，若已存在则优先级高的覆盖优先级低的
     * 优先级参看type的定义
     *
     * @param troopCode
     * @param type
     * @param msgseq
     * @param summary
     */
    public void updateNavigateInfo(String troopCode, int type, long msgseq, String summary) {
        // A type of 0 or below, such as TYPE_ANY or NO_TYPE, is ignored and leaves the cache
        // unchanged.
        if (type > 0)               //type必须为正数
        {
            TroopMessageNavigateInfo info = new TroopMessageNavigateInfo();
            info.type = type;
            info.troopCode = troopCode;
            info.msgseq = msgseq;
            info.summary = summary;

            if (navigateInfos.containsKey(troopCode)) {
                TroopMessageNavigateInfo navInfo = (TroopMessageNavigateInfo) navigateInfos
                        .get(troopCode);
                //优先级低的或被删除的，直接覆盖
                if (type >= navInfo.type || navInfo.status == TroopMessageNavigateInfo.STATUS_DELETE) {
                    navigateInfos.put(troopCode, info);

                    // An entry that was never stored keeps status add, so the flush inserts it
                    // instead of updating a row that does not exist.
                    if (navInfo.status == TroopMessageNavigateInfo.STATUS_ADD) {
                        info.status = TroopMessageNavigateInfo.STATUS_ADD;
                    } else {
                        info.status = TroopMessageNavigateInfo.STATUS_MODIFY;
                    }
                }
            } else {
                // Does not call loadNavigateInfos, so a row may already exist; loadNavigateInfos
                // turns this add into modify later.
                navigateInfos.put(troopCode, info);
                info.status = TroopMessageNavigateInfo.STATUS_ADD;
            }
        }


        return;
    }

    /**
     * 删除导航信息
     *
     * @param troopCode
     * @param type      删除导航类型，为TYPE_ANY则删除所有导航信息，否则只删除该类型的导航信息
     */
    public void removeNavigateInfo(String troopCode, int type) {
        if (navigateInfos.containsKey(troopCode)) {
            TroopMessageNavigateInfo navInfo = (TroopMessageNavigateInfo) navigateInfos
                    .get(troopCode);
            // TYPE_ANY removes whatever hint is stored; any other type removes the hint only when
            // the stored type is exactly that type.
            if (type == navInfo.type || type == TYPE_ANY) {
                // An entry still marked add has no row yet, so dropping it from memory is enough.
                // Any other status is marked delete so the flush removes the stored row.
                if (navInfo.status == TroopMessageNavigateInfo.STATUS_ADD) {
                    navigateInfos.remove(troopCode);
                } else {
                    navInfo.status = TroopMessageNavigateInfo.STATUS_DELETE;
                }
            }
        }

        return;
    }

    /**
     * 得到指定群的导航类型
     *
     * @param troopCode
     * @return 不存在则返回-1
     */
    public int getNavigateType(String troopCode) {
        int type = NO_TYPE;

        if (!navigateLoaded) {
            loadNavigateInfos();
        }

        if (navigateInfos != null && navigateInfos.containsKey(troopCode)) {
            TroopMessageNavigateInfo navInfo = (TroopMessageNavigateInfo) navigateInfos
                    .get(troopCode);
            // Entries marked delete stay in the map until the next flush, so reads must treat them
            // as absent.
            if (navInfo.status == TroopMessageNavigateInfo.STATUS_DELETE) {
                type = NO_TYPE;
            } else {
                type = navInfo.type;
            }
        }

        return type;
    }

    /**
     * 得到指定群导航信息的msgSeq
     *
     * @param troopCode
     * @return 不存在或已删除则返回0
     */
    public long getNavigateMsgSeq(String troopCode) {
        long msgseq = 0;

        if (!navigateLoaded) {
            loadNavigateInfos();
        }

        if (navigateInfos != null && navigateInfos.containsKey(troopCode)) {
            TroopMessageNavigateInfo navInfo = (TroopMessageNavigateInfo) navigateInfos
                    .get(troopCode);
            if (navInfo.status == TroopMessageNavigateInfo.STATUS_DELETE) {
                msgseq = 0;
            } else {
                msgseq = navInfo.msgseq;
            }
        }

        return msgseq;
    }

    /**
     * @param troop_code
     * @param message_info
     */
    public void putMessageInfo(String troop_code, MessageInfo message_info) {
        messageInfos.put(troop_code, message_info);
    }

    public MessageInfo getMessageInfo(String troop_code) {
        return messageInfos.get(troop_code);
    }

    public MessageInfo removeMessageInfo(String troop_code) {
        return messageInfos.remove(troop_code);
    }

    public MessageInfo mergeMessageInfo(String troop_code, MessageInfo in_message_info) {
        MessageInfo message_info = messageInfos.get(troop_code);
        // A null or invalid input leaves the cache unchanged and returns the current entry, which
        // may be null.
        if (in_message_info != null && in_message_info.isValid()) {
            if (message_info == null) {
                // The first valid info is stored through the copy constructor, not as the caller's
                // object; later valid inputs are merged into that copy.
                message_info = new MessageInfo(in_message_info);
                messageInfos.put(troop_code, message_info);
            } else {
                message_info.merge(in_message_info);
            }
        }
        return message_info;
    }

    /**
     * 是否应该播放该url对应的视频
     *
     * @param url
     * @return
     */
    public boolean matchesVideoUrl(String url) {
        loadVideoUrls();
        boolean result = false;
        // With no stored hosts and no fetch yet in this process, every URL is allowed, and no
        // refresh is requested on this branch.
        if (isVideoUrlsEmpty()) {
            result = true;
        } else {
            requestVideoUrlsRefresh();
            // Only the host is compared. A URL with no host, such as a relative path, never
            // matches a non-empty list.
            String host = Uri.parse(url).getHost();
            if (videoUrls != null && host != null) {
                String lowHost = host.toLowerCase();
                for (TroopVideoUrlEntity urlEntity : videoUrls) {
                    //只要URL的域名为白名单任一域名或其子域名，就返回真（不区分大小写）
                    if (hostMatchesDomain(lowHost, urlEntity.videoUrl)) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    private static boolean hostMatchesDomain(String lowHost, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        String lowDomain = domain.toLowerCase();
        // Example: the host "video.a.com" and the domain "A.com" match through the ".a.com"
        // suffix, while "bada.com" does not match because the suffix needs a dot before the
        // domain.
        return lowHost.equals(lowDomain) || lowHost.endsWith("." + lowDomain);
    }

    /**
     * 本地没有白名单且尚未拉取
     *
     * @return
     */
    public boolean isVideoUrlsEmpty() {
        // True only if the list is null or empty and no fetch has been started in this process; a
        // started fetch makes the list count as non-empty.
        return !((videoUrls != null && videoUrls.size() != 0) || videoUrlsFetched);
    }

    /**
     * 尚未拉取或距上次拉取超过一天时，更新sp并通过handler异步拉取白名单
     */
    private void requestVideoUrlsRefresh() {
        SharedPreferences prefs = app.getApp()
                .getSharedPreferences(PREFS_NAME + app.getAccount(), Context.MODE_PRIVATE);
        long lastGetTime = prefs.getLong(KEY_VIDEO_GET_TIME, 0);
        long currentTime = System.currentTimeMillis() / 1000;
        // Fetches when nothing has been fetched yet in this process, or when 86400 seconds have
        // passed. Example: last 1000, now 87400, difference 86400, so it fetches.
        if (!videoUrlsFetched || ((currentTime - lastGetTime) >= (1L * 3600 * 24))) {
            videoUrlsFetched = true;
            // The time is written before the fetch, so concurrent callers see a fresh time and the
            // flag already set, and do not queue another fetch.
            prefs.edit().putLong(KEY_VIDEO_GET_TIME, currentTime).commit();
            // Only schedules the work; the caller continues with the list as it was before this
            // fetch.
            handler.sendMessage(handler.obtainMessage(0, 0, 0));
        }
    }

    /**
     * 尚未拉取或距上次拉取超过一天时，更新sp并同步拉取白名单
     */
    public void refreshVideoUrlsIfStale() {
        SharedPreferences prefs = app.getApp()
                .getSharedPreferences(PREFS_NAME + app.getAccount(), Context.MODE_PRIVATE);
        long lastGetTime = prefs.getLong(KEY_VIDEO_GET_TIME, 0);
        long currentTime = System.currentTimeMillis() / 1000;
        if (!videoUrlsFetched || ((currentTime - lastGetTime) >= (1L * 3600 * 24))) {
            videoUrlsFetched = true;
            prefs.edit().putLong(KEY_VIDEO_GET_TIME, currentTime).commit();
            // Same rule as requestVideoUrlsRefresh, but the fetch blocks the calling thread until
            // the HTTP request finishes.
            fetchWhitelist();
        }
    }

    /**
     * 部分小米机型禁用视频播放
     *
     * @return
     */
    public boolean supportsVideoPlayback() {
        boolean supportsHardwareVideo = VersionUtils.isVersionSupported();
        String deviceName = Build.MANUFACTURER;
        String modelName = Build.MODEL;
        boolean notMiVideoIssue = true;
        // Listed models from one manufacturer are excluded even when the version check passes; the
        // manufacturer and model names are compared ignoring case.
        if (deviceName.equalsIgnoreCase("Xiaomi")) {
            if (modelName.equalsIgnoreCase("MI 1S")
                    || modelName.equalsIgnoreCase("MI 1SC")) {
                notMiVideoIssue = false;
            } else if (modelName.equalsIgnoreCase("MI-ONE Plus")) {
                notMiVideoIssue = false;
            }
        }
        return supportsHardwareVideo && notMiVideoIssue;
    }

    /**
     * 该域名是否在白名单中
     *
     * @param domain 待验证的域名
     * @return 是否在白名单中
     */
    public boolean isInWhitelist(String domain) {
        boolean inWhitelist = false;
        // Unlike hostMatchesDomain, this needs an exact, case-sensitive match, and subdomains do
        // not count.
        if (domainWhitelist != null && domain != null) {
            for (String key : domainWhitelist) {
                if (key != null && key.equals(domain)) {
                    inWhitelist = true;
                    break;
                }
            }
        }

        return inWhitelist;
    }

    /**
     * 设置域名白名单
     *
     * @param whitelist 待设置的域名白名单
     */
    public void setDomainWhitelist(List<String> whitelist) {
        // Keeps the caller's list object, so later changes by addDomain and removeDomain go to
        // that same list.
        domainWhitelist = whitelist;

    }

    /**
     * 添加至白名单
     *
     * @param domain
     */
    public void addDomain(String domain) {
        if (domainWhitelist == null) {
            domainWhitelist = new ArrayList<String>();
        }
        // Duplicates are allowed; removeDomain uses List.remove(Object), which removes only the
        // first matching entry.
        domainWhitelist.add(domain);
    }

    /**
     * 从白名单中移除
     *
     * @param domain
     */
    public void removeDomain(String domain) {
        if (domainWhitelist != null) {
            domainWhitelist.remove(domain);
        }
    }

    /**
     * 白名单是否非空
     *
     * @return
     */
    public boolean hasDomains() {
        return (domainWhitelist != null) && (!domainWhitelist.isEmpty());
    }

    /**
     * 根据群号返回类型
     *
     * @param troopCode
     * @return
     */
    public int getRemoteType(String troopCode) {
        // Returns TYPE_ANY for every group code, whatever is passed in.
        return TYPE_ANY;
    }

    /**
     * 设定页面范围
     *
     * @param start
     * @param count
     */
    public void setPageRange(int start, int count) {
        // The arguments are named start and count but are stored as minCount and maxCount without
        // any range check.
        minCount = start;
        maxCount = count;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

}
