/*
 * Keeps one in-memory page of feeds for a relation type and owner, merges server feed pages and
 * comment-detail pages into it, and passes the result to listeners through notifyEvent or
 * postEvent. Loads are posted as FeedLoadTask or FeedRefreshTask to CommonTaskThread, and their
 * responses come back in onTaskResponse, which routes them by task type to handleFeedResponse or
 * handleFeedDetailResponse. The feeds list and the feedKeys set change together for real feeds,
 * while fake feeds live only in feeds. collectFeedMap and collectPendingFeeds gather fake feeds
 * into pendingFeeds, and the next merged page adds them back. Attach-info and has-more values are
 * cached per relation, subtype and owner, both in memory and in LocalConfig. bindUser sets the
 * owner fields those keys use and subscribes to the write-operation events that onServiceEvent
 * applies to the page.
 */
package com.syteria.business.service;

import NS_MOBILE_COVER_DATE.feeds_cover;

import NS_MOBILE_FEEDS.mobile_detail_rsp;
import NS_MOBILE_FEEDS.mobile_feeds_rsp;
import NS_MOBILE_FEEDS.single_feed;

import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AllCommentData;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.CoverCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.component.debug.ILog;
import com.syteria.component.debug.LogTools;
import com.syteria.component.util.QZLog;
import com.syteria.component.util.SecurityUtil;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.protocol.request.QzoneGetFeedDetailRequest;
import com.syteria.util.config.LocalConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FeedLoadTask;
import unnamed.FeedRefreshTask;

/**
 * ownerId, ownerUin, storage access and event dispatch used below come from QZoneBaseFeedService;
 * logTask is the ILog part.
 */
public class QZoneFeedService extends QZoneBaseFeedService implements ILog {

    /**
     * Number of comments asked for in each detail request made by fetchComments.
     */
    public static final int REQUEST_ALL_COMMENT_ONCE_COUNT = 20;
    /**
     * Upper bound on the stored feeds refreshFeeds copies into memory, and the starting value of
     * reqCount.
     */
    public static final int PAGESIZE = 10;

    // task type
    public static final int TASK_TYPE_IGNORE = 0;
    /**
     * onTaskResponse sends type 1 to handleFeedResponse with refresh true, type 2 with refresh
     * false, and type 3 to handleFeedDetailResponse; any other type, 0 included, is only logged.
     */
    public static final int TASK_TYPE_REFRESH = 1;
    public static final int TASK_TYPE_MORE = 2;
    public static final int TASK_GET_MORE_COMMENT = 3;

    // relation type
    public static final int RELATION_TYPE_FRIEND = 0;
    /**
     * These values serve as both relationType and relationSubType; the constructor maps them to
     * typeName and subTypeName for log prefixes, and ALL appears here only as a subtype.
     */
    public static final int RELATION_TYPE_CARE = 1;
    public static final int RELATION_TYPE_FAMOUS = 2;
    public static final int RELATION_TYPE_ALL = 3;
    public static final int RELATION_TYPE_COUNT = 4;

    /**
     * 当feed超过某个上限时候，移除老的feeds，使feed数量符合某个标准
     */
    private static final int STORAGE_MAX_BOUNDS = 500;

    /**
     * trimCache starts only above STORAGE_MAX_BOUNDS and stops at this count: with 520 stored it
     * deletes from the end until 300 remain, and with 480 stored it does nothing.
     */
    private static final int STORAGE_REMOVE_REMAIN = 300;

    /**
     * Prefix of the LocalConfig keys built by buildHasMoreKey.
     */
    private static final String KEY_FEED_HASMORE = "feed_hasmore";

    /**
     * Key read from task.extras in handleFeedResponse to find the cover sent with a refresh.
     */
    private static final String KEY_HOST_COVER = "hostCover";

    /**
     * Size of feeds after the last merged server page; only handleFeedResponse sets it.
     */
    public int feedCount = 0;
    private int pendingCount = 0;

    /**
     * Combined with ownerId in getUserKey.
     */
    private String serviceTag = "";

    /**
     * 已加载的feed的key，用于去重
     */
    private HashSet<String> feedKeys;

    /**
     * Holds real and fake feeds in merge order; notifyFeedChange sorts only a copy, so this order
     * stays as merged.
     */
    private List<BusinessFeedData> feeds;

    /**
     * Fake feeds found by the last collectFeedMap or collectPendingFeeds scan; handleFeedResponse
     * adds them back after a refresh has cleared feeds.
     */
    private List<BusinessFeedData> pendingFeeds;
    /**
     * Labels used only in log prefixes, set in the constructor from relationType and
     * relationSubType.
     */
    private String typeName = "";
    private String subTypeName = "";

    /**
     * Selects the events registered, the event number notifyFeedChange sends and whether its copy
     * is sorted; it is also part of both cache keys.
     */
    public int relationType;
    /**
     * In-memory front for the LocalConfig attach-info values, keyed by buildAttachInfoKey.
     */
    private HashMap<String, String> attachInfoCache = new HashMap<>();

    private static final String KEY_FEED_ATTACHINFO = "feed_attachinfo";

    /**
     * Static entry points that forward their arguments unchanged to the private collectFeedMap and
     * collectPendingFeeds.
     */
    public static HashMap access$200(QZoneFeedService service, int startIndex, long size) {
        return service.collectFeedMap(startIndex, size);
    }

    public static void access$300(QZoneFeedService service, int startIndex, int size) {
        service.collectPendingFeeds(startIndex, size);
    }

    /**
     * Reads the memory cache first and falls back to LocalConfig with an empty default; the
     * fallback is not put into the cache, so each miss reads LocalConfig again.
     */
    public final String getAttachInfo() {
        String key = buildAttachInfoKey();
        String value = attachInfoCache.get(key);
        if (value == null) {
            return LocalConfig.getString(key, "");
        }
        return value;
    }

    /**
     * Writes the same key to the memory cache and LocalConfig, so getAttachInfo finds the value
     * both in this run and in later runs.
     */
    private void setAttachInfo(String attachInfo) {
        String key = buildAttachInfoKey();
        attachInfoCache.put(key, attachInfo);
        LocalConfig.putString(key, attachInfo);
    }

    /**
     * Example: relationType 0, relationSubType 3, ownerId 5 and ownerUin 7 give
     * feed_attachinfo_0_3_5_7, so each relation and owner keeps its own value.
     */
    private String buildAttachInfoKey() {
        return KEY_FEED_ATTACHINFO + "_" + relationType + "_" + relationSubType + "_" + ownerId + "_" + ownerUin;
    }

    /**
     * Same layout as buildAttachInfoKey, with the feed_hasmore prefix.
     */
    private String buildHasMoreKey() {
        return KEY_FEED_HASMORE + "_" + relationType + "_" + relationSubType + "_" + ownerId + "_" + ownerUin;
    }

    /**
     * In-memory front for the LocalConfig has-more flags, keyed by buildHasMoreKey.
     */
    private HashMap<String, Boolean> hasMoreCache = new HashMap<>();

    /**
     * Same read path as getAttachInfo; when nothing is stored yet it answers true, so a first load
     * assumes more pages exist.
     */
    public boolean getHasMore() {
        String key = buildHasMoreKey();
        Boolean value = hasMoreCache.get(key);
        if (value == null) {
            return LocalConfig.getBool(key, true);
        }
        return value.booleanValue();
    }

    /**
     * 是否有更多
     */
    private void setHasMore(boolean hasMore) {
        // Called from handleFeedResponse with rsp.hasmore != 0 for each merged page.
        String key = buildHasMoreKey();
        hasMoreCache.put(key, Boolean.valueOf(hasMore));
        LocalConfig.putBool(key, hasMore);
    }


    public static int friendFeedLastIndex = 0;
    public static int friendFeedLastFromTop = 0;

    /**
     * Replaced by rsp.req_count on each merged page; starts at PAGESIZE.
     */
    public long reqCount = PAGESIZE;

    /**
     * Read in the constructor only for the friend type, and also part of both cache keys.
     */
    public int relationSubType;

    /**
     * Only builds the collections and labels; owner fields and listeners are set later by
     * bindUser. Unmatched type values leave typeName and subTypeName empty.
     */
    public QZoneFeedService(String serviceTag, int relationType, int relationSubType) {
        super();
        feedKeys = new HashSet<String>();
        feeds = Collections.synchronizedList(new ArrayList<BusinessFeedData>());
        pendingFeeds = Collections.synchronizedList(new ArrayList<BusinessFeedData>());
        this.serviceTag = serviceTag;
        this.relationType = relationType;
        this.relationSubType = relationSubType;

        switch (relationType) {
            case RELATION_TYPE_CARE:
                typeName = "被动";
                break;
            case RELATION_TYPE_FAMOUS:
                typeName = "个人动态";
                break;
            case RELATION_TYPE_FRIEND:
                typeName = "主动";
                switch (relationSubType) {
                    case RELATION_TYPE_ALL:
                        subTypeName = "-全部动态";
                        break;
                    case RELATION_TYPE_CARE:
                        subTypeName = "-特别关心";
                        break;
                    case RELATION_TYPE_FAMOUS:
                        subTypeName = "-认证空间";
                        break;
                    case RELATION_TYPE_FRIEND:
                        subTypeName = "-好友动态";
                        break;
                }
                break;
        }
    }

    /**
     * The owner fields are set before registerFeedListeners runs, because for the famous type it
     * compares ownerId with the login uin to decide on the extra events.
     */
    public void bindUser(long bindUin, long userId) {
        this.ownerUin = bindUin;
        this.ownerId = userId;
        registerFeedListeners();
    }

    /**
     * 刷新当前的feeds，来自local
     */
    public void refreshFeeds()
    {
        // Rebuilds the page from storage: feeds and feedKeys are both emptied first, so no key
        // left from an earlier page can block a stored feed.
        feeds.clear();
        feedKeys.clear();
        // At most PAGESIZE feeds are copied: with 25 stored, indexes 0 to 9 are read, and with 4
        // stored, indexes 0 to 3.
        final int size = Math.min(getFeedCount(), PAGESIZE);
        for (int i = 0; i < size; i++)
        {
            BusinessFeedData feedData = getFeedAt(i);
            // A null entry ends the copy early, so the page can hold fewer than size feeds.
            if (feedData == null) {
                break;
            }

            feeds.add(feedData);
            // Fake feeds join the list but not feedKeys, as in collectFeedMap, which checks no key
            // for them.
            if (!feedData.getLocalInfo().isFake()) {
                feedKeys.add(feedData.getFeedCommInfo().feedsKey);
            }
        }
        // Listeners get the page before trimCache runs; the trim deletes only stored entries and
        // leaves the feeds list alone.
        notifyFeedChange();

        // 移除老数据
        trimCache();
    }

    /**
     * How long after the local feeds are loaded the screen ends its refresh: at once, since
     * refreshFeeds has them all in memory when it returns (the server's page comes by its event).
     */
    public long getRefreshInterval() {
        return 0L;
    }

    /**
     * Re-sends the current page without a fetch; with no feeds held it sends nothing and returns
     * false.
     */
    public boolean notifyFeedsIfAny() {
        if (feeds.size() > 0) {
            notifyFeedChange();
            return true;
        }
        return false;
    }

    /**
     * Deletes the last stored entry one at a time, reading getFeedCount again on each pass, until
     * the count is at most STORAGE_REMOVE_REMAIN.
     */
    private void trimCache() {
        if (getFeedCount() > STORAGE_MAX_BOUNDS) {
            // 清理缓存
            while (true) {
                int size = getFeedCount();
                if (size <= STORAGE_REMOVE_REMAIN) {
                    break;
                }

                DbCacheManager manager = getDbCache();
                if (manager != null) {
                    manager.deleteAt(size - 1);
                }
            }
        }
    }

    /**
     * Scans stored feeds from startIndex and returns a feedsKey-to-encryptedFeedsKey map of the
     * real feeds not yet in feedKeys, while moving fake feeds into pendingFeeds. Skipped entries
     * raise size, so the scan runs until size new real feeds are found or getFeedAt returns null.
     * Example: with size 10 and 3 known feeds among the first 13 entries, 13 entries are read.
     */
    private HashMap<String, String> collectFeedMap(int startIndex, long size) {
        ArrayList<BusinessFeedData> validFeeds = new ArrayList<BusinessFeedData>();
        // Reset here, so only fakes from this scan are added back by the next response.
        pendingFeeds.clear();
        for (int i = 0; i < size; i++) {
            BusinessFeedData businessFeedData = getFeedAt(startIndex + i);
            if (businessFeedData == null) {
                break;
            }

            // 以下属于假的feed
            if (businessFeedData.getLocalInfo().isFake()) {
                // The fake feed takes the place of the feed findLocalFeed returns for its cellId,
                // so that post is not shown twice once pendingFeeds is added back.
                BusinessFeedData oldFeed = findLocalFeed(businessFeedData.getIdInfo().cellId);
                if (oldFeed != null) {
                    feeds.remove(oldFeed);
                }

                pendingFeeds.add(businessFeedData);
                // Raising size extends the loop by one step, so fake feeds do not count toward the
                // requested number.
                size++;

                continue;
            }

            // 过滤已经存在的数据
            if (!feedKeys.contains(businessFeedData.getFeedCommInfo().feedsKey)) {
                validFeeds.add(businessFeedData);
            } else {
                // 过滤掉的不计入数量
                size++;
            }
        }
        HashMap<String, String> feedsMap = buildFeedMap(validFeeds);
        return feedsMap;
    }

    /**
     * Handles fake feeds as collectFeedMap does but builds no key map and does not extend the
     * scan: at most size entries are read, fewer if a null comes first.
     */
    private void collectPendingFeeds(int startIndex, int size) {
        pendingFeeds.clear();
        for (int i = 0; i < size; i++) {
            BusinessFeedData businessFeedData = getFeedAt(startIndex + i);
            if (businessFeedData == null) {
                break;
            }

            // 以下属于假的feed
            if (businessFeedData.getLocalInfo().isFake()) {
                BusinessFeedData oldFeed = findLocalFeed(businessFeedData.getIdInfo().cellId);
                if (oldFeed != null) {
                    feeds.remove(oldFeed);
                }

                pendingFeeds.add(businessFeedData);
            }
        }
    }

    /**
     * Feeds missing either key are left out, so the map can be smaller than validFeeds; when two
     * feeds share a feedsKey, the later encrypted key wins.
     */
    private HashMap<String, String> buildFeedMap(ArrayList<BusinessFeedData> validFeeds) {
        HashMap<String, String> feedsMap = new HashMap<String, String>();
        if (validFeeds != null) {
            for (BusinessFeedData businessFeedData : validFeeds) {
                String encodeKey = businessFeedData.getFeedCommInfo().encryptedFeedsKey;
                String key = businessFeedData.getFeedCommInfo().feedsKey;
                if (encodeKey != null && key != null)
                    feedsMap.put(key, encodeKey);
            }
        }
        return feedsMap;
    }

    /**
     * Calls destroy only when the given uin differs from the current login uin; an equal uin keeps
     * the service as it is.
     */
    public void onUserChanged(long uin) {
        long oldUin = LoginData.getInstance().getUin();
        if (oldUin != uin) {
            destroy();
        }
    }

    /**
     * For the logged-in user the shared profile service from QZoneBusinessService is reused; any
     * other user gets a new instance. Both are bound to the user before they are returned.
     */
    public static QZoneFeedService getProfileFeedService(long bindUin, long userId) {
        QZoneFeedService reciptedFeedService;
        if (LoginData.getInstance().getUin() == userId) {
            reciptedFeedService = QZoneBusinessService.getInstance().getProfileFeedService();
        } else {
            reciptedFeedService = QZoneFeedService.getProfileFeedService();
        }

        reciptedFeedService.bindUser(bindUin, userId);
        return reciptedFeedService;
    }

    public static QZoneFeedService getProfileFeedService() {
        // Famous relation with subtype ALL; ProfileFeed plus ownerId forms getUserKey.
        QZoneFeedService reciptedFeedService = new QZoneFeedService("ProfileFeed", RELATION_TYPE_FAMOUS, RELATION_TYPE_ALL);
        return reciptedFeedService;

    }

    /**
     * Subscribes to the event numbers each relation handles in onServiceEvent; the care type
     * receives 13, handled as a comment add. The famous type adds 9, 10, 1, 2, 6, 21 and 17 only
     * when ownerId equals the login uin, and other relation values register nothing.
     */
    private void registerFeedListeners() {
        switch (relationType) {
            case RELATION_TYPE_FRIEND:
            {
                QZoneBusinessService.getInstance().getWriteOperationService()
                        .register(this,
                                        new int[] {3, 6, 5, 4, 1, 7, 9, 24, 8, 2, 10, 17, 20, 19, 21, 35, 36, 37});
                break;
            }
            case RELATION_TYPE_CARE:
            {
                QZoneBusinessService.getInstance().getWriteOperationService()
                        .register(this,
                                        new int[] {13, 4, 24, 8});
                break;
            }
            case RELATION_TYPE_FAMOUS:
            {
                QZoneBusinessService.getInstance().getWriteOperationService()
                        .register(this,
                                        new int[] {3, 5, 4, 7, 24, 8, 20, 19});
                // 自己的个人动态还要监听更多事件
                if (LoginData.getInstance().getUin() == ownerId) {
                    QZoneBusinessService
                            .getInstance()
                            .getWriteOperationService()
                            .register(
                                    this,
                                    new int[] {9, 10, 1, 2, 6, 21, 17});
                }
                break;
            }
        }
    }

    /**
     * Sends a copy of feeds with a change type (0 when none is given, 1 after a refresh, 2 after a
     * load-more) as event 26 for friend, 27 for care or 28 for famous; other relation values send
     * nothing.
     */
    private void notifyFeedChange(int... type) {
        QZLog.i("QZLog", "QZoneFeedService onFeedChange()");
        List<BusinessFeedData> businessFeedDatas = new ArrayList<BusinessFeedData>();
        // Sending a copy keeps both the sort and the listeners off the live list.
        businessFeedDatas.addAll(feeds);
        // Care feeds keep merge order; friend and famous feeds are sorted with FeedTimeComparator,
        // and because Collections.sort is stable, real feeds keep their order behind the fakes.
        if (this.relationType == RELATION_TYPE_FRIEND || RELATION_TYPE_FAMOUS == this.relationType) {
            // The comparator is made once per instance, on first use.
            if (feedTimeComparator == null) {
                feedTimeComparator = new QZoneFeedService$FeedTimeComparator();
            }
            Collections.sort(businessFeedDatas, feedTimeComparator);
        }

        int type2 = 0;
        if (type != null && type.length > 0) {
            type2 = type[0];
        }
        if (this.relationType == RELATION_TYPE_CARE) {
            notifyEvent(27,
                      new Object[] {businessFeedDatas, type2});
        } else if (this.relationType == RELATION_TYPE_FAMOUS) {
            notifyEvent(28,
                      new Object[] {businessFeedDatas, type2});
        } else if (this.relationType == RELATION_TYPE_FRIEND) {
            notifyEvent(26,
                      new Object[] {businessFeedDatas, type2});
        }
    }

    /**
     * An unbound owner (0) stands for the logged-in user.
     */
    public final long getUserId() {
        if (ownerId == 0) {
            return LoginData.getInstance().getUin();
        } else {
            return ownerId;
        }
    }

    /**
     * Loads from the start by passing a null startPos to FeedLoadTask.
     */
    public void fetchFeeds(final Handler uiHandler) {
        fetchFeedsFrom(uiHandler, null);
    }

    /**
     * Only posts the task; the load itself happens in FeedLoadTask, and its result returns through
     * onTaskResponse.
     */
    public void fetchFeedsFrom(final Handler handler, String startPos) {
        CommonTaskThread.post(new FeedLoadTask(this, startPos, handler));
    }

    /**
     * Posts a FeedRefreshTask with this service and the handler; the response comes back through
     * onTaskResponse.
     */
    public void fetchMoreFeeds(final Handler uiHandler) {
        CommonTaskThread.post(new FeedRefreshTask(this, uiHandler));
    }

    @Override
    public void onTaskResponse(QZoneTask task) {
        QZLog.i("QZLog", "QZoneFeedService onTaskResponse() task.mType:" + task.type);

        switch (task.type) {
            case TASK_TYPE_REFRESH:
                handleFeedResponse(task, true);
                break;
            case TASK_TYPE_MORE:
                handleFeedResponse(task, false);
                break;
            case TASK_GET_MORE_COMMENT:
                handleFeedDetailResponse(task);
                break;
            default:
                break;
        }
    }

    private void handleFeedResponse(QZoneTask task, boolean refresh) {

        // Refresh and load-more report under different result types; only load-more also takes the
        // 999975 result, which is reported once further down.
        int resultType = refresh ? 999902 : 999903;

        QZoneResult nonUploadFeedResult = null;
        if (!refresh) {
            nonUploadFeedResult = task.getResult(999975);
        }
        QZoneResult result = task.getResult(resultType);
        // Three outcomes follow: no response, a nonzero errorCode, or a page that is merged unless
        // no_update is 1.
        mobile_feeds_rsp rsp = (mobile_feeds_rsp)((QZoneRequest) task.request).response;

        if (rsp == null) {
            result.setSuccess(false);
            QZLog.i("QZLog", logPrefix(refresh) + "no response! ");
        } else if (task.errorCode != 0) {
            result.setSuccess(false);
            QZLog.i("QZLog", buildLogPrefix(refresh, task.errorCode) + "failed! ");
        } else if (rsp.no_update != 1) {
            // A refresh replaces the page, so feeds and feedKeys are emptied; a load-more appends
            // to them.
            if (refresh) {
                this.feeds.clear();
                this.feedKeys.clear();
            }

            // 添加上次冒上来的假的feed
            this.feeds.addAll(pendingFeeds);

            reqCount = rsp.req_count;

            // Saved before the items are read, so the next load-more starts from this page's
            // attach_info even when all_feeds_data is null.
            setAttachInfo(rsp.attach_info);

            ArrayList<single_feed> all_feeds_data = rsp.all_feeds_data;
            BusinessFeedData businessFeedData;
            String feedKey;
            if (all_feeds_data != null) {
                List<BusinessFeedData> list = new ArrayList<BusinessFeedData>();
                for (int i = 0; i < all_feeds_data.size(); i++) {
                    businessFeedData = null;
                    single_feed rspFeed = all_feeds_data.get(i);
                    // The encrypted feedskey is the lookup key passed to each findFeedByProto call
                    // below.
                    feedKey = SecurityUtil.encrypt(rspFeed.feedskey);

                    // Status 2 reuses the cached feed unchanged; a status outside 0 to 3, or 1 or
                    // 2 with no cached feed, leaves businessFeedData null, so nothing is added.
                    if (rspFeed.status == 0) {
                        // 新增一条
                        businessFeedData = BusinessFeedData.createFrom(rspFeed);
                    } else if (rspFeed.status == 1) {
                        // 更新，未缓存的feed不展示
                        BusinessFeedData existFeedData = findFeedByProto(rspFeed, feedKey, false);
                        if (existFeedData != null) {
                            businessFeedData = BusinessFeedData.createFrom(rspFeed, existFeedData);
                        }
                    } else if (rspFeed.status == 2) {
                        businessFeedData = findFeedByProto(rspFeed, feedKey, false);
                    } else if (rspFeed.status == 3) {
                        // 删除
                        BusinessFeedData existFeedData = findFeedByProto(rspFeed, feedKey, false);
                        // A delete takes the feed out of feeds, feedKeys and storage, and adds
                        // nothing to list.
                        if (existFeedData != null) {
                            feeds.remove(existFeedData);
                            feedKeys.remove(existFeedData.getFeedCommInfo().feedsKey);

                            // 从数据库移除
                            deleteFeed(existFeedData);
                        }
                    }

                    // 可能返回重复的，需要去重
                    if (businessFeedData != null) {
                        // 先移除之前的
                        BusinessFeedData existFeedData = findFeedByProto(rspFeed, feedKey, true);
                        // The feed findFeedByProto finds with true is removed first, so a feed
                        // sent twice, or one rebuilt for status 1, is held once and moves to the
                        // end of feeds.
                        if (existFeedData != null) {
                            this.feeds.remove(existFeedData);
                            this.feedKeys.remove(existFeedData.getFeedCommInfo().feedsKey);
                        }

                        // feeds and feedKeys change together here, so the key set keeps matching
                        // the real feeds held.
                        this.feeds.add(businessFeedData);
                        this.feedKeys.add(businessFeedData.getFeedCommInfo().feedsKey);
                        // list gets only the feeds built or reused from this page; saveFeeds
                        // stores just these.
                        list.add(businessFeedData);

                        // 自己发表的feed：移除对应的本地feed
                        if (RELATION_TYPE_CARE != relationType) {
                            // For the logged-in user's own feed with a non-empty cellId, the
                            // matching feed from findLocalFeed leaves both feeds and storage, and
                            // the picture info is passed to applyUploadedUrls with the write
                            // service's imageKeyMap.
                            if (businessFeedData.getUser().uin == LoginData.getInstance().getUin() && !TextUtils.isEmpty(businessFeedData.getIdInfo().cellId)) {
                                BusinessFeedData oldFeed = findLocalFeed(businessFeedData.getIdInfo().cellId);
                                if (oldFeed != null) {
                                    this.feeds.remove(oldFeed);
                                    deleteFeed(oldFeed);
                                }

                                applyUploadedUrls(businessFeedData.getPictureInfo(), QZoneBusinessService.getInstance().getWriteOperationService().imageKeyMap);


                            }
                        }

                        // The position sent with the comment request is the index i in
                        // all_feeds_data, not the index in feeds.
                        fetchComments(businessFeedData, i);


                    }

                }
                // Counts real and fake feeds in the page after the merge.
                feedCount = this.feeds.size();

                // Reported here and then cleared, so the check at the end does not report it a
                // second time.
                if (nonUploadFeedResult != null) {
                    task.reportResult(nonUploadFeedResult);
                    nonUploadFeedResult = null;
                }

                // Expired feeds are removed before saving and notifying, so the page sent to
                // listeners no longer holds them.
                removeExpiredFeeds();

                // 再缓存finished的feed
                saveFeeds(list);

                // Change type 1 for a refresh and 2 for a load-more, passed on by
                // notifyFeedChange.
                notifyFeedChange((refresh) ? 1 : 2);

                setHasMore(rsp.hasmore != 0);
                result.setValue(rsp.hasmore != 0);
                // This branch requires no_update != 1, so the new count set here is rsp.newcount.
                result.setNewCount((rsp.no_update == 1) ? 0 : rsp.newcount);
                QZLog.i("QZLog", logPrefix(refresh) + "更新" + all_feeds_data.size() + "条"
                        + "\t hasmore:" + rsp.hasmore
                );

            } else {
                QZLog.i("QZLog", logPrefix(refresh) + "no data! ");
            }
            // auto_load is copied even when all_feeds_data is null.
            result.setAutoLoad(rsp.auto_load == 1);
        } else {
            QZLog.i("QZLog", logPrefix(refresh) + ",rsp.no_update:" + rsp.no_update);
        }

        // Does not depend on rsp, so a refresh with errorCode 0 but no response still applies a
        // cover found in extras.
        if (refresh && task.errorCode == 0 && task.extras != null) {
            if (task.extras.containsKey(KEY_HOST_COVER)) {
                feeds_cover cover = (feeds_cover) task.extras.get(KEY_HOST_COVER);
                if (cover != null) {
                    // Cover data is built for ownerId and set as the cover service's current
                    // cover.
                    CoverCacheData coverData = CoverCacheData.createFromResponse(ownerId, cover);
                    QZoneBusinessService.getInstance().getCoverService().setCurrentCover(coverData);
                    
                    QZLog.i("QZLog", "GETCOVER: cover type: " + cover.type + ", coverStyle: " + (cover.packageInfo != null ? cover.packageInfo.coverStyle : -1) + ", url[H]: " + ((cover.MulRelsotionUrl != null) ? cover.MulRelsotionUrl.get("HigeResolutionCover") : "") +  ", url[L]: " + ((cover.MulRelsotionUrl != null) ? cover.MulRelsotionUrl.get("LowResolutionCover") : ""));
                } else {
                    QZLog.i("QZLog", "GETCOVER: cover is null");
                }
            } else {
                QZLog.i("QZLog", "GETCOVER: no cover");
            }
        }

        // The 999975 result is still set here only when the merge branch did not report it, for
        // example on failure or when no_update is 1.
        if (nonUploadFeedResult != null) {
            task.reportResult(nonUploadFeedResult);
        }

        // The main result is reported on every path; its success flag is set to false only for no
        // response or a nonzero errorCode.
        task.reportResult(result);
    }

    /**
     * Example: ownerUin 7, a refresh, the friend type with subtype ALL and errorCode 0 give
     * [7,refresh,主动-全部动态]; a nonzero errorCode is added after a comma before the closing bracket.
     */
    private String buildLogPrefix(boolean refresh, int errorCode) {
        StringBuilder builder = new StringBuilder();
        builder.append("[").append(ownerUin);
        if (refresh) {
            builder.append(",refresh,");
        } else {
            builder.append(",load more,");
        }
        builder.append(typeName).append(subTypeName);
        if (errorCode != 0) {
            builder.append(",").append(errorCode);
        }
        return builder.append("]").toString();
    }

    private String logPrefix(boolean refresh) {
        return buildLogPrefix(refresh, 0);
    }

    /**
     * Skipped for the care relation. Each feed whose fakeType is not 2 is checked against the
     * localIds of the publish queue tasks; if none matches its cellId and its time is more than
     * 60000 ms before now, it leaves feeds and storage. Example: 90000 ms old with no match is
     * removed, and 30000 ms old is kept.
     */
    protected void removeExpiredFeeds() {
        // 移除已不在发表队列中且超过60秒的本地feed
        if ((RELATION_TYPE_CARE != getFeedType())) {
            List<BusinessFeedData> mCurrentFeedList = this.getFeedList();
            if (mCurrentFeedList != null && !mCurrentFeedList.isEmpty()) {
                try {
                    // Iterator.remove changes the live list, since getFeedList returns feeds
                    // itself.
                    Iterator<BusinessFeedData> iterator = mCurrentFeedList.iterator();
                    while (iterator.hasNext()) {
                        BusinessFeedData qzonePublishMoodData = (BusinessFeedData) iterator.next();
                        if (qzonePublishMoodData.getLocalInfo().fakeType != 2) {
                            boolean bFound = false;
                            List<QZoneQueueTask> taskList = QZoneBusinessService.getInstance().getWriteOperationService().getPublishQueue().getTasks();
                            for (int j = 0; j < taskList.size(); j++) {
                                QZoneQueueTask task = taskList.get(j);
                                if (task.localId != null && task.localId.equals(qzonePublishMoodData.getIdInfo().cellId)) {
                                    bFound = true;
                                    break;
                                }
                            }

                            if (!bFound && System.currentTimeMillis() - qzonePublishMoodData.getFeedCommInfo().time > 60000) {
                                iterator.remove();
                                deleteFeed(qzonePublishMoodData);
                            }

                        }
                    }
                } catch (Exception e) {
                    // An exception stops the scan with the removals made so far kept; it is only
                    // logged.
                    QZLog.e(e);
                }
            }
        }
    }

    /**
     * Requests more comments only when this feed holds a comment list shorter than commentNum and
     * the original feed's list, if it has one, is complete. Example: 3 of 8 comments held and the
     * original complete leads to a request for 20 more.
     */
    public void fetchComments(final BusinessFeedData businessFeedData, final int position) {
        if (businessFeedData.getOriginalFeed().getCommentInfo() != null
                && businessFeedData.getOriginalFeed().getCommentInfo().comments != null
                && businessFeedData.getOriginalFeed().getCommentInfo().comments.size() < businessFeedData.getOriginalFeed().getCommentInfo().commentNum) {
            // 原创数据的评论未取全时不加载

        } else if (businessFeedData.getCommentInfo() == null
                || businessFeedData.getCommentInfo().comments == null
                || businessFeedData.getCommentInfo().comments.size() >= businessFeedData.getCommentInfo().commentNum) {
            // 评论已取全，不用加载更多

        } else {
            // For appId 334 the request uses the original feed's user, keys, cellId and busiParam;
            // the attach info still comes from this feed's AllCommentData.
            if (businessFeedData.getFeedCommInfo().appId == 334) {
                requestFeedDetail(businessFeedData.getOriginalFeed().getUser().uin,
                                  businessFeedData.getOriginalFeed().getFeedCommInfo().appId,
                                  businessFeedData.getOriginalFeed().getFeedCommInfo().encryptedUgcKey,
                                  businessFeedData.getOriginalFeed().getIdInfo().cellId,
                                  businessFeedData.getAllCommentData().attachInfo,
                                  REQUEST_ALL_COMMENT_ONCE_COUNT,
                                  businessFeedData.getOriginalFeed().getOperationInfo().busiParam,
                                  position,
                                  businessFeedData, null);
            } else {
                requestFeedDetail(businessFeedData.getUser().uin,
                                  businessFeedData.getFeedCommInfo().appId,
                                  businessFeedData.getFeedCommInfo().encryptedUgcKey,
                                  businessFeedData.getIdInfo().cellId,
                                  businessFeedData.getAllCommentData().attachInfo,
                                  REQUEST_ALL_COMMENT_ONCE_COUNT,
                                  businessFeedData.getOperationInfo().busiParam,
                                  position,
                                  businessFeedData, null);
            }
        }
    }

    /**
     * The loading flag is set before submission. The detail handler clears it.
     */
    public void requestFeedDetail(long uin, int appid, String ugckey,
            String cellid, String attachInfo, int nNeedNum,
            Map<Integer,String> extParams,
            int position, final BusinessFeedData businessFeedData, Handler receiver) {

        QzoneGetFeedDetailRequest request = new QzoneGetFeedDetailRequest(uin, appid, ugckey, cellid, 2,
                                                             attachInfo, nNeedNum, extParams);
        QZoneTask task = new QZoneTask(request, receiver, this, TASK_GET_MORE_COMMENT);
        // Params 0 and 1 carry the position and the feed, so handleFeedDetailResponse updates the
        // same AllCommentData object the request started from.
        task.params.put(0, position);
        task.params.put(1, businessFeedData);
        businessFeedData.getAllCommentData().loading = true;
        QZoneBusinessService.getInstance().getTaskManager().submit(task);
    }

    private void handleFeedDetailResponse(QZoneTask task) {
        // Merges a detail page's comments into the requesting feed's AllCommentData and answers
        // with event 25 and the position when the task has no listener, or with the task result
        // otherwise.
        QZoneResult result = task.getResult(999927);

        mobile_detail_rsp detail_rsp = (mobile_detail_rsp)((QZoneRequest) task.request).response;
        int position = -1;

        if (detail_rsp != null) {
            BusinessFeedData qzonePublishMoodData = BusinessFeedData
                    .createFrom(detail_rsp.detail_data.singledetail);
            // A detail that builds no feed ends here; without a listener, event 25 carries -1 as
            // the position.
            if (qzonePublishMoodData == null) {
                // 这里可能是已经不存在了，所以返回通知界面——没有更多评论
                if (task.getListener() == null) {
                    postEvent(this, 25, -1);
                } else {
                    result.setSuccess(false);
                    task.reportResult(result);
                }
                return;
            }

            if (task.params != null) {
                // Without params the position stays -1 and nothing is merged, but the result is
                // still reported.
                position = (Integer) task.params.get(0);
                BusinessFeedData originalBusinessFeedData =
                        (BusinessFeedData) task.params.get(1);

                AllCommentData commentData = originalBusinessFeedData.getAllCommentData();
                commentData.loading = false;
                // hasMore and attachInfo come from this page, so the next request for this feed
                // continues after it.
                commentData.hasMore = detail_rsp.hasmore;
                commentData.attachInfo = detail_rsp.attach_info;

                // Comments are merged only when both the page and the held feed have comment info;
                // page comments are appended after the held ones, in page order.
                if (qzonePublishMoodData.getCommentInfo() != null
                        && qzonePublishMoodData.getCommentInfo().comments != null
                        && originalBusinessFeedData.getCommentInfo() != null) {
                    ArrayList<Comment> allComments = originalBusinessFeedData.getAllCommentData().commentInfo.comments;
                    // A missing list is created and stored back, so later pages append to the same
                    // list.
                    if (allComments == null) {
                        allComments = new ArrayList<Comment>();
                        originalBusinessFeedData.getAllCommentData().commentInfo.comments = allComments;
                    }

                    try {
                        HashMap<String, List<Reply>> pendingReplies = originalBusinessFeedData
                                .getAllCommentData().repliesByCommentId;
                        for (Comment addedComment : qzonePublishMoodData.getCommentInfo().comments) {
                            // A pending reply list is consumed once it is merged. Replies whose
                            // content already exists on the comment are skipped, and replyCount
                            // only grows for replies actually added.
                            if (pendingReplies.containsKey(addedComment.commentKey)) {
                                List<Reply> pendingCommentReplies =
                                        pendingReplies.remove(addedComment.commentKey);
                                // Example: a pending list of 2 and no replies on the comment: the
                                // list becomes its replies and replyCount rises by 2.
                                if (addedComment.replies == null || addedComment.replies.isEmpty()) {
                                    addedComment.replies = pendingCommentReplies;
                                    addedComment.replyCount += pendingCommentReplies.size();
                                } else {
                                    for (Reply reply : pendingCommentReplies) {
                                        boolean exist = false;
                                        for (Reply existReply : addedComment.replies) {
                                            // Replies are matched by content only, compared with
                                            // equals.
                                            if (existReply.content.equals(reply.content)) {
                                                exist = true;
                                                break;
                                            }
                                        }
                                        if (!exist) {
                                            addedComment.replies.add(reply);
                                            addedComment.replyCount += 1;
                                        }
                                    }
                                }
                            }
                            allComments.add(addedComment);
                        }
                    } catch (Exception e) {
                        // An exception keeps the comments merged so far and is only printed.
                        e.printStackTrace();
                    }
                }
            }

            result.setValue(position);

        } else {
            // With no response, loading is cleared and a commentState of 1 becomes 3; the result
            // fails and carries the stored position.
            if (task.params != null) {
                position = (Integer) task.params.get(0);
                BusinessFeedData businessFeedData =
                        (BusinessFeedData) task.params.get(1);
                AllCommentData commentData = businessFeedData.getAllCommentData();
                commentData.loading = false;
                if (commentData.commentState == 1) {
                    commentData.commentState = 3;
                }
            }

            result.setValue(position);
            result.setSuccess(false);
        }

        // The reply goes out the same way as on the empty-detail path above.
        if (task.getListener() == null) {
            postEvent(this, 25, position);
        } else {
            task.reportResult(result);
        }
    }

    /**
     * Events from the write-operation service are unpacked by position in args, and the indexes
     * differ by event: event 3 reads via from args[6], while event 13 reads it from args[4]. Event
     * 35 is handled from any sender.
     */
    @Override
    public void onServiceEvent(Object sender, int event, Object[] args) {
        if (sender instanceof QZoneWriteOperationService) {
            switch (event) {
                case 1:
                {
                    String text = (String) args[0];
                    String source = (String) args[1];
                    List uins = (List) args[2];
                    String loginActionType = (String) args[3];
                    publishPhotoFeed(text, source, uins, loginActionType);
                }
                break;

                case 9:
                {
                    String text = (String) args[0];
                    List list = (List) args[1];
                    String source = (String) args[2];
                    long albumId = (Long) args[3];
                    String loginActionType = (String) args[4];
                    publishImageFeed(text, list, source, albumId, loginActionType);
                }
                break;

                case 17:
                {
                    QZoneQueueTask task = (QZoneQueueTask) args[0];
                    cancelQueuedFeed(task);
                }
                break;

                case 36:
                {
                    String uin = (String)args[0];
                    String albumName = (String)args[1];
                    PictureItem item = (PictureItem)args[2];
                    String loginActionType = (String) args[3];
                    publishPictureFeed(uin, albumName, item, loginActionType);
                }
                break;

                case 5:
                {
                    String fid = (String)args[0];
                    boolean flag = (Boolean)args[1];
                    // args[2] is not read; source comes from args[3].
                    String source = (String)args[3];
                    setLike(fid, flag, source);
                }
                break;

                case 3:
                {
                    String fid = (String)args[0];
                    String topicid = (String)args[1];
                    String comment = (String) args[2];
                    String via = (String) args[6];
                    addComment(fid, topicid, comment, via);
                }
                break;

                case 13:
                {
                    String fid = (String)args[0];
                    String topicid = (String)args[1];
                    String comment = (String) args[2];
                    String via = (String) args[4];
                    addComment(fid, topicid, comment, via);
                }
                break;

                case 4:
                {
                    String fid = (String)args[0];
                    String topicid = (String)args[1];
                    String commentid = (String) args[2];
                    String text = (String) args[3];
                    // args[4] is not read for a reply.
                    User replyTo = (User) args[5];
                    String via = (String) args[6];
                    addReply(fid, topicid, commentid, text, replyTo, via);
                }
                break;

                case 6:
                {
                    String id = (String) args[0];
                    String localId = (String) args[1];
                    removeFeedByKey(id, localId);
                }
                break;

                case 20:
                {
                    String fid = (String)args[0];
                    String areaSearch = (String)args[1];
                    String topicid = (String)args[2];
                    String replyid = (String) args[3];
                    removeReply(fid, areaSearch, topicid, replyid);
                }
                break;

                case 21:
                {
                    String albumName = (String)args[0];
                    String photoid = (String)args[1];
                    removePicture(albumName, photoid);
                }
                break;

                case 19:
                {
                    String fid = (String) args[0];
                    String areaSearch = (String)args[1];
                    String topicid = (String)args[2];
                    int scope = (Integer) args[3];
                    deleteComment(fid, areaSearch, topicid, scope);
                }
                break;

                // Events 2, 10 and 37 share one argument layout and all go to replaceFeed.
                case 2:
                case 10:
                case 37:
                {
                    String areaSearch = (String)args[0];
                    BusinessFeedData feed = (BusinessFeedData)args[1];
                    replaceFeed(areaSearch, feed);
                }
                break;

                case 8:
                {
                    String fid = (String)args[0];
                    String areaSearch = (String)args[1];
                    boolean isLike =  (Boolean) args[2];
                    String replyKey =  (String) args[3];
                    String replyContent =  (String) args[4];

                    updateComment(fid, areaSearch, isLike, replyKey, replyContent);
                }
                break;

                case 24:
                {
                    String fid = (String)args[0];
                    String areaSearch = (String)args[1];
                    boolean isLike =  (Boolean) args[2];
                    String commentKey =  (String) args[3];
                    String replyKey =  (String) args[4];
                    String replyContent =  (String) args[5];

                    updateReply(fid, areaSearch, isLike, commentKey, replyKey, replyContent);
                }
                break;
                default:
                    break;
            }
        } else if (event == 35) {
            long uin = (Long) args[0];
            removeFeedsByUser(uin);
        }
    }

    /**
     * Removes every feed whose user uin matches from feeds and storage, then notifies even when
     * nothing matched.
     */
    private void removeFeedsByUser(long uin) {

        List<BusinessFeedData> mCurrentFeedList = this.getFeedList();
        if (mCurrentFeedList != null && !mCurrentFeedList.isEmpty()) {
            Iterator<BusinessFeedData> iterator = mCurrentFeedList.iterator();
            while (iterator.hasNext()) {
                BusinessFeedData qzonePublishMoodData = (BusinessFeedData) iterator.next();
                if (qzonePublishMoodData.getUser().uin == uin) {
                    iterator.remove();
                    deleteFeed(qzonePublishMoodData);
                }
            }
        }

        notifyFeedChange();
    }

    /**
     * Created by notifyFeedChange on first use.
     */
    private QZoneFeedService$FeedTimeComparator feedTimeComparator;

    /**
     * Prints four timing spans from the task, each named by a begin and end key: unpack, change to
     * UI, cache update and feed complete.
     */
    @Override
    public void logTask(QZoneTask task) {
        if (task != null) {
            LogTools.printLog(task, "\tQZoneFeedService unpack feeds data: ", "key_feeds_unpack_begin_time", "key_feeds_unpack_end_time");
            LogTools.printLog(task, "\tQZoneFeedService feed change to ui: ", "key_feeds_onchange_begin_time", "key_feeds_onchange_end_time");
            LogTools.printLog(task, "\tQZoneFeedService update feeds db cache: ", "key_feeds_cache_begin_time", "key_feeds_cache_end_time");
            LogTools.printLog(task, "\tQZoneFeedService onFeedComplete feeds: ", "key_feeds_feed_commplet_begin_time", "key_feeds_feed_commplet_end_time");
        }
    }

    /**
     * Asks listeners to refresh through event 43 with no arguments; no fetch starts here.
     */
    public void requestRefresh() {
        notifyEvent(43, new Object[] {});
    }

    /**
     * Returns the live list, so base-class code that removes from it changes this page directly.
     */
    @Override
    protected List<BusinessFeedData> getFeedList() {
        return feeds;
    }

    @Override
    protected int getFeedType() {
        return relationType;
    }

    /**
     * Example: tag ProfileFeed and ownerId 5 give ProfileFeed_5.
     */
    @Override
    protected String getUserKey() {
        return serviceTag + "_" + ownerId;
    }

    @Override
    protected void notifyDataChanged() {
        notifyFeedChange();
    }

    /**
     * Removes feeds whose fakeType is 2 from the live list only; storage and feedKeys are left as
     * they are, and no notification is sent.
     */
    @Override
    protected void removeFakeFeeds() {
        List<BusinessFeedData> mCurrentFeedList = this.getFeedList();
        if (mCurrentFeedList != null && !mCurrentFeedList.isEmpty())
        {
            for (Iterator iterator = mCurrentFeedList.iterator(); iterator.hasNext();)
            {
                BusinessFeedData businessFeedData = (BusinessFeedData) iterator.next();
                if (businessFeedData.getLocalInfo().fakeType == 2) {
                    iterator.remove();
                }
            }
        }

    }

}
