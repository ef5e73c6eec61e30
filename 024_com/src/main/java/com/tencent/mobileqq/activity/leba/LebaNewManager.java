/*
 * Keeps an in-memory map of plugin records keyed by plugin id, backed by an EntityManager store,
 * and turns those records into ordered cell lists for display. Writes go through updatePlugin,
 * which passes the record to PluginInfo.persistOrReplace and then caches the object it returns.
 * Reads check the cache first, fall back to the store, and cache whatever they load. Every cache
 * insert first runs the plugin's handler from the lazily built handler factory to fill parsedData
 * on the feed and its items. Feed updates merge the new feed into the old one, persist the result,
 * and then queue a background cell-update task with the new items.
 */
package com.tencent.mobileqq.activity.leba;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.LebaNew;
import com.tencent.mobileqq.activity.leba.data.PluginInfo;
import com.tencent.mobileqq.activity.leba.data.PluginInfo$FeedInfo;
import com.tencent.mobileqq.activity.leba.data.PluginInfo$ItemInfo;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import mqq.manager.Manager;

import unnamed.PluginComparator;
import unnamed.UpdateCellsTask;

/**
 * 与Leba相关的数据和操作
 */
public class LebaNewManager implements Manager {
    /**
     * Created once in the constructor from the app's entity manager factory; every store read,
     * write and removal in this class goes through it.
     */
    private EntityManager entityManager;
    /**
     * Maps an Integer plugin id to its PluginInfo. Writers and the getPlugins scan synchronize on
     * the map itself, so parse-then-put stays atomic among them, while getPluginInfo reads without
     * the lock.
     */
    private ConcurrentHashMap pluginCache; // 本地插件配置信息缓存

    /**
     * Built on first use by getPluginHandlerFactory. onDestroy sets it back to null, so a later
     * call builds a fresh factory.
     */
    public LebaNewPluginHandlerFactory pluginHandlerFactory;

    public QQAppInterface app;


    /**
     * Guards only the lazy creation of pluginHandlerFactory.
     */
    public Object lock = new Object();


    public LebaNew lebaNew;

    /**
     * Used by getPlugins to order results taken from the cache; the comparator receives this
     * manager.
     */
    private Comparator comparator = new PluginComparator(this);

    public LebaNewManager(QQAppInterface app) {
        this.app = app;
        entityManager = app.getEntityManagerFactory().createEntityManager();
        pluginCache = new ConcurrentHashMap();
    }

    //==================== PluginHandlerFactory Begin================================

    /**
     * 获取插件handler工厂
     *
     * @return PluginHandlerFactory
     */
    public LebaNewPluginHandlerFactory getPluginHandlerFactory() {
        // Checking and assigning under the lock makes concurrent first callers share one factory
        // instead of each building their own.
        synchronized (lock) {
            LebaNewPluginHandlerFactory factory = pluginHandlerFactory;
            if (null == factory) {
                factory = new LebaNewPluginHandlerFactory(app);
                pluginHandlerFactory = factory;
            }
            return factory;
        }
    }

    //==================== PluginHandlerFactory end================================



    //==================== 插件操作 Begin================================

    private void cachePlugin(PluginInfo pi) {
        // A null record is ignored, which lets getPluginInfo pass a failed store lookup straight
        // through.
        if (pi != null) {
            synchronized (pluginCache) {
                // Parsing before the put means an entry appears in the map only after its feed and
                // items already carry parsedData.
                parseExtraInfo(pi.pluginId, pi.feedInfo);
                pluginCache.put(pi.pluginId, pi);
            }
        }
    }

    public void updatePlugin(PluginInfo pi) {
        if (pi != null) {
            // The cache gets the object returned by persistOrReplace, not pi. If that call returns
            // null, nothing is cached and any older entry for the id stays.
            PluginInfo newpi = PluginInfo.persistOrReplace(entityManager, pi);
            cachePlugin(newpi);
            if (QLog.isColorLevel()) {
                QLog.d("Q.lebanew", 2, "updatePlugin " + pi.pluginId);
            }
        }
    }

    /**
     * A null or empty list does nothing. Otherwise each record is persisted and cached separately,
     * in list order.
     */
    public void updatePlugins(List<PluginInfo> list) {
        if (null != list && !list.isEmpty()) {
            for (PluginInfo pluginInfo : list) {
                updatePlugin(pluginInfo);
            }
        }
    }

    private void removePlugin(int pluginId) {
        // The cache entry is dropped only when the store reports a successful removal; on false
        // the cached record stays and getPluginInfo keeps returning it.
        boolean result = PluginInfo.remove(entityManager, pluginId);
        if (result) {
            synchronized (pluginCache) {
                pluginCache.remove(pluginId);
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.lebanew", 2, "removePlugin:" + pluginId);
        }
    }

    public void removePlugins(List<Integer> list) {
        if (null != list && !list.isEmpty()) {
            for (Integer pluginId : list) {
                removePlugin(pluginId);
            }
        }
    }

    /**
     * 解析feed或item里面的扩展字段
     *
     * @param pluginId 插件id
     */
    private void parseExtraInfo(int pluginId, PluginInfo$FeedInfo feedInfo) {
        // A null feed, or a plugin with no handler, leaves parsedData unset, but cachePlugin still
        // caches the record.
        if (null == feedInfo) {
            QLog.d("Q.lebanew", 1, "parseExtraInfo feedInfo is null pluginId:" + pluginId);
            return;
        }
        // getHandler returns null for pluginId 10000, so that plugin's feed is left unparsed.
        PluginHandler handler = getPluginHandlerFactory().getHandler(pluginId);
        if (null == handler) {
            QLog.d("Q.lebanew", 1, "parseExtraInfo handler is null pluginId:" + pluginId);
            return;
        }
        // The feed is parsed even when the item list is null or empty; only the item loop is
        // skipped.
        feedInfo.parsedData = handler.parseFeed(feedInfo.rawData);
        if (null != feedInfo.itemInfos && !feedInfo.itemInfos.isEmpty()) {
            for (PluginInfo$ItemInfo item : (List<PluginInfo$ItemInfo>) feedInfo.itemInfos) {
                item.parsedData = handler.parseItem(item.rawData);
            }
        } else {
            QLog.d("Q.lebanew", 1, "parseExtraInfo itemInfo is null pluginId:" + pluginId);
        }
    }

    public void updateFeedInfo(int pluginId, String feedStr) {
        // Null or empty input returns before any lookup, store write or background task.
        if (TextUtils.isEmpty(feedStr)) {
            if (QLog.isColorLevel()) {
                QLog.d("Q.lebanew", 2, "updateFeedInfo feed is empty");
            }
            return;
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.lebanew", 2, "updateFeedInfo pluginId:" + pluginId + ",feedStr:" + feedStr);
        }
        // May load the record from the store and cache it as a side effect.
        PluginInfo pluginInfo = getPluginInfo(pluginId);
        if (null != pluginInfo) {
            PluginInfo$FeedInfo feedInfo = PluginInfo.parseFeedInfo(feedStr);
            parseExtraInfo(pluginId, feedInfo);
            if (null != feedInfo) {
                PluginHandler handler = getPluginHandlerFactory().getHandler(pluginId);
                // The handler merges the new feed with the previous one. The merged new feed then
                // replaces the old one, and feedStr is regenerated from it rather than copied from
                // the input string.
                handler.merge(feedInfo, pluginInfo.feedInfo);
                pluginInfo.feedInfo = feedInfo;
                pluginInfo.feedStr = PluginInfo.turn2JsonStr(feedInfo);
            } else {
                // When the string cannot be parsed into a feed, the record loses its feedInfo but
                // keeps the raw string, so it is still persisted.
                pluginInfo.feedInfo = feedInfo;
                pluginInfo.feedStr = feedStr;
            }
            // Persisting recaches the record, which runs parseExtraInfo again on the merged feed.
            updatePlugin(pluginInfo);
        } else {
            QLog.d("Q.lebanew", 1, "updateFeedInfo pluginInfo is null");
        }
        // The background task runs only when the plugin exists and ends up with a feed; pluginId
        // is passed as the excepted id.
        if (null != pluginInfo && null != pluginInfo.feedInfo) {
            asyncUpdatePlugins(pluginId, pluginInfo.feedInfo.itemInfos);
        }
    }

    /**
     * 获取插件
     *
     * @param type 插件类型 1虚拟卡片插件, 0简单插件, 2全部
     * @param openFlag 开关状态, 2表示不过滤
     * @return List<PluginInfo>
     */
    public List<PluginInfo> getPlugins(int type, int openFlag) {
        // Filters cached records by type (2 matches any type) and openFlag (2 matches any flag).
        // For example, type 1 with openFlag 2 returns every cached type-1 record, and type 2 with
        // openFlag 0 returns every record whose openFlag is 0.
        List<PluginInfo> list = null;
        synchronized (pluginCache) {
            if (!pluginCache.isEmpty()) {
                list = new ArrayList<PluginInfo>();
                Iterator<Integer> iterator = pluginCache.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer pluginId = iterator.next();
                    PluginInfo pluginInfo = (PluginInfo) pluginCache.get(pluginId);
                    if (type == 2) {
                        if (openFlag == 2) {
                            list.add(pluginInfo);
                        } else if (pluginInfo.openFlag == openFlag) {
                            list.add(pluginInfo);
                        }
                    } else if (pluginInfo.type == type) {
                        if (openFlag == 2) {
                            list.add(pluginInfo);
                        } else if (pluginInfo.openFlag == openFlag) {
                            list.add(pluginInfo);
                        }
                    }
                }
            }
        }
        // When the cache is empty or nothing in it matches, the query goes to the store, so a
        // filter with no matches hits the store on every call. Store results are cached one by one
        // and returned in the store's order.
        if (null != list && !list.isEmpty()) {
            Collections.sort(list, comparator);
        } else {
            list = PluginInfo.getAll(entityManager, type, openFlag);
            if (null != list) {
                for (PluginInfo pluginInfo : list) {
                    cachePlugin(pluginInfo);
                }
            }
        }
        return list;
    }

    /**
     * A null id list gives null rather than an empty list. Ids with no record are skipped, so the
     * result can be shorter than the input.
     */
    public List<PluginInfo> getPluginInfos(List<Integer> pluginIds) {
        List<PluginInfo> list = null;
        if (null == pluginIds) {
            return list;
        }
        list = new ArrayList<PluginInfo>();
        for (Integer pluginId : pluginIds) {
            PluginInfo pluginInfo = getPluginInfo(pluginId);
            if (null != pluginInfo) {
                list.add(pluginInfo);
            }
        }
        return list;
    }

    public PluginInfo getPluginInfo(int pluginId) {
        // This read takes no lock. A missing id queries the store on every call until a record
        // exists.
        PluginInfo pluginInfo = (PluginInfo) pluginCache.get(pluginId);
        if (null == pluginInfo) {
            pluginInfo = PluginInfo.find(entityManager, pluginId);
            cachePlugin(pluginInfo);
        }
        return pluginInfo;
    }

    public PluginInfo$FeedInfo getFeedInfo(int pluginId) {
        PluginInfo pluginInfo = getPluginInfo(pluginId);
        if (null != pluginInfo) {
            return pluginInfo.feedInfo;
        }
        // Null is returned both when no record exists and when the record has no feed; only the
        // first case logs.
        QLog.d("Q.lebanew", 1, "getFeedInfo isNull pluginId:" + pluginId);
        return null;
    }

    /**
     * Arranges cells as all rich cells (type 1), then a type-3 divider only if any rich cell
     * exists, then all simple cells (type 0). Cells of any other type are dropped. For example,
     * types [0,1,0,1] become [1,1,3,0,0]. Returns null when no plugin yields a cell.
     */
    public ArrayList<LebaCellInfo> getCells(int type, int openFlag) {
        List<PluginInfo> pluginInfos = getPlugins(type, openFlag);
        ArrayList<LebaCellInfo> leAPlugins = buildCellInfos(pluginInfos);
        List<LebaCellInfo> richCells = new ArrayList<LebaCellInfo>();
        List<LebaCellInfo> simpleCells = new ArrayList<LebaCellInfo>();
        if (null != leAPlugins && !leAPlugins.isEmpty()) {
            for (LebaCellInfo lebaCellInfo : leAPlugins) {
                if (lebaCellInfo.type == 0) {
                    simpleCells.add(lebaCellInfo);
                } else if (lebaCellInfo.type == 1) {
                    richCells.add(lebaCellInfo);
                }
            }
            // The same list object is cleared and refilled in the new order.
            leAPlugins.clear();
            if (!richCells.isEmpty()) {
                leAPlugins.addAll(richCells);
                // 富卡片与简单插件之间的分隔
                LebaCellInfo dividerCellInfo = new LebaCellInfo();
                dividerCellInfo.type = 3;
                leAPlugins.add(dividerCellInfo);
            }
            if (!simpleCells.isEmpty()) {
                leAPlugins.addAll(simpleCells);
            }
        }
        return leAPlugins;
    }

    /**
     * 根据PluginId列表构造LebaCellInfo列表
     *
     * @param pluginIds 插件Id列表
     * @return List<LebaCellInfo>
     */
    public List<LebaCellInfo> getCellInfos(List<Integer> pluginIds) {
        // Cells follow the order of pluginIds without sorting. A null id list leads to a null
        // result.
        List<PluginInfo> pluginInfos = getPluginInfos(pluginIds);
        ArrayList<LebaCellInfo> cellInfos = buildCellInfos(pluginInfos);
        return cellInfos;
    }

    //==================== 插件操作 End================================

    public boolean isSupported() {
        // Always reports false.
        return false;
    }

    public boolean isShowSearchBar() {
        // Defaults to 1, so the search bar shows unless a stored value other than 1 exists.
        int flag = app.getPreferences().getInt("leba_new_config_search", 1);
        if (QLog.isColorLevel()) {
            QLog.d("Q.lebanew", 2, "isShowSearchBar:" + flag);
        }
        if (flag != 1) {
            return false;
        }
        return true;
    }

    /**
     * 插件是否显示
     *
     * @param pluginId 插件唯一标识。
     * @return boolean 如果能显示返回true
     */
    public boolean isPluginShown(int pluginId) {
        // A plugin whose handler is missing is treated as hidden.
        PluginHandler handler = getPluginHandlerFactory().getHandler(pluginId);
        if (null == handler || !handler.isShown()) {
            QLog.d("Q.lebanew", 1, "don't show pluginId:" + pluginId);
            return false;
        }
        return true;
    }

    public boolean isShowRichCell(PluginInfo pluginInfo) {
        // Only type-1 plugins can be rich. Plugin 10001 also needs a non-empty item list in its
        // feed; other type-1 plugins qualify whatever their feed holds.
        if (null == pluginInfo || pluginInfo.type != 1) {
            return false;
        }
        switch (pluginInfo.pluginId) {
            case 10001:
                PluginInfo$FeedInfo feedInfo = getFeedInfo(pluginInfo.pluginId);
                if (null == feedInfo || null == feedInfo.itemInfos || feedInfo.itemInfos.isEmpty()) {
                    QLog.d("Q.lebanew", 1, "isShowRichCell nearbyFeed no cache!");
                    return false;
                }
                break;
            default:
                break;
        }

        return true;
    }

    public void updateCellInfo(LebaCellInfo pCellInfo) {
        // Only rich cells are written back; other cell kinds are ignored. Each rich item's fields
        // are copied onto the cached ItemInfo with the same key, and items with no match are
        // skipped.
        if (pCellInfo instanceof LebaRichCellInfo) {
            LebaRichCellInfo richCellInfo = (LebaRichCellInfo) pCellInfo;
            PluginInfo pluginInfo = getPluginInfo(richCellInfo.pluginId);
            if (null == pluginInfo || null == pluginInfo.feedInfo) {
                return;
            }
            List<PluginInfo$ItemInfo> itemInfos = new ArrayList<PluginInfo$ItemInfo>();
            if (null != richCellInfo.items) {
                for (LebaRichItemInfo pItemInfo : (List<LebaRichItemInfo>) richCellInfo.items) {
                    PluginInfo$ItemInfo itemInfo = findItemInfo(pluginInfo.feedInfo, pItemInfo.key);
                    if (null == itemInfo) {
                        QLog.d("Q.lebanew", 1, "updateCellInfo pItemInfo is null");
                        continue;
                    }
                    itemInfo.title = pItemInfo.title;
                    itemInfo.subtitle = pItemInfo.subtitle;
                    itemInfo.iconUrl = pItemInfo.iconUrl;
                    itemInfo.jumpUrl = pItemInfo.jumpUrl;
                    itemInfo.desc = pItemInfo.desc;
                    itemInfo.badge = pItemInfo.badge;
                    itemInfo.color = pItemInfo.color;
                    itemInfo.flag = pItemInfo.flag;
                    itemInfo.extra = pItemInfo.extra;
                    itemInfo.count = pItemInfo.count;
                    itemInfo.tag = pItemInfo.tag;
                    itemInfo.status = pItemInfo.status;
                    itemInfo.time = pItemInfo.time;
                    itemInfo.rawData = pItemInfo.rawData;
                    itemInfo.parsedData = pItemInfo.parsedData;
                    itemInfos.add(itemInfo);
                }
            }
            // Feed-level raw and parsed data are copied from the cell before feedStr is rebuilt.
            // The recache in updatePlugin then parses rawData again through the handler and
            // overwrites the copied parsedData.
            pluginInfo.feedInfo.rawData = richCellInfo.rawData;
            pluginInfo.feedInfo.parsedData = richCellInfo.parsedData;
            pluginInfo.feedStr = PluginInfo.turn2JsonStr(pluginInfo.feedInfo);
            updatePlugin(pluginInfo);
        }

    }

    private PluginInfo$ItemInfo findItemInfo(PluginInfo$FeedInfo feedInfo, String key) {
        // Returns null for a null feed, a null item list, or a null or empty key. If several items
        // share the key, the first one wins.
        if (null != feedInfo && null != feedInfo.itemInfos && !TextUtils.isEmpty(key)) {
            for (PluginInfo$ItemInfo itemInfo : (List<PluginInfo$ItemInfo>) feedInfo.itemInfos) {
                if (key.equals(itemInfo.key)) {
                    return itemInfo;
                }
            }
        }
        return null;
    }

    /**
     * 构造CellInfo列表
     *
     * @param pluginInfos 插件信息列表
     * @return ArrayList<LebaCellInfo>
     */
    private ArrayList<LebaCellInfo> buildCellInfos(List<PluginInfo> pluginInfos) {
        ArrayList<LebaCellInfo> cellInfos = null;
        // Null or empty input gives null, not an empty list. Plugins that isPluginShown rejects
        // produce no cell.
        if (null != pluginInfos && pluginInfos.size() > 0) {
            cellInfos = new ArrayList<LebaCellInfo>();
            for (PluginInfo pluginInfo : pluginInfos) {
                boolean isshow=isPluginShown(pluginInfo.pluginId);
                LebaCellInfo cellInfo = null;
                if (isshow) {
                    if (isShowRichCell(pluginInfo)) {
                        cellInfo = new LebaRichCellInfo(pluginInfo);
                    } else {
                        cellInfo = new LebaSimpleCellInfo(pluginInfo);
                    }
                    if (null != cellInfo) {
                        cellInfos.add(cellInfo);
                    }
                }
            }
        }
        return cellInfos;
    }

    //==================== TabIcon Begin================================
    private LinkedList<LebaNewManager$TabRedTouchListener> tabRedTouchListeners = new LinkedList<LebaNewManager$TabRedTouchListener>();




    public void notifyTabRedTouchListeners() {
        // Listeners are called in list order on the caller's thread.
        for (LebaNewManager$TabRedTouchListener listener : tabRedTouchListeners) {
            listener.onRedTouch();
        }
    }
    //==================== TabIcon End================================

    public List<PluginHandler> getOpenPluginHandlers() {
        List<PluginHandler> result = null;
        // Type 2 matches all plugin types, and only plugins whose openFlag is 1 are included.
        // Plugins without a handler add nothing, and the result is null when no plugin matches.
        List<PluginInfo> pluginInfos = getPlugins(2, 1);
        if (null != pluginInfos && !pluginInfos.isEmpty()) {
            result = new ArrayList<PluginHandler>();
            for (PluginInfo pluginInfo : pluginInfos) {
                PluginHandler handler = getPluginHandlerFactory().getHandler(pluginInfo.pluginId);
                if (null != handler) {
                    result.add(handler);
                }
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.lebanew", 2, "getOpenPluginHandlers count:" + (null == result ? 0 : result.size()));
        }
        return result;
    }

    public void asyncUpdatePlugins(int excepted, List<PluginInfo$ItemInfo> itemInfos) {
        // Builds an UpdateCellsTask from this manager, the items and the excepted id, and hands it
        // to ThreadManager.a.
        ThreadManager.a(new UpdateCellsTask(this,itemInfos, excepted), null, false);
    }


    /**
     * Returns the live list held by the manager, so callers see and share later changes.
     */
    public static List getRichList(LebaNewManager pManager) {
        return pManager.richList;
    }

    public static List getCellList(LebaNewManager pManager) {
        return pManager.cellList;
    }




    /**
     * Created empty with the manager and read only through getRichList.
     */
    private List richList = new ArrayList();








    /**
     * Created empty with the manager and read only through getCellList.
     */
    private List cellList = new ArrayList();



    @Override
    public void onDestroy() {
        // Goes through the getter, so a factory is built here if none exists yet, only to be
        // destroyed. Clearing the field afterwards makes the next getter call build a new one.
        getPluginHandlerFactory().destroyHandlers();
        lebaNew = null;
        pluginHandlerFactory = null;
    }

}
