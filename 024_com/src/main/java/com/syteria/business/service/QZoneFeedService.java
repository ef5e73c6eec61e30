/*
 * Keeps one feed list (active, passive or profile, chosen by feedType) both in memory and in a
 * per-user database cache, and keeps the two in step as server pages and local write operations
 * arrive. loadFeedsFor binds the service to a user and an author, opens the cache filtered to that
 * author and copies its rows into feeds. refreshFeeds and loadMoreFeeds queue requests. Their
 * responses come back through onMsgReturn, which handles only the type recorded in
 * pendingRequestType, stores the attach info and hasmore flag in memory and in LocalConfig, merges
 * the feeds and writes them to the database. Write commands from QZoneWriteOperationService reach
 * dispatchEvent, which adds local feeds, comments, replies, likes and deletions, updates rows by
 * key, and notifies observers with a copy of the list. clearFeeds closes the cache and sets
 * cleared, so a response that finishes later is not stored.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.mobile_detail_rsp;
import NS_MOBILE_FEEDS.mobile_feeds_rsp;
import NS_MOBILE_FEEDS.single_feed;

import android.database.DatabaseUtils;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.BusinessFeedData;
import com.syteria.business.data.BusinessFeedData$AllCommentData;
import com.syteria.business.data.BusinessFeedData$CommentData;
import com.syteria.business.data.BusinessFeedData$ContentAreaData;
import com.syteria.business.data.BusinessFeedData$ForwardAreaData;
import com.syteria.business.data.BusinessFeedData$PraiseData;
import com.syteria.business.data.BusinessFeedData$TitleAreaData;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneTask;
import com.syteria.business.task.QZoneUploadPicTask;
import com.syteria.business.task.QZoneUploadPicTask$UploadInfo;
import com.syteria.log.ILog;
import com.syteria.log.LogTools;
import com.syteria.protocol.request.QZoneGetFriendFeedsRequest;
import com.syteria.protocol.request.QzoneGetFeedDetailRequest;
import com.syteria.util.ImageUtil;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.observers.Observer;
import com.syteria.util.observers.SimpleObservable;
import com.tencent.component.cache.CacheManager;
import com.tencent.component.cache.database.DbCacheManager;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.FeedEventRunnable;

public class QZoneFeedService extends SimpleObservable implements IQZoneServiceListener, ILog, Observer {
    /**
     * Values of feedType; the constructor picks log labels from them and notifyFeedsChanged picks
     * the observer event code from them.
     */
    public static final int CMD_TYPE_ACTIVE_FEED = 0;
    public static final int CMD_TYPE_PASSIVE_FEED = 1;
    public static final int CMD_TYPE_PROFILE_FEED = 2;
    /**
     * Observer event codes; 1 to 3 carry a copy of the feed list, 8 carries a feed index or -1,
     * and the forward, mood and photo events carry an empty array.
     */
    public static final int EVENT_ACTIVE_FEED_CHANGE = 1;
    public static final int EVENT_FORWARD_FEED = -1000;
    public static final int EVENT_GET_ALL_COMMENT = 8;
    public static final int EVENT_PASSIVE_FEED_CHANGE = 2;
    public static final int EVENT_PROFILE_FEED_CHANGE = 3;
    public static final int EVENT_PUBLISH_BLOG = 6;
    public static final int EVENT_PUBLISH_MOOD = 4;
    public static final int EVENT_PUBLISH_SIGN = 7;
    public static final int EVENT_UPLOAD_PHOTO = 5;
    private static final String KEY_FEED_ATTACHINFO = "feed_attachinfo";
    private static final String KEY_FEED_HASMORE = "feed_hasmore";
    /**
     * Values of relationType; dispatchEvent lets an active feed (type 0) take new local feeds only
     * when relationType is 3 or 0.
     */
    public static final int RELATION_TYPE_ALL = 3;
    public static final int RELATION_TYPE_CARE = 1;
    public static final int RELATION_TYPE_COUNT = 4;
    public static final int RELATION_TYPE_FAMOUS = 2;
    public static final int RELATION_TYPE_FRIEND = 0;
    public static final int REQUEST_ALL_COMMENT_ONCE_COUNT = 20;
    /**
     * Task types given to queued QZoneTasks and matched in onMsgReturn; in pendingRequestType, 0
     * means no feeds response is awaited.
     */
    private static final int TASK_GET_MORE_COMMENT = 3;
    private static final int TASK_TYPE_MORE = 2;
    private static final int TASK_TYPE_NONE = 0;
    private static final int TASK_TYPE_REFRESH = 1;
    /**
     * Set by clearFeeds and reset by loadFeedsFor, both under this monitor; handleFeedsResponse
     * reads it under the same lock before writing rows.
     */
    private boolean cleared;
    /**
     * Cache for userUin and cacheName, filtered to feed_author=authorUin; it is null before
     * loadFeedsFor and after clearFeeds, and most writers return quietly in that case.
     */
    public DbCacheManager dbCache;
    public int feedType;
    public long userUin;
    public int relationType;
    /**
     * Last attach_info string received for each key from buildAttachInfoKey, mirrored in
     * LocalConfig and sent with the next refresh or load-more request.
     */
    private HashMap attachInfoCache;
    private String cacheName;
    /**
     * Last hasmore flag for each key from buildHasMoreKey, mirrored in LocalConfig.
     */
    private HashMap hasMoreCache;
    /**
     * In-memory feeds that observers receive copies of; it can hold local feeds made by
     * genearateFakeFeed (fakeType 0) next to server feeds.
     */
    public List feeds;
    /**
     * A value of 0 stands for the logged-in user only when requests are built; keys, row tags and
     * the database filter use the raw value.
     */
    private long authorUin;
    /**
     * Written by refreshFeeds or loadMoreFeeds and read when a response returns, possibly on
     * another thread, so it is volatile; a later request overwrites it, and only the latest type
     * gets handled.
     */
    private volatile int pendingRequestType;
    private String feedLabel;
    private String feedSubLabel;
    /**
     * Created on first use by getSortedFeeds or notifyFeedsChanged.
     */
    private QZoneFeedService$FeedTimeComparator timeComparator;

    /**
     * relationType starts at 3 and an unknown feedType leaves both labels empty; commands are
     * registered here and again in loadFeedsFor.
     */
    public QZoneFeedService(String cacheName, int feedType) {
        this.dbCache = null;
        this.userUin = 0;
        this.cacheName = "";
        this.attachInfoCache = new HashMap();
        this.hasMoreCache = new HashMap();
        this.feeds = new ArrayList();
        this.authorUin = 0L;
        this.pendingRequestType = TASK_TYPE_NONE;
        this.feedLabel = "";
        this.feedSubLabel = "";
        this.cacheName = cacheName;
        this.feedType = feedType;
        this.relationType = RELATION_TYPE_ALL;
        switch (feedType) {
            case 0:
                this.feedLabel = "主动Feed";
                this.feedSubLabel = "-全部动态";
                break;
            case 1:
                this.feedLabel = "被动Feed";
                break;
            case 2:
                this.feedLabel = "个人动态";
                break;
        }
        this.registerCommands();
    }

    /**
     * Checks the memory map first and falls back to LocalConfig, giving "" when nothing was ever
     * saved for the current key.
     */
    private String getAttachInfo() {
        String key = this.buildAttachInfoKey();
        String cache = (String) this.attachInfoCache.get(key);
        if (cache != null) {
            return cache;
        }
        return LocalConfig.getString(key, "");
    }

    /**
     * Writes the value to both stores so that it survives a restart while later reads skip
     * LocalConfig.
     */
    private void saveAttachInfo(String attachInfo) {
        String key = this.buildAttachInfoKey();
        this.attachInfoCache.put(key, attachInfo);
        LocalConfig.putString(key, attachInfo);
    }

    /**
     * Every field that selects a list is part of the key; for example, type 0, relation 3, author
     * 0 and user 10001 give "feed_attachinfo_0_3_0_10001", so changing relationType switches to
     * separately saved state.
     */
    private String buildAttachInfoKey() {
        return "feed_attachinfo_" + this.feedType + "_" + this.relationType + "_" + this.authorUin + "_" + this.userUin;
    }

    private String buildHasMoreKey() {
        return "feed_hasmore_" + this.feedType + "_" + this.relationType + "_" + this.authorUin + "_" + this.userUin;
    }

    /**
     * Defaults to true when no flag was ever saved, so a fresh list assumes more pages exist.
     */
    private boolean getHasMore() {
        String hasMoreKey = this.buildHasMoreKey();
        Object cache = this.hasMoreCache.get(hasMoreKey);
        if (cache != null) {
            return (Boolean)cache;
        }
        return LocalConfig.getBool(hasMoreKey, true);
    }

    private void saveHasMore(boolean hasMore) {
        String hasMoreKey = this.buildHasMoreKey();
        this.hasMoreCache.put(hasMoreKey, hasMore);
        LocalConfig.putBool(hasMoreKey, hasMore);
    }

    /**
     * The user and author are set before the cache is opened, because the cache is keyed by
     * userUin and filtered by authorUin; the cached rows are appended to feeds, which is not
     * emptied here.
     */
    public final synchronized void loadFeedsFor(long uin, long authorUin) {
        this.userUin = uin;
        this.authorUin = authorUin;
        this.dbCache = CacheManager.getDbCacheService().getDbCacheManager(BusinessFeedData.class, this.userUin, this.cacheName);
        this.cleared = false;
        this.dbCache.setFilter("feed_author=" + authorUin);
        this.loadCachedFeeds();
        // clearFeeds removes this service from the write operation service's observers, so
        // registering again here restores write events after a clear.
        this.registerCommands();
    }

    /**
     * Copies rows by position under the current author filter and skips positions that return
     * null.
     */
    private void loadCachedFeeds() {
        int feedCount = this.getFeedCount();
        for (int i = 0; i < feedCount; ++i) {
            BusinessFeedData feed = this.getFeedAt(i);
            if (feed != null) {
                this.feeds.add(feed);
            }
        }
    }

    /**
     * Clears everything only when the given uin differs from the logged-in one.
     */
    private void clearOnAccountChange(long uin) {
        if (LoginData.getInstance().getUin() != uin) {
            this.clearFeeds();
        }
    }

    private synchronized boolean isCleared() {
        return this.cleared;
    }

    /**
     * Deletes this author's rows but leaves feeds untouched, so observers still receive the
     * in-memory list.
     */
    private synchronized void deleteAuthorFeeds() {
        if (this.dbCache != null) {
            this.dbCache.delete("feed_author=" + this.authorUin);
        }
        this.notifyFeedsChanged();
    }

    /**
     * Closing the cache and setting cleared keeps a feeds response that finishes later from
     * storing its data (see the end of handleFeedsResponse).
     */
    public final synchronized void clearFeeds() {
        if (this.dbCache != null) {
            this.dbCache.close();
            this.dbCache = null;
        }
        this.cleared = true;
        if (this.feeds != null) {
            this.feeds.clear();
        }
        ((SimpleObservable) QZoneBusinessService.getInstance().getWriteOperationService()).observable.removeObserver(this);
        // Observers get an empty list, because feeds was just cleared.
        this.notifyFeedsChanged();
    }

    /**
     * Returns a new instance on each call, using cache name "ProfileFeed" and feed type 2, not yet
     * bound to a user.
     */
    public static QZoneFeedService getProfileFeedService() {
        return new QZoneFeedService("ProfileFeed", 2);
    }

    private void registerCommands() {
        // These thirteen command codes are exactly the cases dispatchEvent handles.
        QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[] { 3, 13, 6, 5, 4, 1, 7, 9, 11, 8, 2, 10, 17 });
    }

    /**
     * Counts rows under the cache's current filter; without a cache the count is 0.
     */
    public final int getFeedCount() {
        int i = 0;
        synchronized (this) {
            if (this.dbCache != null) {
                i = this.dbCache.getCount();
            }
        }

        return i;
    }

    /**
     * Returns null when there is no cache or no row at that position.
     */
    private BusinessFeedData getFeedAt(int index) {
        synchronized (this) {
            if (this.dbCache != null) {
                Object obj = this.dbCache.get(index);
                if (obj != null) {
                    return ((BusinessFeedData) obj);
                }
            }
        }
        return null;
    }

    /**
     * Maps an unset author (0) to the logged-in user.
     */
    private long getAuthorUin() {
        if (this.authorUin == 0L) {
            return LoginData.getInstance().getUin();
        }
        return this.authorUin;
    }

    /**
     * The flag is set before the task is queued, so the response cannot arrive before it; the
     * stored attach info is sent along, and the mode argument 1 marks a refresh.
     */
    public final void refreshFeeds(Handler handler) {
        this.pendingRequestType = TASK_TYPE_REFRESH;
        int feedType = this.feedType;
        int relationType = this.relationType;
        String attachInfoKey = this.buildAttachInfoKey();
        String attachInfo = (String) this.attachInfoCache.get(attachInfoKey);
        if (attachInfo == null) {
            attachInfo = LocalConfig.getString(attachInfoKey, "");
        }

        String deviceInfo = QZoneBusinessService.device_info;
        long authorUin;
        if (this.authorUin == 0L) {
            authorUin = LoginData.getInstance().getUin();
        } else {
            authorUin = this.authorUin;
        }

        QZoneGetFriendFeedsRequest request = new QZoneGetFriendFeedsRequest(feedType, TASK_TYPE_REFRESH, relationType,
                attachInfo, deviceInfo, authorUin);
        QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_REFRESH);
        QZoneBusinessService.getInstance().getBusinessLooper().addTask(task);
    }

    /**
     * Same steps as refreshFeeds with mode 2; once this is queued, a refresh still in flight is
     * ignored when it returns.
     */
    public final void loadMoreFeeds(Handler handler) {
        this.pendingRequestType = TASK_TYPE_MORE;
        int feedType = this.feedType;
        int relationType = this.relationType;
        String attachInfoKey = this.buildAttachInfoKey();
        String attachInfo = (String) this.attachInfoCache.get(attachInfoKey);
        if (attachInfo == null) {
            attachInfo = LocalConfig.getString(attachInfoKey, "");
        }

        String deviceInfo = QZoneBusinessService.device_info;
        long authorUin;
        if (this.authorUin == 0L) {
            authorUin = LoginData.getInstance().getUin();
        } else {
            authorUin = this.authorUin;
        }

        QZoneGetFriendFeedsRequest request = new QZoneGetFriendFeedsRequest(feedType, TASK_TYPE_MORE, relationType,
                attachInfo, deviceInfo, authorUin);

        QZoneTask task = new QZoneTask(request, handler, this, TASK_TYPE_MORE);
        QZoneBusinessService.getInstance().getBusinessLooper().addTask(task);
    }

    private static Map getFriendFeedDetail() {
        return null;
    }

    @Override
    public final void onMsgReturn(QZoneTask task) {
        // A feeds response is handled only if its type still matches pendingRequestType, and the
        // flag is reset first; for example, refresh then loadMore before the refresh returns
        // leaves 2, so the refresh response is dropped.
        switch (task.taskType) {
            case TASK_TYPE_REFRESH:
                if (this.pendingRequestType == TASK_TYPE_REFRESH) {
                    this.pendingRequestType = TASK_TYPE_NONE;
                    this.handleFeedsResponse(task, true);
                }

                break;
            case TASK_TYPE_MORE:
                if (this.pendingRequestType == TASK_TYPE_MORE) {
                    this.pendingRequestType = TASK_TYPE_NONE;
                    this.handleFeedsResponse(task, false);
                }

                break;
            // Response to requestFeedDetail; it merges the full comment list into the feed passed
            // at request time.
            case 3: {
                int index = -1;
                QZoneResult result = task.createResult(999927);
                mobile_detail_rsp detailRsp = (mobile_detail_rsp) task.request.response;
                if (detailRsp != null) {
                    BusinessFeedData updateFeedData = BusinessFeedData.createFrom(detailRsp.getDetail_data()
                            .singledetail);
                    // An unparsable detail yields -1 to observers, or a failed result to the
                    // handler, and nothing in the feed is changed.
                    if (updateFeedData == null) {
                        if (task.getHandler() == null) {
                            super.observable.notifyObservers(this, EVENT_GET_ALL_COMMENT, new Object[] { -1 });
                            break;
                        }

                        result.setSucceed(false);
                        task.sendResult(result);
                        break;
                    }

                    if (task.extraArgs != null) {
                        index = (Integer) task.extraArgs.get(0);
                        BusinessFeedData currentFeedData = (BusinessFeedData) task.extraArgs.get(1);
                        BusinessFeedData$AllCommentData most = currentFeedData.getAllComment();
                        most.isLoading = false;
                        // Stored so that the next detail request for this feed can continue from
                        // this response.
                        most.hasMore = detailRsp.hasmore;
                        most.attachInfo = detailRsp.attach_info;
                        // Server comments are appended to the all-comment list, provided both the
                        // response and the feed's content area carry comment data.
                        if (updateFeedData.getContentArea() != null && updateFeedData.getContentArea().commentData !=
                                null && updateFeedData.getContentArea().commentData.comments != null) {
                            if (currentFeedData.getContentArea().commentData != null) {
                                List commentIdx = currentFeedData.getAllComment().commentData.comments;
                                if (commentIdx == null) {
                                    commentIdx = new ArrayList();
                                    currentFeedData.getAllComment().commentData.comments = commentIdx;
                                }

                                try {
                                    // pendingReplies holds local replies whose comment was not
                                    // loaded yet, keyed by comment content (see addReply); a match
                                    // removes the entry and attaches its replies to the incoming
                                    // comment.
                                    HashMap replies = currentFeedData.getAllComment().pendingReplies;
                                    for (Object commentObj : updateFeedData.getContentArea().commentData.comments) {
                                        Comment comment = (Comment) commentObj;
                                        if (replies.containsKey(comment.content)) {
                                            List repliesIdx = (List) replies.remove(comment.content);
                                            if (comment.replies != null && !comment.replies.isEmpty()) {
                                                Iterator iterator3 = repliesIdx.iterator();
                                                while (iterator3.hasNext()) {
                                                    Object obj6 = iterator3.next();
                                                    Reply idx = (Reply) obj6;
                                                    Iterator iterator2 = comment.replies.iterator();
                                                    boolean rm = false;
                                                    while (iterator2.hasNext()) {
                                                        Object obj7 = iterator2.next();
                                                        // A pending reply counts as already present when a
                                                        // server reply has the same createTime string; each
                                                        // reply that is added raises type by one. For
                                                        // example, 3 pending replies with 1 match add 2 and
                                                        // raise type by 2.
                                                        if (((Reply) obj7).createTime.equals(idx.createTime)) {
                                                            rm = true;
                                                            break;
                                                        }
                                                    }

                                                    if (!rm) {
                                                        comment.replies.add(idx);
                                                        ++comment.type;
                                                    }
                                                }
                                            } else {
                                                // With no server replies, the pending list itself
                                                // becomes the reply list.
                                                comment.replies = repliesIdx;
                                                comment.type += repliesIdx.size();
                                            }
                                        }

                                        commentIdx.add(comment);
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }
                    }

                    // The index is the one given at request time, or -1 when there were no
                    // extraArgs.
                    result.setData(Integer.valueOf(index));
                } else {
                    // With no response, the feed stops loading and a loadState of 1 moves to 3;
                    // other states are left as they are.
                    if (task.extraArgs != null) {
                        index = (Integer) task.extraArgs.get(0);
                        BusinessFeedData bfd = (BusinessFeedData) task.extraArgs.get(1);
                        BusinessFeedData$AllCommentData allcomment = bfd.getAllComment();
                        allcomment.isLoading = false;
                        if (allcomment.loadState == 1) {
                            allcomment.loadState = 3;
                        }
                    }

                    result.setData(Integer.valueOf(index));
                    result.setSucceed(false);
                }

                // Without a handler, observers get EVENT_GET_ALL_COMMENT with the index; otherwise
                // the result goes to the handler.
                if (task.getHandler() == null) {
                    super.observable.notifyObservers(this, EVENT_GET_ALL_COMMENT, new Object[] { index });
                } else {
                    task.sendResult(result);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Turns a feeds response into list, store and database changes, then posts results to the
     * task's handler. A missing response, a nonzero resultCode or no_update == 1 changes nothing;
     * only the first two mark the result failed.
     */
    private void handleFeedsResponse(QZoneTask task, boolean isRefresh) {
        // Refresh and load-more report under different result codes.
        int opResult = isRefresh ? 999902 : 999903;
        QZoneResult extraResult;
        boolean sendDelayed;
        // Load-more also posts an extra result; sendDelayed makes sure it is posted exactly once,
        // either right after the merge or just before feedsResult.
        if (!isRefresh) {
            extraResult = task.createResult(999975);
            sendDelayed = true;
        } else {
            sendDelayed = false;
            extraResult = null;
        }

        QZoneResult feedsResult = task.createResult(opResult);
        List newFeeds = null;
        mobile_feeds_rsp rsp = (mobile_feeds_rsp) task.request.response;
        if (rsp == null) {
            feedsResult.setSucceed(false);
            QZLog.i("QZLog", this.buildLogPrefix(isRefresh) + "no response! ");
        } else if (task.resultCode != 0) {
            feedsResult.setSucceed(false);
            QZLog.i("QZLog", this.buildLogPrefix(isRefresh) + "failed! ");
        } else if (rsp.no_update == 1) {
            QZLog.i("QZLog", this.buildLogPrefix(isRefresh) + ",rsp.no_update:" + rsp.no_update + " 无新数据更新");
        } else {
            // Attach info is saved even when the response carries no feed list.
            String attachInfo = rsp.attach_info;
            String attachInfoKey = this.buildAttachInfoKey();
            this.attachInfoCache.put(attachInfoKey, attachInfo);
            LocalConfig.putString(attachInfoKey, attachInfo);
            ArrayList allFeeds = rsp.getAll_feeds_data();
            if (allFeeds != null) {
                // Only the active feed prunes local feeds before merging (see removeStaleFeeds).
                if (this.feedType == 0) {
                    this.removeStaleFeeds(this.dbCache);
                }
                newFeeds = new ArrayList();
                for (int i = 0; i < allFeeds.size(); ++i) {
                    BusinessFeedData feedData = BusinessFeedData.createFrom(((single_feed) allFeeds.get(i)).singlefeed);
                    if (feedData != null) {
                        // Tags the feed with this author so that the database filter
                        // feed_author=authorUin finds it.
                        feedData.setFeedAuthor(this.authorUin);
                        newFeeds.add(feedData);
                        // A server feed carrying the clientKey of a feed already in the list
                        // (fakeType not 2) replaces it: the old one leaves the list and the
                        // database, and local picture paths are mapped into the new feed.
                        if (this.feedType == 0 && !TextUtils.isEmpty(feedData.getCommonArea().clientKey)) {
                            int idx = this.indexOfFeed(feedData.getCommonArea().clientKey);
                            if (idx != -1) {
                                BusinessFeedData oldFeedData = (BusinessFeedData) this.feeds.remove(idx);
                                String feedKey = "feed_key=" + sqlLiteral(oldFeedData.getCommonArea().feedKey);
                                this.dbCache.delete(feedKey);
                            }

                            setPictureItemLocalUrl(feedData.getContentArea().pictureInfo, QZoneBusinessService.getInstance().getWriteOperationService().picKeyMap);
                        }

                        // fetch the full comment list when the feed only carries part of it
                        BusinessFeedData$CommentData com = feedData.getForwardArea().commentData;
                        // The comment count exceeds the comments carried, so the full list is
                        // fetched. For example, commentCount 12 with 3 comments sends a request;
                        // it has no handler, so the result reaches observers, and i is the
                        // position in this response, not in feeds.
                        if (com != null && com.comments != null && com.comments.size() < feedData.getOperationArea().commentCount) {
                            this.requestFeedDetail(feedData.getForwardArea().user.getUin(), feedData.getForwardArea()
                                    .appId, feedData.getForwardArea().cellId, feedData.getForwardArea().subId, feedData
                                    .getAllComment().attachInfo, feedData.getBusiParam(), i, feedData, null);
                        } else {
                            com = feedData.getContentArea().commentData;
                            if (com != null && com.comments != null && com.comments.size() < feedData.getOperationArea()
                                    .commentCount) {
                                // For appId 334 the forward area's user and ids address the
                                // request; otherwise the title user and common area ids are used.
                                if (feedData.getCommonArea().appId == 334) {
                                    this.requestFeedDetail(feedData.getForwardArea().user.getUin(), feedData
                                            .getForwardArea().appId, feedData.getForwardArea().cellId, feedData.getForwardArea()
                                            .subId, feedData.getAllComment().attachInfo, feedData.getBusiParam(), i, feedData,
                                            null);
                                } else {
                                    this.requestFeedDetail(feedData.getTitleArea().user.getUin(), feedData.getCommonArea()
                                            .appId, feedData.getCommonArea().cellId, feedData.getCommonArea().subId, feedData
                                            .getAllComment().attachInfo, feedData.getBusiParam(), i, feedData, null);
                                }
                            }
                        }
                    }
                }

                // A refresh drops fakeType 2 feeds from memory here; their rows are deleted when
                // the new feeds are stored.
                if (isRefresh) {
                    this.removeFakeFeeds();
                }

                // New feeds go after the existing ones, since refresh does not empty the list; the
                // active feed's order comes from the sort in notifyFeedsChanged.
                this.feeds.addAll(newFeeds);
                if (sendDelayed && extraResult != null) {
                    task.postResult(extraResult);
                    sendDelayed = false;
                }

                this.notifyFeedsChanged();
                // Same effect as saveHasMore: any nonzero hasmore counts as true.
                boolean hasMore = rsp.hasmore != 0;
                String hasMoreKey = this.buildHasMoreKey();
                this.hasMoreCache.put(hasMoreKey, hasMore);
                LocalConfig.putBool(hasMoreKey, hasMore);
                feedsResult.setData(Boolean.valueOf(rsp.hasmore != 0));
                feedsResult.setNewCount(rsp.no_update == 1 ? 0L : rsp.newcount);
                QZLog.i("QZLog", this.buildLogPrefix(isRefresh) + "更新" + allFeeds.size() + "条\t hasmore:" + rsp
                        .hasmore);
            } else {
                QZLog.i("QZLog", this.buildLogPrefix(isRefresh) + "no data! ");
            }

            // Asks for the next page right away with the same handler, even when this page had no
            // feed list; pendingRequestType becomes 2 before the results below are posted.
            if (rsp.auto_load == 1) {
                this.loadMoreFeeds(task.getHandler());
            }
        }

        if (sendDelayed && extraResult != null) {
            task.postResult(extraResult);
        }

        task.postResult(feedsResult);
        // Rows are written only after the results are posted, and only under the lock, so they
        // cannot interleave with clearFeeds.
        if (newFeeds != null && !newFeeds.isEmpty()) {
            synchronized (this) {
                // If clearFeeds ran while the request was in flight, this response is not stored.
                if (this.cleared) {
                    return;
                }

                // If no cache was open and the service was not cleared, one is opened with the
                // same user, name and author filter that loadFeedsFor uses.
                if (this.dbCache == null) {
                    this.dbCache = CacheManager.getDbCacheService().getDbCacheManager(BusinessFeedData.class, this.userUin, this.cacheName);
                    this.dbCache.setFilter("feed_author=" + this.authorUin);
                }

                if (isRefresh) {
                    // The database counterpart of removeFakeFeeds, limited to this author.
                    this.dbCache.delete("feed_fake_type=2 AND feed_author=" + this.authorUin);
                }

                this.dbCache.insert(newFeeds, 1);
                if (this.cleared) {
                    this.clearFeeds();
                }
            }
        }
    }

    /**
     * For example, user 10001, refresh, active type gives "[10001,刷新,主动Feed-全部动态]".
     */
    private String buildLogPrefix(boolean isRefresh) {
        StringBuilder prefix = new StringBuilder();
        prefix.append("[").append(this.userUin);
        if (isRefresh) {
            prefix.append(",刷新,");
        } else {
            prefix.append(",加载更多,");
        }

        prefix.append(this.feedLabel).append(this.feedSubLabel).append("]");
        return prefix.toString();
    }

    /**
     * Queues a detail request with extraArgs 0 = index and 1 = feed. isLoading is set before the
     * task is queued; the response sets it back to false.
     */
    public final void requestFeedDetail(long uin, int appId, String cellId, String subId, String cookie, Map busiParam, int index,
            BusinessFeedData data, Handler handler) {
        QzoneGetFeedDetailRequest request = new QzoneGetFeedDetailRequest(uin, appId, cellId, subId, cookie, busiParam);
        // Task type 3 routes the response to the detail branch of onMsgReturn; a null handler
        // sends the outcome to observers instead.
        QZoneTask task = new QZoneTask(request, handler, this, 3);
        task.extraArgs.put(0, index);
        task.extraArgs.put(1, data);
        data.getAllComment().isLoading = true;
        QZoneBusinessService.getInstance().getBusinessLooper().addTask(task);
    }

    /**
     * Applies a detail response with the same steps as the type-3 branch of onMsgReturn: it merges
     * comments into the requesting feed's all-comment data and reports the index.
     */
    private void handleDetailResponse(QZoneTask task) {
        int index = -1;
        QZoneResult result = task.createResult(999927);
        mobile_detail_rsp rsp = (mobile_detail_rsp) task.request.response;
        if (rsp != null) {
            BusinessFeedData bfd = BusinessFeedData.createFrom(rsp.getDetail_data().singledetail);
            // Returns early without clearing isLoading on the feed.
            if (bfd == null) {
                if (task.getHandler() == null) {
                    super.observable.notifyObservers(this, EVENT_GET_ALL_COMMENT, new Object[] { -1 });
                    return;
                }

                result.setSucceed(false);
                task.sendResult(result);
                return;
            }

            if (task.extraArgs != null) {
                index = (Integer) task.extraArgs.get(0);
                BusinessFeedData currentFeedData = (BusinessFeedData) task.extraArgs.get(1);
                BusinessFeedData$AllCommentData aTmp = currentFeedData.getAllComment();
                aTmp.isLoading = false;
                aTmp.hasMore = rsp.hasmore;
                aTmp.attachInfo = rsp.attach_info;
                if (bfd.getContentArea() != null && bfd.getContentArea().commentData != null &&
                        bfd.getContentArea().commentData.comments != null) {
                    if (currentFeedData.getContentArea().commentData != null) {
                        List commentList = currentFeedData.getAllComment().commentData.comments;
                        if (commentList == null) {
                            commentList = new ArrayList();
                            currentFeedData.getAllComment().commentData.comments = commentList;
                        }

                        try {
                            HashMap replies = currentFeedData.getAllComment().pendingReplies;
                            Iterator iterator = bfd.getContentArea().commentData.comments.iterator();
                            while (iterator.hasNext()) {
                                Object obj = iterator.next();
                                Comment comment = (Comment) obj;
                                // Pending local replies are matched by comment content, and
                                // duplicates are detected by createTime.
                                if (replies.containsKey(comment.content)) {
                                    List repliesList = (List) replies.remove(comment.content);
                                    if (comment.replies != null && !comment.replies.isEmpty()) {
                                        Iterator replyIterator = repliesList.iterator();
                                        while (replyIterator.hasNext()) {
                                            Object replyObj = replyIterator.next();
                                            Reply reply = (Reply) replyObj;
                                            Iterator ri = comment.replies.iterator();
                                            boolean exists = false;
                                            while (ri.hasNext()) {
                                                Object rObj = ri.next();
                                                if (((Reply) rObj).createTime.equals(reply
                                                        .createTime)) {
                                                    exists = true;
                                                    break;
                                                }
                                            }

                                            if (!exists) {
                                                comment.replies.add(reply);
                                                ++comment.type;
                                            }
                                        }
                                    } else {
                                        // The stored pending list is reused as the comment's reply
                                        // list.
                                        comment.replies = repliesList;
                                        comment.type += repliesList.size();
                                    }
                                }

                                commentList.add(comment);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }

            result.setData(Integer.valueOf(index));
        } else {
            if (task.extraArgs != null) {
                index = (Integer) task.extraArgs.get(0);
                BusinessFeedData currentFeedData = (BusinessFeedData) task.extraArgs.get(1);
                BusinessFeedData$AllCommentData most = currentFeedData.getAllComment();
                most.isLoading = false;
                // Failure path: a loadState of 1 becomes 3, and the result is marked failed.
                if (most.loadState == 1) {
                    most.loadState = 3;
                }
            }

            result.setData(Integer.valueOf(index));
            result.setSucceed(false);
        }

        if (task.getHandler() == null) {
            super.observable.notifyObservers(this, EVENT_GET_ALL_COMMENT, new Object[] { index });
        } else {
            task.sendResult(result);
        }
    }

    /**
     * Passive feeds other than appId 334 go through onPassiveFeedReply. Otherwise the comment is
     * added to the content list and, once all comments were loaded (loadState not 0), to that list
     * as well. addComment raises commentCount on each call, so the decrement leaves a net +1; for
     * example, 5 becomes 7 and then 6.
     */
    public final void addCommentToFeed(String feedKey, String commentId, String content, boolean isComment) {
        BusinessFeedData data = this.findFeedByKey(feedKey);
        if (data != null) {
            if (this.feedType == CMD_TYPE_PASSIVE_FEED && data.getCommonArea().appId != 334) {
                onPassiveFeedReply(commentId, content, data, null, isComment, null);
            } else {
                BusinessFeedData$CommentData com = data.getContentArea().commentData;
                if (com.comments == null) {
                    com.comments = new ArrayList();
                }

                addComment(data, com.comments, content, commentId);
                if (data.getAllComment().loadState != 0) {
                    com = data.getAllComment().commentData;
                    if (com.comments == null) {
                        com.comments = new ArrayList();
                    }

                    addComment(data, com.comments, content, commentId);
                    data.getOperationArea().commentCount--;
                }
            }

            // The found object may be the one held in feeds, which is then already changed; this
            // writes it to the row with that feed key and notifies observers.
            this.updateFeedByKey(data, this.dbCache, feedKey);
        }
    }

    /**
     * Finds the first content-area comment whose extra equals oldKey (addComment stores the
     * comment id there), writes newKey into its content and clears selected; the feed is saved
     * even when updateContent is false.
     */
    public final void updateCommentKey(String feedKey, String oldKey, boolean updateContent, String newKey) {
        BusinessFeedData byKey = this.findFeedByKey(feedKey);
        if (byKey != null) {
            if (updateContent) {
                List someArray = byKey.getContentArea().commentData.comments;
                if (someArray != null && someArray.size() != 0) {
                    int size = someArray.size();
                    for (int i = 0; i < size; ++i) {
                        Comment someObj = (Comment) someArray.get(i);
                        if (someObj.extra.equals(oldKey)) {
                            someObj.content = newKey;
                            someObj.selected = false;
                            break;
                        }
                    }
                }
            }

            this.saveFeed(byKey);
            this.notifyFeedsChanged();
        }
    }

    /**
     * Builds a comment by the logged-in user with the text in time, the id in extra, selected
     * true, no replies and index as whole seconds (for example, 1,234,567 ms gives 1234), then
     * raises commentCount.
     */
    private static void addComment(BusinessFeedData data, List commentList, String content, String commentId) {
        Comment comment = new Comment();
        comment.index = (int) (System.currentTimeMillis() / 1000);
        comment.selected = true;
        comment.time = content;
        comment.extra = commentId;
        comment.type = 0;
        comment.replies = null;
        comment.user = new User();
        comment.user.setUidAndNickname(LoginData.getInstance().getUin(), LoginData.getInstance().getAccountOrDefault
                ("我"));
        ++data.getOperationArea().commentCount;
        commentList.add(comment);
    }

    /**
     * The reply text goes into createTime, and replyContext selects the target comment by its
     * content. With a non-empty list, a missing target parks the reply in extraReplies, or drops
     * it when that map is null. With an empty list, a new comment is created and only that path
     * raises commentCount.
     */
    private static void addReply(BusinessFeedData data, List commentTarget, User replyUser, String replyContent,
            String replyContext, HashMap extraReplies) {
        Reply reply = new Reply();
        reply.replyUser = new User();
        reply.replyUser.setUidAndNickname(LoginData.getInstance().getUin(), LoginData.getInstance().getAccountOrDefault
                ("我"));
        reply.createTime = replyContent;
        reply.isPrivate = true;
        reply.targetUser = replyUser;
        if (commentTarget != null && !commentTarget.isEmpty()) {
            Comment target = null;
            if (!TextUtils.isEmpty(replyContext)) {
                Iterator iterator = commentTarget.iterator();
                while (iterator.hasNext()) {
                    Comment comment = (Comment) iterator.next();
                    if (replyContext.equals(comment.content)) {
                        target = comment;
                        break;
                    }
                }
            }
            // The comment's type is raised once per attached reply, as in the detail merge.
            if (target != null) {
                if (target.replies == null) {
                    target.replies = new ArrayList();
                }
                target.replies.add(reply);
                ++target.type;
            } else if (extraReplies != null) {
                // keep the reply until its comment is loaded
                List reps;
                if (extraReplies.containsKey(replyContext)) {
                    reps = (List) extraReplies.get(replyContext);
                } else {
                    reps = new ArrayList();
                    extraReplies.put(replyContext, reps);
                }

                reps.add(reply);
            }
        } else {
            // If the feed has content text, the new comment carries that text and replyUser with
            // the reply attached (type 1); otherwise it is a plain comment by the logged-in user
            // holding the reply text.
            Comment comment = new Comment();
            comment.index = (int) (System.currentTimeMillis() / 1000);
            comment.selected = true;
            BusinessFeedData$ContentAreaData contentArea = data.getContentArea();
            if (!TextUtils.isEmpty(contentArea.content)) {
                comment.time = contentArea.content;
                comment.user = replyUser;
                comment.content = replyContext;
                comment.replies = new ArrayList();
                comment.replies.add(reply);
                comment.type = 1;
            } else {
                comment.time = replyContent;
                comment.content = replyContext;
                comment.type = 0;
                comment.replies = null;
                comment.user = new User();
                comment.user.setUidAndNickname(LoginData.getInstance().getUin(), LoginData.getInstance()
                        .getAccountOrDefault("我"));
            }
            commentTarget.add(comment);
            ++data.getOperationArea().commentCount;
        }
    }

    /**
     * Uses the forward area's comments when it has any, else the content area's. A reply also goes
     * into the all-comment list when the visible list is shorter than commentCount; there, replies
     * whose comment is missing wait in pendingReplies.
     */
    public static void onPassiveFeedReply(String commentId, String replyContent, BusinessFeedData feedData,
            String replyContext, boolean isComment, User replyUser) {
        BusinessFeedData$CommentData com = feedData.getForwardArea().commentData;
        if (com.comments == null || com.comments.size() == 0) {
            com = feedData.getContentArea().commentData;
        }

        if (com.comments == null) {
            com.comments = new ArrayList();
        }

        if (isComment) {
            addComment(feedData, com.comments, replyContent, commentId);
        } else {
            addReply(feedData, com.comments, replyUser, replyContent, replyContext, null);
            if (com.comments.size() < feedData.getOperationArea().commentCount) {
                BusinessFeedData$CommentData mCom = feedData.getAllComment().commentData;
                if (mCom.comments == null) {
                    mCom.comments = new ArrayList();
                }

                addReply(feedData, mCom.comments, replyUser, replyContent, replyContext, feedData.getAllComment().pendingReplies);
            }
        }
    }

    /**
     * commentKey is matched against comment content, and the reply carries no comment id.
     */
    private void replyToComment(String feedKey, String commentKey, String replyContent, User replyUser) {
        BusinessFeedData data = this.findFeedByKey(feedKey);
        if (data != null) {
            onPassiveFeedReply("", replyContent, data, commentKey, false, replyUser);
            this.updateFeedByKey(data, this.dbCache, feedKey);
        }
    }

    /**
     * Does nothing when the feed is missing or already in the requested state. Liking adds the
     * user at the front unless already listed; unliking removes the user's first entry and never
     * lowers the count below 0. Then isLiked is set and the row is updated.
     */
    public final void setPraised(String feedKey, boolean liked) {
        DbCacheManager dbCacheManager = this.getDbCache();
        BusinessFeedData data = this.findFeedByKey(feedKey);
        if (data == null || data.getOperationArea().isLiked == liked) {
            return;
        }

        if (liked) {
            BusinessFeedData$PraiseData praise = new BusinessFeedData$PraiseData(data);
            praise.uin = LoginData.getInstance().getUin();
            praise.nickname = LoginData.getInstance().getAccountOrDefault("我");
            Iterator iterator = data.getPraiseList().iterator();
            while (iterator.hasNext()) {
                Object someObj = iterator.next();

                BusinessFeedData$PraiseData praiseData = (BusinessFeedData$PraiseData) someObj;
                // Returns before isLiked is changed or the row is written.
                if (praiseData.uin == LoginData.getInstance().getUin()) {
                    return;
                }
            }

            data.getPraiseList().add(0, praise);
            synchronized (this) {
                ++data.getOperationArea().praiseCount;
            }
        } else {
            int idx = 0;
            while (idx < data.getPraiseList().size()) {
                BusinessFeedData$PraiseData someObj = (BusinessFeedData$PraiseData) data.getPraiseList().get(idx);

                if (someObj.uin == LoginData.getInstance().getUin()) {
                    data.getPraiseList().remove(idx);
                    break;
                }
                ++idx;
            }

            synchronized (this) {
                if (data.getOperationArea().praiseCount > 0) {
                    --data.getOperationArea().praiseCount;
                }

            }
        }

        data.getOperationArea().isLiked = liked;
        this.updateFeedByKey(data, dbCacheManager, feedKey);
    }

    /**
     * Builds a local feed keyed by st_key with the forward text as content and persists it without
     * adding it to feeds. When the source's forward area is not empty, that same object becomes
     * the new feed's forward area.
     */
    public final void addForwardFeed(String st_key, String forwardContent, BusinessFeedData sourceFeed) {
        DbCacheManager dbCache = this.getDbCache();
        BusinessFeedData feedData = genearateFakeFeed(st_key, "");
        BusinessFeedData$ContentAreaData ca = feedData.getContentArea();
        ca.title = "";
        ca.content = forwardContent;
        ca.summary = "";
        BusinessFeedData$ForwardAreaData fa = sourceFeed.getForwardArea();
        // a source feed without forward content is forwarded with its own content
        if (TextUtils.isEmpty(fa.title) && TextUtils.isEmpty(fa.content) && fa.secondaryAttachment == null && fa.primaryAttachment == null
                && fa.pictureInfo == null) {
            feedData.getForwardArea().user = sourceFeed.getTitleArea().user;
            feedData.getForwardArea().pictureInfo = sourceFeed.getContentArea().pictureInfo;
            feedData.getForwardArea().primaryAttachment = sourceFeed.getContentArea().primaryAttachment;
            feedData.getForwardArea().secondaryAttachment = sourceFeed.getContentArea().secondaryAttachment;
            feedData.getForwardArea().title = sourceFeed.getContentArea().title;
            feedData.getForwardArea().content = sourceFeed.getContentArea().content;
        } else {
            feedData.setForwardArea(fa);
        }

        this.persistFeed(feedData, dbCache);
        super.observable.notifyObservers(this, EVENT_FORWARD_FEED, new Object[0]);
    }

    /**
     * Looks the source up in this service, then asks the business service's feed services 3 and 0
     * to add the forward feed.
     */
    private void propagateFeedUpdate(String sourceKey, String updateContent) {
        this.getDbCache();
        BusinessFeedData data = this.findFeedByKey(sourceKey);
        if (data != null) {
            QZoneBusinessService.getInstance().getFeedService(3).addForwardFeed(sourceKey, updateContent, data);
            QZoneBusinessService.getInstance().getFeedService(0).addForwardFeed(sourceKey, updateContent, data);
        }
    }

    /**
     * Collects image paths, uses the first image's description as content and summary as the title
     * summary, puts the feed at the front of the list, stores it, then sends EVENT_UPLOAD_PHOTO.
     */
    public final void addPhotoFeed(String st_key, List photoInfoList, String summary, long createTime, String albumName) {
        BusinessFeedData feedData = genearateFakeFeed(st_key, summary);
        List picPaths = new ArrayList();
        String description = "";
        Iterator iterator = photoInfoList.iterator();
        while (iterator.hasNext()) {
            Object someObj = iterator.next();
            ImageInfo imgInfo = (ImageInfo) someObj;
            picPaths.add(imgInfo.getPath());
        }

        if (photoInfoList.size() > 0) {
            description = ((ImageInfo) photoInfoList.get(0)).getDescription();
        }

        fillFakeFeedPhotoArea(feedData, "", description, picPaths, st_key, createTime, albumName);
        this.feeds.add(0, feedData);
        this.persistFeed(feedData, this.dbCache);
        this.notifyFeedsChanged();
        super.observable.notifyObservers(this, EVENT_UPLOAD_PHOTO, new Object[0]);
    }

    /**
     * picDesc becomes the title summary and moodText the content; with createTime 0 and no album,
     * the content summary stays "".
     */
    public final void addMoodFeed(String st_key, String moodText, List picUrls, String picDesc) {
        BusinessFeedData feedData = genearateFakeFeed(st_key, picDesc);
        fillFakeFeedPhotoArea(feedData, "", moodText, picUrls, st_key, 0, "");
        this.feeds.add(0, feedData);
        this.persistFeed(feedData, this.dbCache);
        this.notifyFeedsChanged();
        super.observable.notifyObservers(this, EVENT_PUBLISH_MOOD, new Object[0]);
    }

    /**
     * Returns a copy so that callers can keep it while feeds changes; only the active type is
     * sorted, newest first.
     */
    public final List getSortedFeeds() {
        ArrayList f = new ArrayList();
        f.addAll(this.feeds);
        if (this.feedType == 0) {
            if (this.timeComparator == null) {
                this.timeComparator = new QZoneFeedService$FeedTimeComparator();
            }
            Collections.sort(f, this.timeComparator);
        }
        return f;
    }

    public final void notifyFeedsChanged() {
        ArrayList f = new ArrayList();
        f.addAll(this.feeds);
        // TASK_TYPE_NONE equals CMD_TYPE_ACTIVE_FEED (0), so only the active feed is sorted.
        if (this.feedType == TASK_TYPE_NONE) {
            if (this.timeComparator == null) {
                this.timeComparator = new QZoneFeedService$FeedTimeComparator();
            }
            Collections.sort(f, this.timeComparator);
        }
        // Passive, profile and active lists go out as events 2, 3 and 1; other feed types notify
        // nobody.
        if (this.feedType == CMD_TYPE_PASSIVE_FEED) {
            super.observable.notifyObservers(this, 2, new Object[] { f });
        } else if (this.feedType == CMD_TYPE_PROFILE_FEED) {
            super.observable.notifyObservers(this, 3, new Object[] { f });
        } else if (this.feedType == CMD_TYPE_ACTIVE_FEED) {
            super.observable.notifyObservers(this, EVENT_ACTIVE_FEED_CHANGE,
                    new Object[]{f});
        }
    }

    /**
     * Only events from QZoneWriteOperationService are handled; eventData positions depend on the
     * command code.
     */
    public final void dispatchEvent(Object eventSource, int eventType, Object[] eventData) {
        if (eventSource instanceof QZoneWriteOperationService) {
            switch (eventType) {
                case 1:
                    // Only profile feeds, or active feeds with relationType 3 or 0, take new local
                    // feeds; for example, an active feed with relationType 1 skips the mood.
                    if (this.feedType != 2 && (this.feedType != 0 || this.relationType != 3 && this.relationType != 0)) {
                        break;
                    }
                    this.addMoodFeed((String) eventData[0], (String) eventData[1], (List) eventData[2], (String) eventData[3]);
                    break;
                case 2:
                case 10: {
                    if (this.feedType != 2 && (this.feedType != 0 || this.relationType != 3 && this.relationType != 0)) {
                        break;
                    }
                    // Replaces the list entry whose clientKey matches, keeping the old time so its
                    // place in the sort does not change, then updates the row by client_key.
                    String key = (String) eventData[0];
                    BusinessFeedData bfd = (BusinessFeedData) eventData[1];
                    if (bfd != null) {
                        synchronized (this) {
                            int idx = this.indexOfFeed(key);
                            if (idx != -1) {
                                BusinessFeedData oldFeedData = (BusinessFeedData) this.feeds.set
                                        (idx, bfd);
                                if (oldFeedData != null)
                                    bfd.getTitleArea().time = oldFeedData.getTitleArea().time;

                            }

                            if (this.dbCache == null) {
                                break;
                            }

                            bfd.setFeedAuthor(this.authorUin);
                            String keyStr = "client_key=" + sqlLiteral(key);
                            this.dbCache.update(bfd, keyStr);
                            this.notifyFeedsChanged();
                        }
                    }
                    break;
                }
                case 3:
                    // Command 3 always adds a comment; command 13 passes its own comment-or-reply
                    // flag.
                    this.addCommentToFeed((String) eventData[0], (String) eventData[1], (String) eventData[2], true);
                    break;
                case 4:
                    this.replyToComment((String) eventData[0], (String) eventData[1], (String) eventData[2], (User) eventData[4]);
                    break;
                case 5:
                    this.setPraised((String) eventData[0], ((Boolean) eventData[1]).booleanValue());
                    break;
                case 6:
                    // Only the database row is deleted; the in-memory list keeps the feed.
                    this.deleteFeedByKey((String) eventData[0]);
                    break;
                case 7:
                    this.propagateFeedUpdate((String) eventData[0], (String) eventData[2]);
                    break;
                case 8:
                    this.updateCommentKey((String) eventData[0], (String) eventData[1], ((Boolean) eventData[2]).booleanValue(), (String) eventData[3]);
                    break;
                case 9:
                    if (this.feedType != 2 && (this.feedType != 0 || this.relationType != 3 && this.relationType != 0)) {
                        break;
                    }
                    this.addPhotoFeed((String) eventData[0], (List) eventData[1], (String) eventData[2], ((Long) eventData[3]).longValue(), (String) eventData[4]);
                    break;
                case 11:
                    // registered, but nothing is done for this command
                    if (this.feedType != 2 && this.feedType == 0 && this.relationType != 3 && this.relationType == 0) {
                    }
                    break;
                case 13:
                    this.addCommentToFeed((String) eventData[0], (String) eventData[1], (String) eventData[2], ((Boolean) eventData[3]).booleanValue());
                    break;
                case 17:
                    if (this.feedType != 2 && (this.feedType != 0 || this.relationType != 3 && this.relationType != 0)) {
                        break;
                    }
                    this.removeQueuedFeed((QZoneQueueTask) eventData[0]);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same replacement as commands 2 and 10 in dispatchEvent, except the feed is tagged with
     * userUin instead of authorUin.
     */
    private void replaceFeed(String feedKey, BusinessFeedData data) {
        if (data != null) {
            synchronized (this) {
                int idx = this.indexOfFeed(feedKey);
                if (idx != -1) {
                    BusinessFeedData oldData = (BusinessFeedData) this.feeds.set(idx, data);
                    if (oldData != null) {
                        data.getTitleArea().time = oldData.getTitleArea().time;
                    }
                }

                if (this.dbCache == null) {
                    return;
                }

                data.setFeedAuthor(this.userUin);
                String keyStr = "client_key=" + sqlLiteral(feedKey);
                this.dbCache.update(data, keyStr);
                this.notifyFeedsChanged();
            }
        }
    }

    /**
     * Only local feeds (fakeType 0) are removed. A picture upload whose batch still shows maxCount
     * above 0 in uploadTaskFlag keeps its feed. Without a cache, the feed leaves the list but no
     * row is deleted and no one is notified.
     */
    public final synchronized void removeQueuedFeed(QZoneQueueTask removedTask) {
        BusinessFeedData tempData = this.findFeedByKey(removedTask.clientKey);
        if (tempData != null && tempData.getCommonArea().fakeType == 0) {
            if (removedTask instanceof QZoneUploadPicTask) {
                long batchId = ((QZoneUploadPicTask) removedTask).batchId;
                if (QZoneUploadPicTask.uploadTaskFlag.containsKey(batchId) && (((QZoneUploadPicTask$UploadInfo)
                        QZoneUploadPicTask.uploadTaskFlag.get(batchId)).maxCount > 0)) {
                    return;
                }
            }

            this.feeds.remove(tempData);
            if (this.dbCache == null) {
                return;
            }

            String clientKey = "feed_key=" + sqlLiteral(tempData.getCommonArea().feedKey);
            this.dbCache.delete(clientKey);
            this.notifyFeedsChanged();
        }
    }

    /**
     * Returns the first position whose clientKey matches, skipping fakeType 2 feeds; an empty key
     * or no match gives -1.
     */
    public final int indexOfFeed(String clientKey) {
        int size;
        int result = -1;
        if (!TextUtils.isEmpty(clientKey)) {
            if (!this.feeds.isEmpty()) {
                size = this.feeds.size();
                for (int i = 0; i < size; ++i) {
                    BusinessFeedData someObj = (BusinessFeedData) this.feeds.get(i);
                    if (clientKey.equals(someObj.getCommonArea().clientKey)) {
                        if (someObj.getCommonArea().fakeType != 2) {
                            return i;
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * Iterator removal avoids a ConcurrentModificationException while dropping fakeType 2 feeds.
     */
    private void removeFakeFeeds() {
        if (!this.feeds.isEmpty()) {
            Iterator iterator = this.feeds.iterator();

            while (iterator.hasNext()) {
                BusinessFeedData feedData = (BusinessFeedData) iterator.next();
                if (feedData.getCommonArea().fakeType == 2) {
                    iterator.remove();
                }
            }
        }

    }

    /**
     * Searches the list by feedKey first, with no fakeType filter, then queries the database; a
     * database hit is an object that the list may not hold.
     */
    public final synchronized BusinessFeedData findFeedByKey(String feedKey) {
        BusinessFeedData feedData = null;
        if (!TextUtils.isEmpty(feedKey)) {
            if (!this.feeds.isEmpty()) {
                Iterator iterator = this.feeds.iterator();
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    BusinessFeedData data = (BusinessFeedData) obj;
                    if (feedKey.equals(data.getCommonArea().feedKey)) {
                        feedData = data;
                        break;
                    }
                }
            }
            if (this.dbCache != null && feedData == null) {
                feedData = query(this.dbCache, "feed_key=" + sqlLiteral(feedKey));
            }
        }
        return feedData;
    }

    public final synchronized DbCacheManager getDbCache() {
        return this.dbCache;
    }

    /**
     * All three keys equal key, so a server feed carrying that clientKey can later replace it;
     * time is in milliseconds, which removeStaleFeeds relies on.
     */
    private static BusinessFeedData genearateFakeFeed(String key, String textContent) {
        BusinessFeedData feedData = new BusinessFeedData();
        feedData.getCommonArea().feedKey = key;
        feedData.getCommonArea().ugcKey = key;
        feedData.getCommonArea().clientKey = key;
        feedData.getCommonArea().fakeType = 0;
        feedData.getCommonArea().feedSource = 6;
        feedData.getOperationArea().showComment = true;
        feedData.getOperationArea().showPraise = true;
        long uin = LoginData.getInstance().getUin();
        BusinessFeedData$TitleAreaData title = feedData.getTitleArea();
        long timeInMillis = System.currentTimeMillis();
        String userName = LoginData.getInstance().getAccountOrDefault("我");
        title.time = timeInMillis;
        title.summary = textContent;
        if (title.user == null) {
            title.user = new User();
        }

        title.user.setUidAndNickname(uin, userName);
        return feedData;
    }

    /**
     * Reads only the bounds, without decoding pixels; a rotation of 90 or 270 degrees swaps the
     * size, so 4000x3000 becomes 3000x4000. Errors are swallowed and the options are still
     * returned.
     */
    private static BitmapFactory.Options getSizeOpt(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inJustDecodeBounds = false;
            if (Build.VERSION.SDK_INT >= 5) {
                int degree = ImageUtil.readPictureDegree(path);
                if (degree % 180 != 0) {
                    int outHeight = options.outHeight;
                    options.outHeight = options.outWidth;
                    options.outWidth = outHeight;
                }
            }
        } catch (Exception e) {
        }

        return options;
    }

    /**
     * Keeps at most 9 pictures; an empty path leaves a null slot. Each item uses one PictureUrl
     * for all five sizes, and description is uin_createTime_feedKey. The album summary counts
     * every path, so 12 photos read 12 while 9 items are kept.
     */
    private static void fillFakeFeedPhotoArea(BusinessFeedData data, String title, String subtitle, List picUrls, String feedKey,
                                              long createTime, String albumName) {
        BusinessFeedData$ContentAreaData contentArea = data.getContentArea();
        String summary = "";
        if (picUrls != null) {
            int picCount = picUrls.size();
            if (picCount > 0) {
                PictureInfo picInfo = new PictureInfo();
                int count = Math.min(picCount, 9);
                picInfo.items = new PictureItem[count];

                for (int i = 0; i < count; ++i) {
                    String url = (String) picUrls.get(i);
                    if (!TextUtils.isEmpty(url)) {
                        BitmapFactory.Options opt = getSizeOpt(url);
                        // The prefix is added only after the size was read, because getSizeOpt
                        // needs the plain file path.
                        if (!url.startsWith("file://")) {
                            url = "file://" + url;
                        }

                        PictureItem pictureItem = new PictureItem();
                        pictureItem.hdUrl = new PictureUrl();
                        pictureItem.hdUrl.url = url;
                        if (opt != null) {
                            pictureItem.hdUrl.width = opt.outWidth;
                            pictureItem.hdUrl.height = opt.outHeight;
                            if ("image/gif".equalsIgnoreCase(opt.outMimeType)) {
                                pictureItem.hdUrl.type = 2;
                            }
                        }

                        pictureItem.originUrl = pictureItem.hdUrl;
                        pictureItem.bigUrl = pictureItem.hdUrl;
                        pictureItem.middleUrl = pictureItem.hdUrl;
                        pictureItem.thumbUrl = pictureItem.hdUrl;
                        pictureItem.shareText = url;
                        pictureItem.description = LoginData.getInstance().getUin() + "_" + createTime
                                + "_" + feedKey;
                        picInfo.items[i] = pictureItem;
                    }
                }

                contentArea.pictureInfo = picInfo;
                if (!TextUtils.isEmpty(albumName)) {
                    summary = new StringBuilder().append("共上传").append(picUrls.size()).append("张照片到《").append(albumName)
                            .append("》").toString();
                    picInfo.isOriginal = true;
                }
            }
        }

        contentArea.title = title;
        contentArea.content = subtitle;
        contentArea.summary = summary;
    }

    /**
     * Runs the event on CommonTaskThread through FeedEventRunnable instead of the caller's thread.
     */
    @Override
    public final void postEvent(Object eventSource, int eventType, Object... eventData) {
        CommonTaskThread.post(new FeedEventRunnable(this, eventSource, eventType, eventData));
    }

    /**
     * Deletes by feed key from the database only; observers still receive the unchanged list.
     */
    private void deleteFeedByKey(String feedKey) {
        if (!TextUtils.isEmpty(feedKey)) {
            String keyStr = "feed_key=" + sqlLiteral(feedKey);
            DbCacheManager dbCacheManagerObj = this.getDbCache();
            if (dbCacheManagerObj != null) {
                dbCacheManagerObj.delete(keyStr);
            }

            this.notifyFeedsChanged();
        }
    }

    /**
     * pathMap is looked up by the item's description, then by a client key generated from its hd
     * URL; a hit puts the mapped path in shareText, and a client-key hit also rewrites
     * description.
     */
    private static void setPictureItemLocalUrl(PictureInfo picInfo, HashMap pathMap) {
        if (picInfo != null && pathMap != null && picInfo.items != null) {
            for (int i = 0; i < picInfo.items.length; ++i) {
                PictureItem item = picInfo.items[i];
                if (pathMap.containsKey(item.description)) {
                    item.shareText = (String) pathMap.get(item.description);
                } else {
                    String clientKey = QZoneWriteOperationService.generateClientKey(item.hdUrl.url);
                    if (pathMap.containsKey(clientKey)) {
                        item.description = clientKey;
                        item.shareText = (String) pathMap.get(item.description);
                    }
                }
            }
        }
    }

    /**
     * Checks every feed whose fakeType is not 2, server feeds included; for example, one timed 90
     * s ago and not in the publish queue is dropped from the list and the database, while one
     * timed 30 s ago stays.
     */
    private void removeStaleFeeds(DbCacheManager manager) {
        if (!this.feeds.isEmpty()) {
            Iterator it = this.feeds.iterator();
            while (it.hasNext()) {
                BusinessFeedData f = (BusinessFeedData) it.next();
                if (f.getCommonArea().fakeType != 2) {
                    List submitQueue =
                            QZoneBusinessService.getInstance().getWriteOperationService().publishQueue.getAllTasks();
                    boolean queued = false;
                    for (int idx_queue = 0; idx_queue < submitQueue.size(); ++idx_queue) {
                        QZoneQueueTask uploadTask = (QZoneQueueTask) submitQueue.get(idx_queue);
                        if (uploadTask.clientKey != null && uploadTask.clientKey.equals(f.getCommonArea().clientKey)) {
                            queued = true;
                            break;
                        }
                    }
                    // drop local feeds older than a minute that are no longer queued for publishing
                    if (!queued &&
                            System.currentTimeMillis() - f.getTitleArea().time > 60000) {
                        it.remove();
                        manager.delete("feed_key=" + sqlLiteral(f.getCommonArea().feedKey));
                    }
                }
            }
        }
    }

    /**
     * Quotes and escapes the value for SQL, so O'Brien becomes 'O''Brien'; a null value becomes
     * the quoted text null.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Swaps in the key filter, which replaces the author filter, reads the first row, then
     * restores the old filter; callers hold this monitor while the filter is changed.
     */
    private static BusinessFeedData query(DbCacheManager dba, String clientKey) {
        String backupFilter = dba.filter;
        dba.setFilter(clientKey);
        BusinessFeedData result = null;
        if (dba.getCount() > 0) {
            result = (BusinessFeedData) dba.get(0);
        }
        dba.setFilter(backupFilter);
        return result;
    }

    /**
     * Inserts one feed tagged with authorUin and notifies observers; it does nothing without a
     * cache.
     */
    private synchronized void persistFeed(BusinessFeedData feedData, DbCacheManager dba) {
        if (dba != null && feedData != null) {
            feedData.setFeedAuthor(this.authorUin);
            ArrayList tempList = new ArrayList();
            tempList.add(feedData);
            dba.insert(tempList, 1);
            this.notifyFeedsChanged();
        }
    }

    /**
     * Updates the row matching the feed's own feedKey.
     */
    public final synchronized void saveFeed(BusinessFeedData feedData) {
        if (feedData == null) {
            return;
        }

        this.updateFeedByKey(feedData, this.getDbCache(), feedData.getCommonArea().feedKey);
    }

    /**
     * The key is matched against the feed_key column, and the feed is retagged with authorUin
     * before the update.
     */
    public final synchronized void updateFeedByKey(BusinessFeedData newData, DbCacheManager dba, String clientKey) {
        if (dba == null || newData == null) {
            return;
        }

        String finalKey = "feed_key=" + sqlLiteral(clientKey);
        newData.setFeedAuthor(this.authorUin);
        dba.update(newData, finalKey);
        this.notifyFeedsChanged();
    }

    /**
     * Prints four timing spans, each read from a pair of begin and end keys on the task.
     */
    @Override
    public final void logTimings(QZoneTask task) {
        if (task != null) {
            LogTools.printLog(task, "\tQZoneFeedService unpack feeds data: ", "key_feeds_unpack_begin_time", "key_feeds_unpack_end_time");
            LogTools.printLog(task, "\tQZoneFeedService feed change to ui: ", "key_feeds_onchange_begin_time", "key_feeds_onchange_end_time");
            LogTools.printLog(task, "\tQZoneFeedService update feeds db cache: ", "key_feeds_cache_begin_time", "key_feeds_cache_end_time");
            LogTools.printLog(task, "\tQZoneFeedService onFeedComplete feeds: ", "key_feeds_feed_commplet_begin_time", "key_feeds_feed_commplet_end_time");
        }
    }

}
