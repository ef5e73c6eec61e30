/*
 * Keeps feed lists in memory per list uin, backed by database rows, and keeps them in step with
 * server responses. List -1 is special: guide feeds are spliced into it, and feeds from other
 * users that share an article are folded into one representative, with the folds held in
 * mergedFeedsByArticle. Requests go out through msfService with this object as callback, and
 * handleServiceMsg posts each response to the handler for OidbResponseDispatchTask; the static
 * handle* entry points run the matching private handler. Publishing, commenting, liking and
 * deleting change memory first and pass database writes to executor tasks, with -1 ids standing in
 * until a response supplies real ones. Forbidden and hidden uin lists are loaded from the
 * database, paged in from the server, and rolled back when a change fails.
 */
package com.tencent.qqreadinjoy.engine.feeds;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.util.Utils;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqreadinjoy.Feeds.FeedsUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyAppInterface;
import com.tencent.qqreadinjoy.common.ReadInJoyTimeUtils;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyEngineModule;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngineEventDispatcher;
import com.tencent.qqreadinjoy.engine.ReadInJoySQLiteHelper;
import com.tencent.qqreadinjoy.protocol.ReadInJoyMSFService;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x5d5;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x828;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x831;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x83a;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x83d;
import com.tencent.qqreadinjoy.protocol.pbsources.cmd0x83e;
import com.tencent.qqreadinjoy.struct.Feed;
import com.tencent.qqreadinjoy.struct.FeedComment;

import cooperation.readinjoy.content.ReadInJoyDataProvider;
import cooperation.readinjoy.storage.ReadInJoyFeedsMsgRecord;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import tencent.im.oidb.oidb_sso;

import unnamed.HandlePushMsgsTask;
import unnamed.DeleteFeedsByIdsTask;
import unnamed.UpdateFeedByTempIdTask;
import unnamed.DeleteFeedByIdTask;
import unnamed.RemoveFeedByIdTask;
import unnamed.FeedListRefreshTask;
import unnamed.AddFeedCommentTask;
import unnamed.DeleteFeedCommentTask;
import unnamed.UpdateLocalLikeTask;
import unnamed.UpdateCommentStatusTask;
import unnamed.CheckFeedExistsTask;
import unnamed.OidbResponseDispatchTask;
import unnamed.ManagerRunTask;
import unnamed.ReplaceCachedListsTask;
import unnamed.LoadFeedsAndPostTask;
import unnamed.LoadMoreFeedsTask;
import unnamed.ClearFeedsTask;
import unnamed.UpdateFeedsTask;
import unnamed.FeedCommentComparator;
import unnamed.SaveFeedTask;
import unnamed.RemoveFeedFromDbTask;
import unnamed.FeedsMsgObserver;

/**
 * The feed engine module. The response handlers, the cache mutators and the static accessors at
 * the end all share the maps and lists declared below. Most cache changes are made on the calling
 * thread, while database work is handed to executor tasks that reach back in through those
 * accessors.
 */
public class ReadInJoyFeedsManager extends ReadInJoyEngineModule {
    /**
     * handleFeedsListResponse and requestMoreComments compare the send count against the literal
     * 20, which is the same value as this constant.
     */
    public static final int MAX_SEND_TIME = 20;
    /**
     * requestFeedsList passes the literal 100 to getTopFeeds, which is the same value as this
     * constant.
     */
    public static final int MAX_TOP_FEEDS = 100;
    public static final String TAG = "ReadInJoyFeedsManager";
    /**
     * Holds null until the first isMergeFeedsEnabled call reads the "merge_feeds" config. That
     * first value is then reused for the rest of this object's life.
     */
    private Boolean mergeFeedsEnabled;
    /**
     * Stops registerFeedsObserver from attaching a second FeedsMsgObserver.
     */
    private boolean observerRegistered;
    /**
     * Maps a list uin (boxed Long) to the mutable List of Feed cached for it. getFeedList adds an
     * empty list for any key it has not seen, so lookups through it do not return null.
     */
    private HashMap feedListsByUin = new HashMap();
    /**
     * Maps an article id to the feeds folded under it, with the representative first. Only list -1
     * uses it, and refreshFeedCache replaces the whole map each time it re-folds that list.
     */
    private HashMap mergedFeedsByArticle = new HashMap();
    /**
     * The cursor into the push-message records. queryNewMsgRecords returns only rows with a larger
     * processSeq. Tasks advance it through setProcessSeq.
     */
    private long processSeq = -1L;
    /**
     * Written only through the static setAuthoritySeq. Nothing in this class reads it back.
     */
    private int authoritySeq = -1;
    /**
     * Live list of uins under set id 4075. setForbiddenUin changes it at once, and
     * handleSetAuthorityResponse reverts the change when the server refuses it.
     */
    private final ArrayList forbiddenUinList = new ArrayList();
    /**
     * Live list of uins under set id 4078. filterHiddenFeeds drops feeds whose recommender uin is
     * in this list.
     */
    private final ArrayList hiddenUinList = new ArrayList();
    /**
     * Collects set id 4075 uins across the pages of an authority query. Its contents are copied
     * into forbiddenUinList only after the last page arrives.
     */
    private HashSet forbiddenUinSet = new HashSet();
    /**
     * Collects set id 4078 uins across the pages of an authority query, in the same way as
     * forbiddenUinSet.
     */
    private HashSet hiddenUinSet = new HashSet();
    /**
     * Replaced wholesale by handleOtherFeedListResponse. getFeedList(-1) splices these feeds into
     * the visible list at their mTypeIndex.
     */
    private List guideFeeds = new ArrayList();

    public ReadInJoyFeedsManager(ReadInJoyAppInterface paramReadInJoyAppInterface, EntityManager paramEntityManager, ExecutorService paramExecutorService, ReadInJoyMSFService paramReadInJoyMSFService, Handler paramHandler, ReadInJoySQLiteHelper paramReadInJoySQLiteHelper) {
        super(paramReadInJoyAppInterface, paramEntityManager, paramExecutorService, paramReadInJoyMSFService, paramHandler, paramReadInJoySQLiteHelper);
        // Restores the push-message cursor saved in preferences. It falls back to -1 when the key
        // is absent, so the first query reads every matching record.
        this.processSeq = ReadInJoyUtils.getPreferences(2).getLong("config_feeds_process_seq", -1L);
    }

    /**
     * Loading the stored lists on the executor and asking the server happen in parallel. The
     * database result reaches the lists through a task posted to the handler.
     */
    public void init() {
        loadAuthorityAsync();
        requestAuthority();
    }

    public void registerFeedsObserver() {
        // Registers only once. The observer gets the module handler, and with notifyForDescendants
        // true it also sees changes under child URIs of FEEDS_MSG_URI.
        if (!this.observerRegistered) {
            this.app.getApplication().getContentResolver().registerContentObserver(ReadInJoyDataProvider.FEEDS_MSG_URI, true, new FeedsMsgObserver(this, this.handler));
            this.observerRegistered = true;
        }
    }

    /**
     * Copies one cursor row into a record by column name. It returns null only when the cursor
     * itself is null. The cursor is not moved here, so the caller must already have positioned it.
     */
    private ReadInJoyFeedsMsgRecord buildMsgRecord(Cursor paramCursor) {
        ReadInJoyFeedsMsgRecord localReadInJoyFeedsMsgRecord = null;
        if (paramCursor == null) {
            return localReadInJoyFeedsMsgRecord;
        }
        localReadInJoyFeedsMsgRecord = new ReadInJoyFeedsMsgRecord();
        localReadInJoyFeedsMsgRecord.pushTime = paramCursor.getInt(paramCursor.getColumnIndex("pushTime"));
        localReadInJoyFeedsMsgRecord.notifyType = paramCursor.getInt(paramCursor.getColumnIndex("notifyType"));
        localReadInJoyFeedsMsgRecord.feedsOwner = paramCursor.getLong(paramCursor.getColumnIndex("feedsOwner"));
        localReadInJoyFeedsMsgRecord.feedsID = paramCursor.getLong(paramCursor.getColumnIndex("feedsID"));
        localReadInJoyFeedsMsgRecord.feedsSubject = paramCursor.getString(paramCursor.getColumnIndex("feedsSubject"));
        localReadInJoyFeedsMsgRecord.deleteUin = paramCursor.getLong(paramCursor.getColumnIndex("deleteUin"));
        localReadInJoyFeedsMsgRecord.publishFail = paramCursor.getInt(paramCursor.getColumnIndex("publishFail"));
        localReadInJoyFeedsMsgRecord.likeUin = paramCursor.getLong(paramCursor.getColumnIndex("likeUin"));
        localReadInJoyFeedsMsgRecord.commentUin = paramCursor.getLong(paramCursor.getColumnIndex("commentUin"));
        localReadInJoyFeedsMsgRecord.commentID = paramCursor.getString(paramCursor.getColumnIndex("commentID"));
        localReadInJoyFeedsMsgRecord.replyUin = paramCursor.getLong(paramCursor.getColumnIndex("replyUin"));
        localReadInJoyFeedsMsgRecord.replyID = paramCursor.getString(paramCursor.getColumnIndex("replyID"));
        localReadInJoyFeedsMsgRecord.commentInfo = paramCursor.getString(paramCursor.getColumnIndex("commentInfo"));
        localReadInJoyFeedsMsgRecord.receiveTime = paramCursor.getLong(paramCursor.getColumnIndex("receiveTime"));
        localReadInJoyFeedsMsgRecord.processSeq = paramCursor.getInt(paramCursor.getColumnIndex("processSeq"));
        return localReadInJoyFeedsMsgRecord;
    }

    private List queryNewMsgRecords() {
        List localObject = null;
        // The account uin goes into the URI query string so the provider can scope rows to this
        // account.
        Uri.Builder localBuilder = ReadInJoyDataProvider.FEEDS_MSG_URI.buildUpon();
        localBuilder.appendQueryParameter("uin", this.app.getAccount());
        Uri localUri = localBuilder.build();
        // The selection string is built from the current cursor. For example, processSeq 5 gives
        // "processSeq > 5 AND notifyType in (11,12,13,14)", so only unseen records of those four
        // notify types come back, in ascending processSeq order.
        String str = "processSeq > " + this.processSeq + " AND " + "notifyType" + " in " + "(" + 11 + "," + 12 + "," + 13 + "," + 14 + ")";
        Cursor localCursor = BaseApplication.getContext().getContentResolver().query(localUri, null, str, null, "processSeq ASC");
        // A null cursor makes the method return null, while a cursor with no rows gives an empty
        // list. Callers have to handle both cases.
        if (localCursor != null) {
            ArrayList localArrayList = new ArrayList();
            while (localCursor.moveToNext()) {
                ReadInJoyFeedsMsgRecord localReadInJoyFeedsMsgRecord = buildMsgRecord(localCursor);
                if (localReadInJoyFeedsMsgRecord != null) {
                    localArrayList.add(localReadInJoyFeedsMsgRecord);
                }
            }
            localObject = localArrayList;
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return localObject;
    }

    public void refreshFeedsAsync() {
        // The push records are read and applied on the executor, not on the calling thread.
        this.executor.execute(new HandlePushMsgsTask(this));
    }

    public void releaseResources() {
    }

    @Override
    public void handleServiceMsg(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        String str = paramFromServiceMsg.getServiceCmd();
        // Response handling is moved onto the module handler, so cache changes made by the
        // handlers run on that thread and not on the network callback thread.
        this.handler.post(new OidbResponseDispatchTask(this, str, paramToServiceMsg, paramFromServiceMsg, paramObject));
    }

    public Feed getFeedById(long paramLong1, long paramLong2) {
        // Feed id -1 marks a local feed that has not been sent yet and has no server identity, so
        // it is not looked up.
        if (paramLong2 == -1L) {
            return null;
        }
        Feed localFeed = findFeedInCache(paramLong1, paramLong2);
        if (localFeed == null) {
            // The database fallback also loads the feed's comments, newest first. The feed
            // returned from there is not added to the cache.
            localFeed = loadFeedFromDb(paramLong1, paramLong2);
        }
        return localFeed;
    }

    public Feed findFeedInCache(long paramLong1, long paramLong2) {
        // getFeedList does not return null, and for list -1 it also splices in guide feeds as a
        // side effect of this lookup.
        List localList = getFeedList(paramLong1);
        if (localList == null) {
            return null;
        }
        if (localList.isEmpty()) {
            // An empty visible list returns here, before the folded feeds are searched.
            return null;
        }
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            if (localFeed.mFeedID == paramLong2) {
                return localFeed;
            }
        }
        // Feeds folded under an article are removed from the visible list, so for list -1 they can
        // only be found in mergedFeedsByArticle.
        return findGuideFeed(paramLong1, paramLong2);
    }

    private Feed findGuideFeed(long paramLong1, long paramLong2) {
        // Only list -1 has folds. For any other list uin this returns null without searching.
        if (paramLong1 != -1L) {
            return null;
        }
        Iterator localIterator1 = this.mergedFeedsByArticle.entrySet().iterator();
        while (localIterator1.hasNext()) {
            Map.Entry localEntry = (Map.Entry) localIterator1.next();
            Iterator localIterator = ((List) localEntry.getValue()).iterator();
            while (localIterator.hasNext()) {
                Feed localFeed = (Feed) localIterator.next();
                if (localFeed.mFeedID == paramLong2) {
                    return localFeed;
                }
            }
        }
        return null;
    }

    public List getFeedList(long paramLong) {
        // Lists are created on demand and stored, so callers can add to the returned list directly
        // and the change stays in the cache.
        List localObject = (List) this.feedListsByUin.get(paramLong);
        if (localObject == null) {
            localObject = new ArrayList();
            this.feedListsByUin.put(paramLong, localObject);
        }
        // For list -1, each guide feed is inserted at its mTypeIndex unless an entry with the same
        // mGuideFeedId and mFeedType 1 is already present. This check is what stops repeated calls
        // from inserting it again.
        if (-1L == paramLong) {
            Iterator localIterator = this.guideFeeds.iterator();
            while (localIterator.hasNext()) {
                Feed localFeed = (Feed) localIterator.next();
                boolean bool = false;
                Iterator localIterator1 = localObject.iterator();
                while (localIterator1.hasNext()) {
                    Feed localFeed1 = (Feed) localIterator1.next();
                    if (localFeed1.mGuideFeedId == localFeed.mGuideFeedId && localFeed1.mFeedType == 1) {
                        bool = true;
                        break;
                    }
                }
                // Guide feeds without a guide id or a position are skipped.
                if (bool || localFeed.mGuideFeedId == -1L || localFeed.mTypeIndex == -1) {
                    continue;
                }
                // The guide feed takes the publish time of the feed at its slot, or of the last
                // feed when the list is shorter, so a later sort by time keeps it near that slot.
                // For example, with 5 feeds and mTypeIndex 2 it copies feed 2's time and is
                // inserted at index 2.
                int i = -1;
                if (localObject.size() > localFeed.mTypeIndex) {
                    i = localFeed.mTypeIndex;
                } else if (localObject.size() > 0) {
                    i = localObject.size() - 1;
                }
                if (i != -1) {
                    localFeed.mPublishTime = ((Feed) localObject.get(i)).mPublishTime;
                }
                // When the list is shorter than the slot, the guide feed is appended. For example,
                // with 1 feed and mTypeIndex 3, it copies feed 0's time and goes to the end. A
                // list exactly as long as the slot also ends with the feed at the end, through
                // add(index).
                if (localObject.size() < localFeed.mTypeIndex) {
                    localObject.add(localFeed);
                    continue;
                }
                localObject.add(localFeed.mTypeIndex, localFeed);
            }
        }
        return localObject;
    }

    public List getMergedFeeds(long paramLong, String paramString) {
        // Folds exist only for list -1, so other list uins get null. An article with no fold also
        // gets null.
        if (paramLong != -1L) {
            return null;
        }
        return (List) this.mergedFeedsByArticle.get(paramString);
    }

    /**
     * Builds a new list and leaves the argument unchanged. A null argument gives an empty list.
     */
    public List filterHiddenFeeds(List paramList) {
        ArrayList localArrayList = new ArrayList();
        if (paramList != null) {
            Iterator localIterator = paramList.iterator();
            while (localIterator.hasNext()) {
                Feed localFeed = (Feed) localIterator.next();
                if (!this.hiddenUinList.contains(Long.valueOf(localFeed.mRecommendUin))) {
                    localArrayList.add(localFeed);
                }
            }
        }
        return localArrayList;
    }

    /**
     * Matches on the server comment id, so a pending comment whose id is still "-1" can only be
     * matched by an argument of "-1".
     */
    private FeedComment findCommentById(long paramLong1, long paramLong2, String paramString) {
        List localList = getCommentList(paramLong1, paramLong2);
        if (localList != null) {
            Iterator localIterator = localList.iterator();
            while (localIterator.hasNext()) {
                FeedComment localFeedComment = (FeedComment) localIterator.next();
                if (localFeedComment.mCommentID.equals(paramString)) {
                    return localFeedComment;
                }
            }
        }
        return null;
    }

    private List getCommentList(long paramLong1, long paramLong2) {
        Feed localFeed = findFeedInCache(paramLong1, paramLong2);
        if (localFeed == null) {
            return null;
        }
        // The comment list is created lazily and stored on the feed, so callers such as
        // addCommentLocal can append to it. Null comes back only when the feed is not cached.
        if (localFeed.mCommentList == null) {
            localFeed.mCommentList = new ArrayList();
        }
        return localFeed.mCommentList;
    }

    /**
     * A comment that has not been sent has id "-1". It is told apart from other pending comments
     * by the local comment time it was created with, which is also the "publish_type" attribute of
     * its request.
     */
    private FeedComment findPendingComment(long paramLong1, long paramLong2, long paramLong3) {
        Feed localFeed = findFeedInCache(paramLong1, paramLong2);
        if (localFeed == null) {
            return null;
        }
        if (localFeed.mCommentList == null) {
            return null;
        }
        Iterator localIterator = localFeed.mCommentList.iterator();
        while (localIterator.hasNext()) {
            FeedComment localFeedComment = (FeedComment) localIterator.next();
            if (localFeedComment.mCommentTime == paramLong3 && localFeedComment.mCommentID.equals("-1")) {
                return localFeedComment;
            }
        }
        return null;
    }

    /**
     * Removes only the first comment by the current account with that comment time.
     * updateCommentStatus uses it to drop a comment whose send failed.
     */
    private void removeOwnComment(long paramLong1, long paramLong2, long paramLong3) {
        Feed localFeed = findFeedInCache(paramLong1, paramLong2);
        if (localFeed == null) {
            return;
        }
        if (localFeed.mCommentList == null) {
            return;
        }
        Iterator localIterator = localFeed.mCommentList.iterator();
        while (localIterator.hasNext()) {
            FeedComment localFeedComment = (FeedComment) localIterator.next();
            if ((localFeedComment.mCommentUin != this.app.getLongAccountUin()) || (localFeedComment.mCommentTime != paramLong3)) {
                continue;
            }
            localIterator.remove();
            return;
        }
    }

    public List getRecommendUins(long paramLong, String paramString) {
        // Returns null for a null article id or an article with no fold.
        ArrayList localArrayList1 = null;
        if (paramString == null) {
            return localArrayList1;
        }
        List localList = getMergedFeeds(paramLong, paramString);
        if (localList == null || localList.isEmpty()) {
            return localArrayList1;
        }
        localArrayList1 = new ArrayList();
        Iterator localIterator1 = localList.iterator();
        while (localIterator1.hasNext()) {
            localArrayList1.add(Long.valueOf(((Feed) localIterator1.next()).mRecommendUin));
        }
        // Removes repeated uins and keeps their first position. For example, a fold recommended by
        // [5, 7, 5] gives [5, 7].
        HashSet localHashSet = new HashSet();
        Iterator localIterator = localArrayList1.iterator();
        while (localIterator.hasNext()) {
            Long localLong = (Long) localIterator.next();
            if (localHashSet.contains(localLong)) {
                localIterator.remove();
            } else {
                localHashSet.add(localLong);
            }
        }
        return localArrayList1;
    }

    private boolean isMergeFeedsEnabled() {
        // Reads the config once and caches it. Later changes to the config value are not seen by
        // this object.
        if (this.mergeFeedsEnabled == null) {
            this.mergeFeedsEnabled = Boolean.valueOf(ReadInJoyUtils.getBooleanConfig("merge_feeds", true));
        }
        return this.mergeFeedsEnabled.booleanValue();
    }

    public boolean containsMergedKey(long paramLong, String paramString) {
        // Only the article id is checked. The list uin argument is not used.
        return (paramString != null) && (this.mergedFeedsByArticle.containsKey(paramString));
    }

    private List getAllFeeds(long paramLong) {
        List localList = getFeedList(paramLong);
        // For lists other than -1, the live cached list itself is returned, so callers change the
        // cache directly.
        if (paramLong != -1L) {
            return localList;
        }
        // For list -1 the result is a new list holding the visible feeds plus every folded feed.
        // This lets refreshFeedCache sort and fold the whole set again from the start.
        localList = new ArrayList(localList);
        Iterator localIterator = this.mergedFeedsByArticle.entrySet().iterator();
        while (localIterator.hasNext()) {
            List localList1 = (List) ((Map.Entry) localIterator.next()).getValue();
            if (localList1 == null) {
                if (QLog.isColorLevel()) {
                    QLog.d("ReadInJoyFeedsManager", 2, "feedList = null");
                }
            } else {
                localList.addAll(localList1);
            }
        }
        return localList;
    }

    private void refreshFeedCache(long paramLong) {
        // Sorts, removes duplicates and, for list -1, folds feeds by article. The resulting list
        // then replaces the cached one. An empty or null result is stored as it is, without
        // folding.
        List localObject = getAllFeeds(paramLong);
        if ((localObject != null) && (!localObject.isEmpty())) {
            FeedPBHelper.sortFeedList(localObject);
            FeedPBHelper.removeDuplicateFeeds(localObject);
            HashMap localHashMap2 = new HashMap();
            // The fold map built below replaces mergedFeedsByArticle only for list -1. For other
            // lists the map stays empty and is thrown away.
            if (isMergeFeedsEnabled() && (paramLong == -1L)) {
                // feeds of other users sharing the same article are folded into the first one
                HashMap localHashMap3 = new HashMap();
                Iterator localIterator = localObject.iterator();
                while (localIterator.hasNext()) {
                    Feed localFeed = (Feed) localIterator.next();
                    String str = localFeed.mArticleID;
                    // Feeds are left unfolded when they have no server id (-1), have no article
                    // id, or belong to the current account. Placeholders and the user's own posts
                    // therefore stay visible one by one.
                    if ((localFeed.mFeedID != -1L) && (str != null) && (str.length() != 0) && (localFeed.mRecommendUin != this.app.getLongAccountUin())) {
                        // The first feed met for an article, in FeedPBHelper's sort order, becomes
                        // the representative. Each later one is moved into the fold. For example,
                        // A, B, C sharing article x leave only A visible, with x mapped to [A, B,
                        // C] and A.mIsMerged set.
                        Feed localFeed1 = (Feed) localHashMap3.get(str);
                        if (localFeed1 == null) {
                            localHashMap3.put(str, localFeed);
                            continue;
                        }
                        List localList = (List) localHashMap2.get(str);
                        if ((localList == null) || (localList.isEmpty())) {
                            localList = new ArrayList();
                            localList.add(localFeed1);
                            localFeed1.mIsMerged = true;
                            localHashMap2.put(str, localList);
                        }
                        localList.add(localFeed);
                        localIterator.remove();
                    }
                }
            }
            this.feedListsByUin.put(paramLong, localObject);
            if (paramLong == -1L) {
                this.mergedFeedsByArticle = localHashMap2;
            }
            return;
        }
        this.feedListsByUin.put(paramLong, localObject);
    }

    public void requestFeedDetail(long paramLong) {
        // Subtype 4 asks for the range just around one feed. For example, feed 500 is sent as 499
        // and 501. The "feedid" attribute lets the response handler report which feed was asked
        // for.
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFriendFeedsRequest(4, -1L, paramLong - 1L, 1L + paramLong, null, null, 0);
        localToServiceMsg.getAttributes().put("feedid", Long.valueOf(paramLong));
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    private void cacheFeedList(long paramLong, List paramList) {
        // A null list is ignored, so it cannot replace a cached entry.
        if (paramList != null) {
            this.feedListsByUin.put(paramLong, paramList);
        }
    }

    private long getLastFeedId(List paramList) {
        // Reads the id of the last element in the order given. An empty or null list gives -1.
        if ((paramList != null) && (!paramList.isEmpty())) {
            return ((Feed) paramList.get(paramList.size() - 1)).mFeedID;
        }
        return -1L;
    }

    /**
     * Passing true scans from the front and false scans from the back. Both directions skip -1
     * placeholders, so the result is the first or last real feed id. It is -1 when the list holds
     * none.
     */
    private long getEdgeFeedId(long paramLong, boolean paramBoolean) {
        List localObject = getFeedList(paramLong);
        if ((localObject == null) || (localObject.isEmpty())) {
            return -1L;
        }
        Feed localFeed;
        if (paramBoolean) {
            for (int i = 0; i < localObject.size(); i++) {
                localFeed = (Feed) localObject.get(i);
                if (localFeed.mFeedID != -1L) {
                    return localFeed.mFeedID;
                }
            }
        } else {
            for (int i = localObject.size() - 1; i >= 0; i--) {
                localFeed = (Feed) localObject.get(i);
                if (localFeed.mFeedID != -1L) {
                    return localFeed.mFeedID;
                }
            }
        }
        return -1L;
    }

    public void clearCaches() {
        this.feedListsByUin.clear();
        this.mergedFeedsByArticle.clear();
    }

    private void clearGuideCaches() {
        // Clears the live list -1 object in place, together with every fold.
        getFeedList(-1L).clear();
        this.mergedFeedsByArticle.clear();
    }

    public void reloadFeeds(long paramLong, int paramInt) {
        // The live list is cleared before the load is scheduled, so the loaded page takes the
        // place of the old contents instead of adding to them.
        getFeedList(paramLong).clear();
        if (paramLong == -1L) {
            this.mergedFeedsByArticle.clear();
        }
        this.executor.execute(new LoadFeedsAndPostTask(this, paramLong, paramInt));
    }

    public void requestMoreFeeds(long paramLong) {
        List localList = getFeedList(paramLong);
        if ((localList == null) || (localList.isEmpty())) {
            return;
        }
        // Paging is anchored on the last cached feed's publish time and the last real feed id,
        // which loadFeedsFromDb uses as its paging bounds. An empty list sends nothing.
        long l1 = ((Feed) localList.get(localList.size() - 1)).mPublishTime;
        long l2 = getEdgeFeedId(paramLong, false);
        this.executor.execute(new LoadMoreFeedsTask(this, paramLong, l1, l2));
    }

    private Feed loadFeedFromDb(long paramLong1, long paramLong2) {
        Feed localObject = null;
        String[] arrayOfString = new String[2];
        arrayOfString[0] = String.valueOf(paramLong1);
        arrayOfString[1] = String.valueOf(paramLong2);
        // The row is matched on both list uin and feed id, because the same feed id can be stored
        // under more than one list.
        Feed localFeed = (Feed) this.entityManager.find(Feed.class, "mListUin = ? AND mFeedID = ?", arrayOfString);
        if (localFeed != null) {
            String[] arrayOfString1 = new String[2];
            arrayOfString1[0] = String.valueOf(paramLong1);
            arrayOfString1[1] = String.valueOf(paramLong2);
            localFeed.mCommentList = this.entityManager.query(FeedComment.class, false, "mListUin = ? AND mFeedID = ?", arrayOfString1, null, null, "mCommentTime DESC", null);
            localObject = localFeed;
        }
        return localObject;
    }

    /**
     * Reads a page of older feeds below the (publishTime, feedId) anchor using three queries, each
     * limited to paramInt rows. The result can therefore hold up to three times paramInt feeds. It
     * returns null when all three queries return nothing.
     */
    private List loadFeedsFromDb(long paramLong1, long paramLong2, long paramLong3, int paramInt) {
        List localObject2 = new ArrayList();
        String[] arrayOfString = new String[3];
        arrayOfString[0] = String.valueOf(paramLong1);
        arrayOfString[1] = String.valueOf(paramLong2);
        arrayOfString[2] = String.valueOf(-1L);
        // The first query reads unsent local feeds (mFeedID -1) at or before the anchor time.
        List localObject1 = this.entityManager.query(Feed.class, false, "mListUin = ? AND mPublishTime <= ? AND mFeedID = ?", arrayOfString, null, null, "mPublishTime DESC, mFeedID DESC", String.valueOf(paramInt));
        if ((localObject1 != null) && (!localObject1.isEmpty())) {
            Iterator localIterator = localObject1.iterator();
            while (localIterator.hasNext()) {
                Feed localFeed = (Feed) localIterator.next();
                // A feed saved while its send was in progress (status 1) is loaded as status 2.
                // retryPublishFeed accepts only status 2, so this makes those feeds retryable.
                if (localFeed.mStatus == 1) {
                    localFeed.mStatus = 2;
                }
            }
            localObject2.addAll(localObject1);
        }
        arrayOfString = new String[4];
        arrayOfString[0] = String.valueOf(paramLong1);
        arrayOfString[1] = String.valueOf(paramLong2);
        arrayOfString[2] = String.valueOf(paramLong3);
        arrayOfString[3] = String.valueOf(-1L);
        // The second query reads feeds at exactly the anchor time whose id is below the anchor id.
        // For example, with anchor time 1000 and id 70, it reads rows at time 1000 with ids under
        // 70.
        localObject1 = this.entityManager.query(Feed.class, false, "mListUin = ? AND mPublishTime = ? AND mFeedID < ? AND mFeedID <> ?", arrayOfString, null, null, "mPublishTime DESC, mFeedID DESC", String.valueOf(paramInt));
        if ((localObject1 != null) && (!localObject1.isEmpty())) {
            localObject2.addAll(localObject1);
        }
        arrayOfString = new String[3];
        arrayOfString[0] = String.valueOf(paramLong1);
        arrayOfString[1] = String.valueOf(paramLong2);
        arrayOfString[2] = String.valueOf(-1L);
        // The third query reads everything strictly older than the anchor time, apart from
        // placeholders, which the first query already covers.
        localObject1 = this.entityManager.query(Feed.class, false, "mListUin = ? AND mPublishTime < ? AND mFeedID <> ?", arrayOfString, null, null, "mPublishTime DESC, mFeedID DESC", String.valueOf(paramInt));
        if ((localObject1 != null) && (!localObject1.isEmpty())) {
            localObject2.addAll(localObject1);
        }
        if (localObject2.isEmpty()) {
            return null;
        }
        long l1 = Long.MIN_VALUE;
        long l2 = Long.MAX_VALUE;
        int i = 0;
        Iterator localIterator1 = localObject2.iterator();
        while (localIterator1.hasNext()) {
            Feed localFeed = (Feed) localIterator1.next();
            // The likes were stored as a comma-joined string. They are turned back into the
            // in-memory uin list here.
            if ((localFeed.mLikeStorage != null) && (localFeed.mLikeStorage.length() != 0)) {
                localFeed.mLikeList = splitLikeUins(localFeed.mLikeStorage);
            }
            // The smallest and largest ids among status-0 feeds bound a single comment query, so
            // all those feeds get their comments in one database read instead of one read each.
            if (localFeed.mStatus == 0) {
                if (localFeed.mFeedID < l2) {
                    l2 = localFeed.mFeedID;
                }
                if (localFeed.mFeedID > l1) {
                    l1 = localFeed.mFeedID;
                }
                i += 1;
            }
        }
        if (i != 0) {
            arrayOfString = new String[3];
            arrayOfString[0] = String.valueOf(paramLong1);
            arrayOfString[1] = String.valueOf(l2);
            arrayOfString[2] = String.valueOf(l1);
            // Comments come back oldest first and are appended to their feed in that order.
            // Comments whose id falls inside the range but belongs to a feed not in this page are
            // dropped by the map lookup.
            localObject1 = this.entityManager.query(FeedComment.class, false, "mListUin = ? AND mFeedID >= ? AND mFeedID <= ?", arrayOfString, null, null, "mCommentTime ASC", null);
            if (localObject1 != null) {
                HashMap localHashMap = new HashMap();
                Iterator localIterator2 = localObject2.iterator();
                while (localIterator2.hasNext()) {
                    Feed localFeed = (Feed) localIterator2.next();
                    if (localFeed.mStatus == 0) {
                        localHashMap.put(Long.valueOf(localFeed.mFeedID), localFeed);
                    }
                }
                Iterator localIterator = localObject1.iterator();
                while (localIterator.hasNext()) {
                    FeedComment localFeedComment = (FeedComment) localIterator.next();
                    Feed localFeed = (Feed) localHashMap.get(Long.valueOf(localFeedComment.mFeedID));
                    if (localFeed != null) {
                        if (localFeed.mCommentList == null) {
                            localFeed.mCommentList = new ArrayList();
                        }
                        localFeed.mCommentList.add(localFeedComment);
                    }
                }
            }
            // Hidden-uin filtering applies to list -1 only, and it runs only when at least one
            // status-0 feed was found.
            if (paramLong1 == -1L) {
                localObject2 = filterHiddenFeeds(localObject2);
            }
        }
        return localObject2;
    }

    /**
     * For each feed marked mHasMoreComment, maps the feed id to the id of its last cached comment,
     * to be used as the continuation cursor. Feeds without comments are left out, so the map can
     * be empty.
     */
    private Map collectCommentCursors(List paramList) {
        if ((paramList == null) || (paramList.isEmpty())) {
            return null;
        }
        HashMap localHashMap = new HashMap();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            if ((localFeed.mCommentList != null) && (!localFeed.mCommentList.isEmpty()) && (localFeed.mHasMoreComment)) {
                FeedComment localFeedComment = (FeedComment) localFeed.mCommentList.get(localFeed.mCommentList.size() - 1);
                localHashMap.put(Long.valueOf(localFeed.mFeedID), localFeedComment.mCommentID);
            }
        }
        return localHashMap;
    }

    /**
     * Maps each feed id to its latest update time. Subtypes 0 and 1 send this map with the
     * request.
     */
    private Map collectUpdateTimes(List paramList) {
        if ((paramList == null) || (paramList.isEmpty())) {
            return null;
        }
        HashMap localHashMap = new HashMap();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            localHashMap.put(Long.valueOf(localFeed.mFeedID), Long.valueOf(localFeed.mLastestUpdateTime));
        }
        return localHashMap;
    }

    /**
     * Counts only feeds with real ids. Because the loop stops once the count exceeds paramInt, it
     * can collect up to paramInt + 1 feeds, for example 101 when paramInt is 100.
     */
    private List getTopFeeds(long paramLong, int paramInt) {
        List localList = getAllFeeds(paramLong);
        if ((localList == null) || (localList.isEmpty())) {
            return null;
        }
        ArrayList localArrayList = new ArrayList();
        int i = 0;
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            if (i > paramInt) {
                break;
            }
            if (localFeed.mFeedID != -1L) {
                localArrayList.add(localFeed);
                i += 1;
            }
        }
        return localArrayList;
    }

    public void requestFeedsList(long paramLong) {
        // Subtype 0 with only the newest real id as its lower bound and no upper bound (-1). Known
        // feeds' update times are sent along with it.
        long l2 = getEdgeFeedId(paramLong, true);
        List localList = getTopFeeds(paramLong, 100);
        Map localMap = null;
        if (localList != null) {
            localMap = collectUpdateTimes(localList);
        }
        long l1 = paramLong == -1L ? -1L : paramLong;
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFriendFeedsRequest(0, l1, l2, -1L, localMap, null, 0);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    public void requestSyncFeeds(long paramLong, List paramList) {
        // Nothing is sent when the list is null or empty.
        Map localMap = collectUpdateTimes(paramList);
        if ((localMap == null) || (localMap.isEmpty())) {
            return;
        }
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFriendFeedsRequest(1, paramLong, -1L, -1L, localMap, null, 0);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    public void requestFeedOperation(long paramLong1, long paramLong2) {
        // Subtype 2 sends paramLong2 as the upper feed id with no lower bound.
        // handleFeedsListResponse appends subtype-2 results to the end of the cached list.
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFriendFeedsRequest(2, paramLong1, -1L, paramLong2, null, null, 0);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    public void requestFeedMapUpdate(long paramLong, Map paramMap) {
        // Subtype 3 carries a feed-to-value map in the same argument slot that requestMoreComments
        // fills with comment cursors.
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFriendFeedsRequest(3, paramLong, -1L, -1L, null, paramMap, 0);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    private void handleFeedsListResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        cmd0x83a.RspBody localRspBody = new cmd0x83a.RspBody();
        // These attributes are unboxed without null checks, so any request this handler receives
        // must carry uin, subtype, current_send_time, small_feedid and big_feedid.
        long l1 = ((Long) paramToServiceMsg.getAttributes().get("uin")).longValue();
        int i = ((Integer) paramToServiceMsg.getAttributes().get("subtype")).intValue();
        int k = ((Integer) paramToServiceMsg.getAttributes().get("current_send_time")).intValue();
        long l2 = ((Long) paramToServiceMsg.getAttribute("small_feedid")).longValue();
        long l3 = ((Long) paramToServiceMsg.getAttribute("big_feedid")).longValue();
        int m = ReadInJoyMSFService.parseResponse(paramFromServiceMsg, paramObject, localRspBody);
        List localList1 = null;
        List localList2 = null;
        List localList3 = null;
        // Failures are logged whatever the log level. Successes are logged only at color level.
        if ((m != 0) || (QLog.isColorLevel())) {
            QLog.d("ReadInJoyFeedsManager", 2, "handle0x83aRequestFeedsList, result=" + m + ", listUin=" + l1 + ", subType=" + i + ", currentSendTime=" + k + ", smallFeedID=" + l2 + ", bigFeedID=" + l3);
        }
        boolean bool;
        int j = 0;
        if (m == 0) {
            if (localRspBody.friend_feeds.has() && localRspBody.friend_feeds.get() != null) {
                cmd0x83a.RspFriendFeeds localRspFriendFeeds = (cmd0x83a.RspFriendFeeds) localRspBody.friend_feeds.get();
                if (localRspFriendFeeds.rpt_feed_list.has() && localRspFriendFeeds.rpt_feed_list.get() != null) {
                    localList1 = FeedPBHelper.toFeedList(localRspFriendFeeds.rpt_feed_list.get(), l1);
                }
                if (localRspFriendFeeds.uint32_has_more_feeds.has() && localRspFriendFeeds.uint32_has_more_feeds.get() != 0) {
                    j = 1;
                }
            }
            if (localRspBody.feed_status.has() && localRspBody.feed_status.get() != null) {
                cmd0x83a.RspFeedsStatus localRspFeedsStatus = (cmd0x83a.RspFeedsStatus) localRspBody.feed_status.get();
                if (localRspFeedsStatus.rpt_deleted_feed_id_list.has() && localRspFeedsStatus.rpt_deleted_feed_id_list.get() != null) {
                    localList2 = new ArrayList();
                    localList2.addAll(localRspFeedsStatus.rpt_deleted_feed_id_list.get());
                }
                if (localRspFeedsStatus.rpt_feed_list.has() && localRspFeedsStatus.rpt_feed_list.get() != null) {
                    localList3 = FeedPBHelper.toFeedList(localRspFeedsStatus.rpt_feed_list.get(), l1);
                }
            }
            bool = true;
        } else {
            bool = false;
        }
        // Tells listeners whether more feeds may follow. It is false only for a subtype-2 (append)
        // response that did not set the has-more flag.
        boolean bool1 = (i != 2) || (j != 0);
        // Server deletions are applied before new feeds are merged. List -1 is folded again at
        // once so emptied folds do not leave a stale representative.
        if ((localList2 != null) && (!localList2.isEmpty())) {
            removeFeedsAndNotify(l1, localList2);
            if (l1 == -1L) {
                refreshFeedCache(l1);
            }
        }
        if ((localList1 != null) && (!localList1.isEmpty())) {
            if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "handle0x83aRequestFeedsList newFeedList size=" + localList1.size());
            }
            FeedPBHelper.sortFeedList(localList1);
            // when more feeds are pending, either fetch the gap or drop the local list if it can't be bridged
            boolean bool2 = false;
            if (j != 0) {
                // After 20 sends, or when the gap cannot be narrowed, the local list and its
                // database rows are cleared and not patched, which leaves no hole in the cached
                // timeline.
                if (k >= 20) {
                    QLog.d("ReadInJoyFeedsManager", 2, "handle0x83aRequestFeedsList reached max send time, result=" + m + ", listUin=" + l1 + ", subType=" + i + ", currentSendTime=" + k + ", smallFeedID=" + l2 + ", bigFeedID=" + l3);
                    clearFeedsAndRequest(l1);
                    bool2 = true;
                } else if ((i == 0) && !((l2 == -1L) && (l3 == -1L))) {
                    long l4 = getLastFeedId(localList1);
                    if (l4 > l2) {
                        sendFeedRequest(l1, l2, l4, null, k);
                    } else {
                        QLog.d("ReadInJoyFeedsManager", 2, "handle0x83aRequestFeedsList newBigFeedID <= smallFeedID, result=" + m + ", listUin=" + l1 + ", subType=" + i + ", currentSendTime=" + k + ", smallFeedID=" + l2 + ", bigFeedID=" + l3);
                        clearFeedsAndRequest(l1);
                        bool2 = true;
                    }
                }
            }
            // When the list was cleared above, the batch is dropped, and nothing is saved or
            // re-folded for it.
            if (!bool2) {
                requestMoreComments(l1, localList1, k);
                // Subtype 0 puts the batch at the front and subtype 2 adds it at the end. New
                // feeds from any other subtype are not inserted into the list.
                if ((i == 0) || (i == 2)) {
                    List localList4 = getFeedList(l1);
                    if (i == 0) {
                        localList4.addAll(0, localList1);
                    } else if (i == 2) {
                        localList4.addAll(localList1);
                    }
                    saveFeedList(l1, localList1);
                    refreshFeedCache(l1);
                }
            }
        }
        // Updated feeds are written to the database and merged into any cached copies. Further
        // comments are asked for where those feeds flag more.
        if ((localList3 != null) && (!localList3.isEmpty())) {
            if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "handle0x83aRequestFeedsList updatedFeedList size=" + localList3.size());
            }
            updateFeedsAsync(l1, localList3);
            requestMoreComments(l1, localList3, k);
        }
        // A single-feed detail request (subtype 4) reports the first returned feed, or null, and
        // stops here without the list notification.
        if (i == 4) {
            Feed localFeed = null;
            if ((localList1 != null) && (!localList1.isEmpty())) {
                localFeed = (Feed) localList1.get(0);
            }
            long l5 = ((Long) paramToServiceMsg.getAttribute("feedid")).longValue();
            ReadInJoyLogicEngineEventDispatcher.getInstance().notifyFeedResult(bool, l5, localFeed);
            return;
        }
        // A full refresh of list -1 with nothing more pending sends the guide-feed request. It
        // does so only while the guide has not been marked shown.
        if ((i == 0) && (j == 0) && (!ReadInJoyUtils.getFeedGuideShown()) && (l1 == -1L)) {
            requestAuthorityList();
        }
        List localList5 = getFeedList(l1);
        ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(bool, l1, localList5, bool1, m);
    }

    /**
     * Clears the list, and for -1 its folds, in memory and schedules the database clear. Nothing
     * is sent to the server.
     */
    private void clearFeedsAndRequest(long paramLong) {
        getFeedList(paramLong).clear();
        if (paramLong == -1L) {
            this.mergedFeedsByArticle.clear();
        }
        dbClearFeedsAsync(paramLong);
    }

    private void dbClearFeedsAsync(long paramLong) {
        this.executor.execute(new ClearFeedsTask(this, paramLong));
    }

    private void updateFeedsAsync(long paramLong, List paramList) {
        if ((paramList == null) || (paramList.isEmpty())) {
            return;
        }
        // The database update is scheduled before the cached copies are merged. Feeds not found in
        // the cache change only in the database.
        this.executor.execute(new UpdateFeedsTask(this, paramList, paramLong));
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed1 = (Feed) localIterator.next();
            Feed localFeed2 = findFeedInCache(paramLong, localFeed1.mFeedID);
            if (localFeed2 != null) {
                mergeFeedFields(localFeed2, localFeed1);
            }
        }
    }

    private void saveFeedToDb(Feed paramFeed) {
        // Likes are flattened to a comma string and comments are saved before the feed row is
        // written.
        paramFeed.mLikeStorage = joinLikeUins(paramFeed.mLikeList);
        saveComments(paramFeed.mListUin, paramFeed.mFeedID, paramFeed.mCommentList);
        this.entityManager.persistOrReplace(paramFeed);
    }

    private void saveComments(long paramLong1, long paramLong2, List paramList) {
        if (paramList == null) {
            return;
        }
        // Collects the comment ids already stored for this feed. Only comments with new ids are
        // inserted, so stored rows are not rewritten here. A null list leaves the stored comments
        // untouched.
        HashSet localHashSet = new HashSet();
        String[] arrayOfString = new String[2];
        arrayOfString[0] = String.valueOf(paramLong1);
        arrayOfString[1] = String.valueOf(paramLong2);
        List localList = this.entityManager.query(FeedComment.class, true, "mListUin = ? AND mFeedID = ?", arrayOfString, null, null, null, null);
        if (localList != null) {
            Iterator localIterator1 = localList.iterator();
            while (localIterator1.hasNext()) {
                localHashSet.add(((FeedComment) localIterator1.next()).mCommentID);
            }
        }
        Iterator localIterator2 = paramList.iterator();
        while (localIterator2.hasNext()) {
            FeedComment localFeedComment = (FeedComment) localIterator2.next();
            if (!localHashSet.contains(localFeedComment.mCommentID)) {
                this.entityManager.persistOrReplace(localFeedComment);
            }
        }
    }

    /**
     * Likes and the more-comments flag are taken from the fresh feed in every case. How comments
     * are handled depends on the update time: a newer time replaces them with a copy, an equal
     * time merges the two lists, and an older time leaves them as they are.
     */
    private void mergeFeedFields(Feed paramFeed1, Feed paramFeed2) {
        paramFeed1.mLikeList = paramFeed2.mLikeList;
        paramFeed1.mHasMoreComment = paramFeed2.mHasMoreComment;
        if (paramFeed1.mLastestUpdateTime < paramFeed2.mLastestUpdateTime) {
            paramFeed1.mLastestUpdateTime = paramFeed2.mLastestUpdateTime;
            if (paramFeed2.mCommentList == null) {
                paramFeed1.mCommentList = null;
            } else {
                paramFeed1.mCommentList = new ArrayList(paramFeed2.mCommentList);
            }
        } else if ((paramFeed1.mLastestUpdateTime == paramFeed2.mLastestUpdateTime) && (paramFeed2.mCommentList != null)) {
            if (paramFeed1.mCommentList == null) {
                paramFeed1.mCommentList = new ArrayList();
            }
            paramFeed1.mCommentList.addAll(paramFeed2.mCommentList);
            Collections.sort(paramFeed1.mCommentList, new FeedCommentComparator(this));
            // drop adjacent duplicates of confirmed comments after sorting
            Iterator localIterator = paramFeed1.mCommentList.iterator();
            String str = "";
            while (localIterator.hasNext()) {
                FeedComment localFeedComment = (FeedComment) localIterator.next();
                // Pending comments with id "-1" are skipped by this duplicate check and do not
                // change the last id seen, so several pending comments can remain side by side.
                if (!localFeedComment.mCommentID.equals("-1")) {
                    if (localFeedComment.mCommentID.equals(str)) {
                        localIterator.remove();
                    }
                    str = localFeedComment.mCommentID;
                }
            }
        }
    }

    private void saveFeedAsync(long paramLong, Feed paramFeed) {
        // The like string is refreshed only when there are likes. An empty list leaves
        // mLikeStorage as it was.
        if ((paramFeed.mLikeList != null) && (!paramFeed.mLikeList.isEmpty())) {
            paramFeed.mLikeStorage = joinLikeUins(paramFeed.mLikeList);
        }
        ArrayList localArrayList = null;
        if (paramFeed.mCommentList != null) {
            // The task gets its own copy of the comment list, so later changes to the cached list
            // on this thread do not change what it writes.
            localArrayList = new ArrayList(paramFeed.mCommentList);
        }
        this.executor.execute(new SaveFeedTask(this, paramFeed, paramLong, localArrayList));
    }

    /**
     * Joins uins with commas and removes the trailing one. For example, [1, 2, 3] becomes "1,2,3",
     * and a null or empty list becomes "". The authority lists are stored the same way.
     */
    private String joinLikeUins(List paramList) {
        if ((paramList == null) || (paramList.isEmpty())) {
            return "";
        }
        StringBuilder localStringBuilder = new StringBuilder();
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            Long localLong = (Long) localIterator.next();
            localStringBuilder.append(localLong).append(',');
        }
        localStringBuilder.deleteCharAt(localStringBuilder.length() - 1);
        return localStringBuilder.toString();
    }

    /**
     * The reverse of joinLikeUins. Tokens that do not parse as a long are skipped after their
     * stack trace is printed, so "1,x,3" gives [1, 3].
     */
    private List splitLikeUins(String paramString) {
        if (paramString == null) {
            return null;
        }
        List localObject = Arrays.asList(paramString.split(","));
        if ((localObject == null) || (localObject.isEmpty())) {
            return null;
        }
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = localObject.iterator();
        while (localIterator.hasNext()) {
            String str = (String) localIterator.next();
            try {
                localArrayList.add(Long.valueOf(Long.parseLong(str)));
            } catch (NumberFormatException localNumberFormatException) {
                localNumberFormatException.printStackTrace();
            }
        }
        return localArrayList;
    }

    private void saveFeedList(long paramLong, List paramList) {
        if ((paramList == null) || (paramList.isEmpty())) {
            return;
        }
        Iterator localIterator = paramList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            saveFeedAsync(paramLong, localFeed);
        }
    }

    private void removeFeedInternal(long paramLong1, long paramLong2) {
        // The database delete is scheduled first, and then a probe feed carrying only the id is
        // used for the in-memory removals.
        this.executor.execute(new RemoveFeedFromDbTask(this, paramLong1, paramLong2));
        Feed localFeed = new Feed();
        localFeed.mFeedID = paramLong2;
        removeFeedFromCache(paramLong1, localFeed);
        removeFeedFromGuide(paramLong1, localFeed);
    }

    /**
     * List.remove(Object) uses equals. The cached feed is removed only if Feed's equals treats it
     * as equal to an id-only probe.
     */
    private void removeFeedFromCache(long paramLong, Feed paramFeed) {
        List localList = getFeedList(paramLong);
        if ((localList == null) || (localList.isEmpty())) {
            return;
        }
        localList.remove(paramFeed);
    }

    /**
     * Removes the probe from every fold and drops any fold left empty, so no article key is left
     * with an empty list.
     */
    private void removeFeedFromGuide(long paramLong, Feed paramFeed) {
        if (paramLong != -1L) {
            return;
        }
        Iterator localIterator = this.mergedFeedsByArticle.entrySet().iterator();
        while (localIterator.hasNext()) {
            Map.Entry localEntry = (Map.Entry) localIterator.next();
            List localList = (List) localEntry.getValue();
            localList.remove(paramFeed);
            if (localList.isEmpty()) {
                localIterator.remove();
            }
        }
    }

    /**
     * Deletes by id from the database, the visible list and, for list -1, every fold. No listener
     * is notified here. When the visible list is empty, the method returns before reaching the
     * folds.
     */
    private void removeFeedsAndNotify(long paramLong, List paramList) {
        if ((paramList == null) || (paramList.isEmpty())) {
            return;
        }
        this.executor.execute(new DeleteFeedsByIdsTask(this, paramList));
        List localList2 = getFeedList(paramLong);
        if ((localList2 == null) || (localList2.isEmpty())) {
            return;
        }
        HashSet localHashSet = new HashSet();
        // A HashSet of the ids keeps each membership test constant time while the lists are
        // walked.
        localHashSet.addAll(paramList);
        Iterator localIterator2 = localList2.iterator();
        while (localIterator2.hasNext()) {
            Feed localFeed = (Feed) localIterator2.next();
            if (localHashSet.contains(Long.valueOf(localFeed.mFeedID))) {
                localIterator2.remove();
            }
        }
        if (paramLong == -1L) {
            Iterator localIterator1 = this.mergedFeedsByArticle.entrySet().iterator();
            while (localIterator1.hasNext()) {
                List localList = (List) ((Map.Entry) localIterator1.next()).getValue();
                Iterator localIterator = localList.iterator();
                while (localIterator.hasNext()) {
                    Feed localFeed = (Feed) localIterator.next();
                    if (localHashSet.contains(Long.valueOf(localFeed.mFeedID))) {
                        localIterator.remove();
                    }
                }
                if (localList.isEmpty()) {
                    localIterator1.remove();
                }
            }
        }
    }

    private void requestMoreComments(long paramLong, List paramList, int paramInt) {
        if ((paramList == null) || (paramList.isEmpty())) {
            return;
        }
        // Comment paging stops at 20 sends, the same limit that ends the feed-gap chain in
        // handleFeedsListResponse.
        if (paramInt >= 20) {
            if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "requestMoreCommentsIfNeed已达到最大send time！！！ currentSendTime=" + paramInt);
            }
            return;
        }
        Map localMap = collectCommentCursors(paramList);
        if ((localMap == null) || (localMap.isEmpty())) {
            return;
        }
        // Subtype 3 sends the feed-to-last-comment-id cursors with the current send count.
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFriendFeedsRequest(3, paramLong, -1L, -1L, null, localMap, paramInt);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    public long publishFeed(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, boolean paramBoolean, long paramLong) {
        Feed localObject = new Feed();
        // The placeholder has feed id -1 and status 1 and lives in list -1. Its local publish time
        // is the only key that handlePublishFeedResponse and retryPublishFeed can use to find it
        // again.
        localObject.mListUin = -1L;
        localObject.mRecommendUin = this.app.getLongAccountUin();
        localObject.mFeedID = -1L;
        localObject.mSourceType = paramInt;
        localObject.mRecommendStatement = paramString1;
        localObject.mArticleUrl = paramString2;
        localObject.mArticleSubject = paramString3;
        localObject.mPicUrl = paramString4;
        localObject.mSiteName = paramString5;
        localObject.mStatus = 1;
        localObject.mPublishTime = ReadInJoyTimeUtils.getServerTimeSeconds();
        localObject.mSharedToQZone = paramBoolean;
        localObject.mMyPublishFeedFirstShow = true;
        localObject.mSourceArticleID = paramLong;
        logFeed(localObject, "publishFeed");
        // The feed is added to the front of the cache and saved before the request goes out, so it
        // appears at once and survives a restart as an unsent feed.
        addFeedLocal(-1L, localObject);
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildShareFeedRequest(this.app.getLongAccountUin(), paramInt, paramString1, paramString2, paramString3, paramString4, paramString5, paramBoolean, paramLong);
        // "publish_type" carries the placeholder's local publish time back to the response
        // handler, which uses it to find the placeholder.
        localToServiceMsg.getAttributes().put("publish_type", Long.valueOf(localObject.mPublishTime));
        this.msfService.sendRequest(localToServiceMsg, this);
        List localList = getFeedList(-1L);
        ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, -1L, localList, true, 0);
        // Returns the local publish time, which callers can use to identify this publish.
        return localObject.mPublishTime;
    }

    public long retryPublishFeed(Feed paramFeed) {
        // Only a failed feed (status 2) can be retried. Any other feed, or null, gives -1.
        if ((paramFeed == null) || (paramFeed.mStatus != 2)) {
            return -1L;
        }
        logFeed(paramFeed, "retryPublishFeed");
        long l = ReadInJoyTimeUtils.getServerTimeSeconds();
        // Puts the placeholder back to status 1, in memory and in the database, and keeps its id
        // and time, since -1 and null mean leave them unchanged.
        updatePublishedFeed(-1L, paramFeed.mPublishTime, -1L, -1L, 1, null);
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildShareFeedRequest(this.app.getLongAccountUin(), paramFeed.mSourceType, paramFeed.mRecommendStatement, paramFeed.mArticleUrl, paramFeed.mArticleSubject, paramFeed.mPicUrl, paramFeed.mSiteName, paramFeed.mSharedToQZone, paramFeed.mSourceArticleID);
        // The original local publish time is reused as the key, so the response finds the same
        // placeholder.
        localToServiceMsg.getAttributes().put("publish_type", Long.valueOf(paramFeed.mPublishTime));
        this.msfService.sendRequest(localToServiceMsg, this);
        ReadInJoyLogicEngineEventDispatcher.getInstance().notifyFeedById(-1L, paramFeed);
        // Returns the current server time, not the publish time used as the key.
        return l;
    }

    private void handlePublishFeedResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        cmd0x83d.RspBody localRspBody = new cmd0x83d.RspBody();
        int i = ReadInJoyMSFService.parseResponse(paramFromServiceMsg, paramObject, localRspBody);
        // j is the status given to the placeholder: 0 when the publish succeeded and 2 when it
        // failed, which leaves it open to retryPublishFeed.
        boolean bool = i == 0;
        long l2 = -1L;
        String str = null;
        if (localRspBody.uint64_feeds_id.has()) {
            l2 = localRspBody.uint64_feeds_id.get();
        }
        long l1 = -1L;
        if (localRspBody.uint32_publish_time.has()) {
            l1 = localRspBody.uint32_publish_time.get();
        }
        if (localRspBody.bytes_article_id.has() && localRspBody.bytes_article_id.get() != null) {
            str = localRspBody.bytes_article_id.get().toStringUtf8();
        }
        long l3 = ((Long) paramToServiceMsg.getAttribute("publish_type")).longValue();
        int j = bool ? 0 : 2;
        QLog.d("ReadInJoyFeedsManager", 2, "handle0x83dPublishFeed, result=" + i + ", feedID=" + l2 + ", publishTime=" + l1);
        if (bool) {
            // On success, when the newest real cached id is below the new id, the range between
            // them is fetched. That brings in feeds that arrived in the gap.
            long l4 = getEdgeFeedId(-1L, true);
            if ((l4 != -1L) && (l4 < l2)) {
                sendFeedRequest(-1L, l4, l2, null, 0);
            } else if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "wrong, smallFeedID=" + l4 + ", feedID=" + l2);
            }
        }
        // The placeholder is found by its local publish time and gets the server id, publish time,
        // article id and status before listeners are told. The feed passed on is null if the
        // placeholder was not found.
        Feed localFeed = updatePublishedFeed(-1L, l3, l2, l1, j, str);
        ReadInJoyLogicEngineEventDispatcher.getInstance().notifyFeed(bool, localFeed);
    }

    private void sendFeedRequest(long paramLong1, long paramLong2, long paramLong3, Map paramMap, int paramInt) {
        // Subtype-0 request with an explicit id range and the send count, the form used to fill
        // gaps in a list.
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFriendFeedsRequest(0, paramLong1, paramLong2, paramLong3, paramMap, null, paramInt);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    private Feed updatePublishedFeed(long paramLong1, long paramLong2, long paramLong3, long paramLong4, int paramInt, String paramString) {
        // A value of -1 for id or time, or null for the article id, leaves that field unchanged.
        // The same change is scheduled for the database.
        this.executor.execute(new UpdateFeedByTempIdTask(this, paramLong1, paramLong2, paramLong3, paramLong4, paramString, paramInt));
        Feed localFeed = findFeedByPublishTime(paramLong1, -1L, paramLong2);
        if (localFeed != null) {
            if (paramLong4 != -1L) {
                localFeed.mPublishTime = paramLong4;
            }
            if (paramLong3 != -1L) {
                localFeed.mFeedID = paramLong3;
            }
            if (paramString != null) {
                localFeed.mArticleID = paramString;
            }
            localFeed.mStatus = paramInt;
        }
        return localFeed;
    }

    /**
     * Matches both publish time and feed id. With feed id -1 it finds only the unsent placeholder
     * created at that time.
     */
    private Feed findFeedByPublishTime(long paramLong1, long paramLong2, long paramLong3) {
        List localList = getFeedList(paramLong1);
        if (localList == null) {
            return null;
        }
        if (localList.isEmpty()) {
            return null;
        }
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            if ((localFeed.mPublishTime != paramLong3) || (localFeed.mFeedID != paramLong2)) {
                continue;
            }
            return localFeed;
        }
        return null;
    }

    public void deleteFeedRequest(long paramLong1, long paramLong2) {
        // The first argument is not used. The feed is removed from list -1 and from the current
        // account's own list before the database delete and the request.
        removeFeedFromList(-1L, paramLong2);
        removeFeedFromList(this.app.getLongAccountUin(), paramLong2);
        this.executor.execute(new DeleteFeedByIdTask(this, paramLong2));
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFeedDetailRequest(this.app.getLongAccountUin(), paramLong2);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    private void removeFeedFromList(long paramLong1, long paramLong2) {
        List localList = getFeedList(paramLong1);
        if ((localList == null) || (localList.isEmpty())) {
            return;
        }
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            if (localFeed.mFeedID == paramLong2) {
                localIterator.remove();
            }
        }
    }

    private void dbDeleteFeedAsync(long paramLong) {
        // Id -1 is logged separately because that id marks unsent local feeds.
        if ((paramLong == -1L) && (QLog.isColorLevel())) {
            QLog.d("ReadInJoyFeedsManager", 2, "dbDeleteFeedAsync deleting all pending feed");
        }
        this.executor.execute(new RemoveFeedByIdTask(this, paramLong));
    }

    /**
     * The cache was already changed when the delete was sent, so this only reports the server
     * result for the feed id.
     */
    private void handleDeleteFeedResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        int i = ReadInJoyMSFService.parseResponse(paramFromServiceMsg, paramObject, new cmd0x831.RspBody());
        boolean bool = i == 0;
        long l = ((Long) paramToServiceMsg.getAttributes().get("feedid")).longValue();
        QLog.d("ReadInJoyFeedsManager", 2, "handle0x831DeleteFeed, result=" + i + " feedID=" + l);
        ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongOnly(bool, l);
    }

    private void addFeedLocal(long paramLong, Feed paramFeed) {
        if (paramFeed == null) {
            return;
        }
        // New local feeds go to the front of the list and are saved on the executor.
        getFeedList(paramLong).add(0, paramFeed);
        saveFeedAsync(paramLong, paramFeed);
    }

    public void addFeedComment(long paramLong1, long paramLong2, String paramString1, String paramString2, long paramLong3) {
        // The local server time serves both as the pending comment's time and as its key. The
        // comment is created with id "-1" until the response supplies the real id.
        long l = ReadInJoyTimeUtils.getServerTimeSeconds();
        addCommentLocal(paramLong1, new FeedComment(paramLong1, paramLong2, "-1", this.app.getLongAccountUin(), l, 0, paramString1, paramString2, paramLong3));
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildOperateCommentRequest(0, paramLong1, this.app.getLongAccountUin(), paramLong2, null, paramString1, l, paramString2, paramLong3);
        localToServiceMsg.getAttributes().put("uin", Long.valueOf(paramLong1));
        this.msfService.sendRequest(localToServiceMsg, this);
        List localList = getCommentList(paramLong1, paramLong2);
        // Listeners get the cached comment list, which already contains the pending comment. The
        // list is null if the feed is not cached.
        ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(paramLong1, paramLong2, localList);
    }

    private void handleCommentResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        cmd0x83e.RspBody localRspBody = new cmd0x83e.RspBody();
        int i = ReadInJoyMSFService.parseResponse(paramFromServiceMsg, paramObject, localRspBody);
        boolean bool = i == 0;
        // The attribute key is read with its spelling as stored ("operatioin"). Operation 0 adds a
        // comment, 1 deletes one, and 2 and 3 come from setLike's like and unlike.
        int j = ((Integer) paramToServiceMsg.getAttribute("operatioin")).intValue();
        long l1 = ((Long) paramToServiceMsg.getAttribute("uin")).longValue();
        long l2 = ((Long) paramToServiceMsg.getAttribute("feedid")).longValue();
        long l3 = ((Long) paramToServiceMsg.getAttribute("publish_type")).longValue();
        long l4 = ((Long) paramToServiceMsg.getAttribute("reply_uin")).longValue();
        String str1 = (String) paramToServiceMsg.getAttribute("comment_parent_id");
        String str2 = (String) paramToServiceMsg.getAttribute("delete_comment_id");
        QLog.d("ReadInJoyFeedsManager", 2, "handle0x83eCommentFeedAndLike, result=" + i + ", " + "operation=" + j + ", listUin=" + l1 + ", feedID=" + l2 + ", localTime=" + l3 + ", replyUin" + l4 + ", commentParentID" + str1 + ", deleteCommentID" + str2);
        String str3;
        // When the server sent no comment id, str3 is "".
        if ((localRspBody.bytes_comment_id.has()) && (localRspBody.bytes_comment_id.get() != null)) {
            str3 = localRspBody.bytes_comment_id.get().toStringUtf8();
        } else {
            str3 = "";
        }
        switch (j) {
            case 0: {
                // A successful add gives the pending comment its server id. A failed add removes
                // the pending comment from the cache.
                updateCommentStatus(bool, l1, l2, l3, str3, -1L);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyStringResult(bool, l2, str3, true, l3);
                List localList = getCommentList(l1, l2);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(l1, l2, localList);
                break;
            }
            case 1:
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyStringOnly(bool, l2, str2);
                break;
            case 2:
            case 3: {
                // bool1 is true for a like (2) and false for an unlike (3). The task gets status 0
                // on success and 2 on failure.
                boolean bool1 = j == 2;
                int k = bool ? 0 : 2;
                this.executor.execute(new FeedListRefreshTask(this, l1, l2, k));
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyFlagUpdate(bool, l2, bool1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The database write is scheduled first. In memory, the comment is added only if it is not
     * already present: pending comments are matched by time and sent ones by id. Nothing changes
     * in memory when the feed is not cached.
     */
    private void addCommentLocal(long paramLong, FeedComment paramFeedComment) {
        this.executor.execute(new AddFeedCommentTask(this, paramLong, paramFeedComment));
        FeedComment localFeedComment;
        if (paramFeedComment.mCommentID.equals("-1")) {
            localFeedComment = findPendingComment(paramLong, paramFeedComment.mFeedID, paramFeedComment.mCommentTime);
        } else {
            localFeedComment = findCommentById(paramLong, paramFeedComment.mFeedID, paramFeedComment.mCommentID);
        }
        if (localFeedComment == null) {
            List localList = getCommentList(paramLong, paramFeedComment.mFeedID);
            if (localList != null) {
                localList.add(paramFeedComment);
            }
        }
    }

    /**
     * Looks for an existing row by feed, commenter and comment time instead of comment id, and
     * inserts only when none is found.
     */
    private void saveCommentIfAbsent(long paramLong, FeedComment paramFeedComment) {
        if (paramFeedComment != null) {
            String[] arrayOfString = new String[3];
            arrayOfString[0] = String.valueOf(paramFeedComment.mFeedID);
            arrayOfString[1] = String.valueOf(paramFeedComment.mCommentUin);
            arrayOfString[2] = String.valueOf(paramFeedComment.mCommentTime);
            if (this.entityManager.find(FeedComment.class, "mFeedID = ? AND mCommentUin = ? AND mCommentTime = ?", arrayOfString) == null) {
                this.entityManager.persistOrReplace(paramFeedComment);
            }
        }
    }

    public void deleteComment(long paramLong1, long paramLong2, String paramString) {
        // The comment is removed locally before the delete request is sent, and listeners then get
        // the shortened list.
        removeCommentLocal(paramLong1, paramLong2, paramString);
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildOperateCommentRequest(1, paramLong1, this.app.getLongAccountUin(), paramLong2, paramString, null, -1L, null, -1L);
        this.msfService.sendRequest(localToServiceMsg, this);
        List localList = getCommentList(paramLong1, paramLong2);
        ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongList(paramLong1, paramLong2, localList);
    }

    private void removeCommentLocal(long paramLong1, long paramLong2, String paramString) {
        // A null comment id returns at once and schedules nothing.
        if (paramString == null) {
            return;
        }
        this.executor.execute(new DeleteFeedCommentTask(this, paramLong2, paramString));
        List localList = getCommentList(paramLong1, paramLong2);
        if ((localList == null) || (localList.isEmpty())) {
            return;
        }
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            FeedComment localFeedComment = (FeedComment) localIterator.next();
            if (localFeedComment.mCommentID.equals(paramString)) {
                localIterator.remove();
            }
        }
    }

    public void setLike(long paramLong1, long paramLong2, boolean paramBoolean) {
        // Operation 2 is a like and 3 is an unlike. The request is sent even when the feed is not
        // cached, but the local update and the notification need a cached feed.
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildOperateCommentRequest(paramBoolean ? 2 : 3, paramLong1, this.app.getLongAccountUin(), paramLong2, null, null, -1L, null, -1L);
        this.msfService.sendRequest(localToServiceMsg, this);
        List localList = getLikeList(paramLong1, paramLong2);
        if (localList != null) {
            localList.contains(Long.valueOf(this.app.getLongAccountUin()));
            updateLikeLocal(paramLong1, paramLong2, this.app.getLongAccountUin(), paramBoolean);
            // The list passed to listeners is the same object that updateLikeLocal just changed,
            // so it already shows the new state.
            ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongLongListAlt(paramLong1, paramLong2, localList);
        }
    }

    private List getLikeList(long paramLong1, long paramLong2) {
        Feed localFeed = findFeedInCache(paramLong1, paramLong2);
        if (localFeed == null) {
            return null;
        }
        // The like list is created lazily and stored on the feed, so later additions stay in the
        // cache.
        if (localFeed.mLikeList == null) {
            localFeed.mLikeList = new ArrayList();
        }
        return localFeed.mLikeList;
    }

    private void updateLikeLocal(long paramLong1, long paramLong2, long paramLong3, boolean paramBoolean) {
        // The database update is scheduled first, and the in-memory list is changed afterwards.
        this.executor.execute(new UpdateLocalLikeTask(this, paramLong1, paramLong2, paramBoolean, paramLong3));
        List localList = getLikeList(paramLong1, paramLong2);
        if (localList == null) {
            return;
        }
        if (paramBoolean) {
            addLikeUin(localList, paramLong3);
            return;
        }
        removeLikeUin(localList, paramLong3);
    }

    /**
     * Adds the uin to the front and skips it if it is already present, so a uin appears at most
     * once.
     */
    private void addLikeUin(List paramList, long paramLong) {
        if ((paramList == null) || (paramList.contains(Long.valueOf(paramLong)))) {
            return;
        }
        paramList.add(0, Long.valueOf(paramLong));
    }

    private void removeLikeUin(List paramList, long paramLong) {
        if (paramList == null) {
            return;
        }
        // Boxing with Long.valueOf selects remove(Object) instead of remove(int index), so the uin
        // is removed by value.
        paramList.remove(Long.valueOf(paramLong));
    }

    private void updateLocalLike(long paramLong1, long paramLong2, String paramString, int paramInt) {
        String[] arrayOfString = new String[2];
        arrayOfString[0] = String.valueOf(paramLong1);
        arrayOfString[1] = String.valueOf(paramLong2);
        Feed localFeed = (Feed) this.entityManager.find(Feed.class, "mListUin = ? AND mFeedID = ?", arrayOfString);
        if (localFeed == null) {
            if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "addOrDeleteLocalLike, find failed listUin = " + paramLong1 + ", feedID = " + paramLong2);
            }
            return;
        }
        // mLikingStatus is set on the loaded feed, but the row is written only when a like string
        // is given.
        localFeed.mLikingStatus = paramInt;
        if (paramString != null) {
            localFeed.mLikeStorage = paramString;
            this.entityManager.persistOrReplace(localFeed);
        }
    }

    private void updateCommentStatus(boolean paramBoolean, long paramLong1, long paramLong2, long paramLong3, String paramString, long paramLong4) {
        this.executor.execute(new UpdateCommentStatusTask(this, paramLong2, paramLong3, paramBoolean, paramString));
        // On success the pending comment, found by its local time, gets the server id. On failure
        // the user's own comment at that time is removed.
        if (paramBoolean) {
            FeedComment localFeedComment = findPendingComment(paramLong1, paramLong2, paramLong3);
            if (localFeedComment == null) {
                return;
            }
            localFeedComment.mStatus = paramBoolean ? 0 : 2;
            localFeedComment.mCommentID = paramString;
            return;
        }
        removeOwnComment(paramLong1, paramLong2, paramLong3);
    }

    private void logFeed(Feed paramFeed, String paramString) {
        if ((paramFeed == null) || (paramString == null)) {
            return;
        }
        QLog.d("ReadInJoyFeedsManager", 2, paramString + "feed is : mFeedID=" + paramFeed.mFeedID + ", mRecommendUin=" + paramFeed.mRecommendUin + ", mListUin=" + paramFeed.mListUin + ", mSourceType=" + paramFeed.mSourceType + ", mRecommendStatement=" + paramFeed.mRecommendStatement + ", mArticleUrl=" + paramFeed.mArticleUrl + ", mArticleSubject=" + paramFeed.mArticleSubject + ", mPicUrl=" + paramFeed.mPicUrl + ", mSiteName=" + paramFeed.mSiteName + ", mStatus=" + paramFeed.mStatus + ", mPublishTime=" + paramFeed.mPublishTime + ", mSharedToQZone=" + paramFeed.mSharedToQZone + ", mSourceArticleID" + paramFeed.mSourceArticleID + ", mArticleID=" + paramFeed.mArticleID + ", mIsMerged=" + paramFeed.mIsMerged + ", mBigPic" + paramFeed.mBigPic + ", mStatus" + paramFeed.mStatus);
    }

    public void clearFeedsAsync(long paramLong) {
        // Schedules CheckFeedExistsTask for the list. Nothing changes on the calling thread.
        this.executor.execute(new CheckFeedExistsTask(this, paramLong));
    }

    public List getForbiddenUins() {
        // Returns the live list, not a copy. Callers see later updates, and any change they make
        // alters this object's state.
        return this.forbiddenUinList;
    }

    public List getHiddenUins() {
        return this.hiddenUinList;
    }

    public void setForbiddenUin(long paramLong, boolean paramBoolean) {
        // The list is changed at once, before any reply. handleSetAuthorityResponse reverts the
        // change if the server refuses it. The byte sent is 1 to add and 0 to remove.
        byte b = (byte) (paramBoolean ? 1 : 0);
        if (paramBoolean) {
            if (!this.forbiddenUinList.contains(Long.valueOf(paramLong))) {
                this.forbiddenUinList.add(Long.valueOf(paramLong));
            }
        } else if (this.forbiddenUinList.contains(Long.valueOf(paramLong))) {
            this.forbiddenUinList.remove(Long.valueOf(paramLong));
        }
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildOperationRequest(paramLong, (short) 4075, b);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    public void setHiddenUin(long paramLong, boolean paramBoolean) {
        // The same optimistic pattern as setForbiddenUin, using set id 4078 and hiddenUinList.
        byte b = (byte) (paramBoolean ? 1 : 0);
        if (paramBoolean) {
            if (!this.hiddenUinList.contains(Long.valueOf(paramLong))) {
                this.hiddenUinList.add(Long.valueOf(paramLong));
            }
        } else if (this.hiddenUinList.contains(Long.valueOf(paramLong))) {
            this.hiddenUinList.remove(Long.valueOf(paramLong));
        }
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildOperationRequest(paramLong, (short) 4078, b);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    private void handleSetAuthorityResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        boolean bool = (paramFromServiceMsg.isSuccess()) && (paramObject != null);
        // The request attributes give the default uin, set id and value. A successful reply with a
        // body replaces them with the values the server echoes.
        long l = ((Long) paramToServiceMsg.getAttribute("uin", Long.valueOf(-1L))).longValue();
        short j = ((Short) paramToServiceMsg.getAttribute("subtype", Short.valueOf((short) 0))).shortValue();
        byte b = ((Byte) paramToServiceMsg.getAttribute("operatioin", Byte.valueOf((byte) -1))).byteValue();
        if (!bool) {
            if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "handle0x4ecSetFeedsAuthority failed ######");
            }
        } else {
            oidb_sso.OIDBSSOPkg localOIDBSSOPkg = null;
            try {
                localOIDBSSOPkg = (oidb_sso.OIDBSSOPkg) new oidb_sso.OIDBSSOPkg().mergeFrom((byte[]) paramObject);
            } catch (InvalidProtocolBufferMicroException localInvalidProtocolBufferMicroException) {
                if (QLog.isColorLevel()) {
                    QLog.d("ReadInJoyFeedsManager", 2, "handle0x4ecSetFeedsAuthority exception " + localInvalidProtocolBufferMicroException.getMessage());
                    localInvalidProtocolBufferMicroException.printStackTrace();
                }
                bool = false;
            }
            if (localOIDBSSOPkg != null) {
                bool = localOIDBSSOPkg.uint32_result.get() == 0;
                if (!bool) {
                    // Result 32 returns early, with no rollback and no notification.
                    if (localOIDBSSOPkg.uint32_result.get() == 32) {
                        if (QLog.isColorLevel()) {
                            QLog.d("ReadInJoyFeedsManager", 2, "handle0x4ecSetFeedsAuthority does not need to setAuthority");
                        }
                        return;
                    }
                    if (QLog.isColorLevel()) {
                        QLog.d("ReadInJoyFeedsManager", 2, "handle0x4ecSetFeedsAuthority failed");
                    }
                } else if ((localOIDBSSOPkg.bytes_bodybuffer.has()) && (localOIDBSSOPkg.bytes_bodybuffer.get() != null)) {
                    // The body is read as a 4-byte uin, a 2-byte set id and a 1-byte value, in
                    // ByteBuffer's default big-endian order.
                    ByteBuffer localByteBuffer = ByteBuffer.wrap(localOIDBSSOPkg.bytes_bodybuffer.get().toByteArray());
                    l = Utils.toUnsignedLong(localByteBuffer.getInt());
                    j = localByteBuffer.getShort();
                    b = localByteBuffer.get();
                }
            }
        }
        // Missing or default values mean the change cannot be matched to a list, so nothing is
        // reverted or reported.
        if ((l == -1L) || (l == 0L) || (b == -1) || (j == 0)) {
            if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "handle0x4ecSetFeedsAuthority illegal param uin = " + l + " value = " + (int) b + " setId = " + (int) j);
            }
            return;
        }
        if (!bool) {
            // roll back the local change made when the request was sent
            ArrayList localArrayList;
            if (j == 4078) {
                localArrayList = this.hiddenUinList;
            } else if (j == 4075) {
                localArrayList = this.forbiddenUinList;
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("ReadInJoyFeedsManager", 2, "handle0x4ecSetFeedsAuthority illegal param uin = " + l + " value = " + (int) b + " setId = " + (int) j);
                }
                return;
            }
            // Undoes the optimistic change: a failed add (value 1) removes the uin, and a failed
            // removal (value 0) puts it back.
            if ((b == 1) && (localArrayList.contains(Long.valueOf(l)))) {
                localArrayList.remove(Long.valueOf(l));
            } else if ((b == 0) && (!localArrayList.contains(Long.valueOf(l)))) {
                localArrayList.add(Long.valueOf(l));
            }
        }
        // Listeners are told for set id 4075 or 4078 on success and on failure alike, with the
        // value as a boolean.
        if (j == 4075) {
            ReadInJoyLogicEngineEventDispatcher.getInstance().notifyFirstFlag(bool, l, b == 1);
        } else if (j == 4078) {
            ReadInJoyLogicEngineEventDispatcher.getInstance().notifySecondFlag(bool, l, b == 1);
        }
    }

    private boolean loadAuthorityAsync() {
        // Queues the database load on the executor and returns true without waiting for it.
        this.executor.execute(new ManagerRunTask(this));
        return true;
    }

    /**
     * Keeps a single row: every existing row is updated when any exist, otherwise one is inserted.
     * The method returns false on every path, and the database is closed afterwards.
     */
    private boolean saveAuthorityToDb(int paramInt, String paramString1, String paramString2) {
        SQLiteDatabase localSQLiteDatabase = null;
        Cursor localCursor = null;
        try {
            ContentValues localContentValues = new ContentValues();
            localContentValues.put("query_seq", Integer.valueOf(paramInt));
            localContentValues.put("forbidden_content", paramString1);
            localContentValues.put("hidden_content", paramString2);
            localSQLiteDatabase = this.sqliteHelper.getWritableDatabase();
            localCursor = localSQLiteDatabase.query("readinjoy_feed_authority", null, null, null, null, null, null);
            if (localCursor != null) {
                if (localCursor.getCount() > 0) {
                    localSQLiteDatabase.update("readinjoy_feed_authority", localContentValues, null, null);
                    if (QLog.isColorLevel()) {
                        QLog.d("ReadInJoyFeedsManager", 2, "insertReadInJoyFeedsAuthorityToDB update");
                    }
                } else {
                    localSQLiteDatabase.insert("readinjoy_feed_authority", null, localContentValues);
                    if (QLog.isColorLevel()) {
                        QLog.d("ReadInJoyFeedsManager", 2, "insertReadInJoyFeedsAuthorityToDB insert");
                    }
                }
            } else if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "insertReadInJoyFeedsAuthorityToDB update cursor is empty");
            }
        } catch (Exception localException) {
            if (QLog.isColorLevel()) {
                QLog.d("ReadInJoyFeedsManager", 2, "insertReadInJoyFeedsAuthorityToDB error: " + localException);
            }
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (localSQLiteDatabase != null) {
                localSQLiteDatabase.close();
            }
        }
        return false;
    }

    private int loadAuthorityFromDb() {
        int i = -1;
        SQLiteDatabase localSQLiteDatabase = null;
        Cursor localCursor = null;
        try {
            localSQLiteDatabase = this.sqliteHelper.getReadableDatabase();
            localCursor = localSQLiteDatabase.query("readinjoy_feed_authority", null, null, null, null, null, null);
            if ((localCursor != null) && (localCursor.moveToFirst())) {
                String str1 = localCursor.getString(localCursor.getColumnIndex("forbidden_content"));
                String str2 = localCursor.getString(localCursor.getColumnIndex("hidden_content"));
                i = localCursor.getInt(localCursor.getColumnIndex("query_seq"));
                // Lists are restored only for a positive sequence. They are replaced through a
                // task posted to the handler instead of from this executor thread.
                if (i > 0) {
                    List localObject = !TextUtils.isEmpty(str1) ? splitLikeUins(str1) : null;
                    List localList = !TextUtils.isEmpty(str2) ? splitLikeUins(str2) : null;
                    this.handler.post(new ReplaceCachedListsTask(this, localObject, localList, i));
                }
            } else {
                // When there is no stored row, the result is -1.
                i = -1;
            }
        } catch (Exception localException) {
            // the sequence read so far is returned
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
            if (localSQLiteDatabase != null) {
                localSQLiteDatabase.close();
            }
        }
        return i;
    }

    public void requestAuthority() {
        // Starts a full paged query from sequence 0 and start 0.
        requestAuthoritySync(0, 0);
    }

    private void requestAuthoritySync(int paramInt1, int paramInt2) {
        // The request is only handed to msfService here. The reply comes later through
        // handleServiceMsg.
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildFeedIdListRequest(paramInt1, paramInt2);
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    private void handleQueryAuthorityListResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        cmd0x5d5.RspBody localRspBody = new cmd0x5d5.RspBody();
        int i = ReadInJoyMSFService.parseResponse(paramFromServiceMsg, paramObject, localRspBody);
        if ((i != 0) || (QLog.isColorLevel())) {
            QLog.d("ReadInJoyFeedsManager", 2, "handle0x5d5QueryFeedsAuthorityList, result=" + i);
        }
        if (i != 0) {
            return;
        }
        // a zero "over" flag means more pages follow
        int k = 0;
        if (localRspBody.uint32_over.has()) {
            k = localRspBody.uint32_over.get() == 0 ? 1 : 0;
        }
        int m = -1;
        if (localRspBody.uint32_seq.has()) {
            m = localRspBody.uint32_seq.get();
        }
        int n = -1;
        if (localRspBody.uint32_next_start.has()) {
            n = localRspBody.uint32_next_start.get();
        }
        // A request whose "seq" attribute is 0 starts a fresh pass, so the sets are emptied before
        // its page is added.
        if (((Integer) paramToServiceMsg.getAttributes().get("seq")).intValue() == 0) {
            this.forbiddenUinSet.clear();
            this.hiddenUinSet.clear();
        }
        // Each entry adds its uin to the set for each listed id, 4078 or 4075. Other ids are
        // ignored.
        if (localRspBody.rpt_msg_update_buffer.has()) {
            Iterator localIterator1 = ((List) localRspBody.rpt_msg_update_buffer.get()).iterator();
            while (localIterator1.hasNext()) {
                cmd0x5d5.SnsUpateBuffer localSnsUpateBuffer = (cmd0x5d5.SnsUpateBuffer) localIterator1.next();
                if (localSnsUpateBuffer.uint64_uin.has()) {
                    long l = localSnsUpateBuffer.uint64_uin.get();
                    if (localSnsUpateBuffer.rpt_uin32_idlist.has()) {
                        Iterator localIterator = ((List) localSnsUpateBuffer.rpt_uin32_idlist.get()).iterator();
                        while (localIterator.hasNext()) {
                            Integer localInteger = (Integer) localIterator.next();
                            if (localInteger.intValue() == 4078) {
                                this.hiddenUinSet.add(Long.valueOf(l));
                                continue;
                            }
                            if (localInteger.intValue() == 4075) {
                                this.forbiddenUinSet.add(Long.valueOf(l));
                            }
                        }
                    }
                }
            }
        }
        // When more pages follow and both the sequence and the next start are known, the next page
        // is requested. For example, seq 7 and next start 50 lead to requestAuthoritySync(7, 50).
        if ((k != 0) && (m != -1) && (n != -1)) {
            requestAuthoritySync(m, n);
        } else if (k == 0) {
            if (this.forbiddenUinSet != null) {
                this.forbiddenUinList.clear();
                this.forbiddenUinList.addAll(this.forbiddenUinSet);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyList(this.forbiddenUinList);
            }
            if (this.hiddenUinSet != null) {
                this.hiddenUinList.clear();
                this.hiddenUinList.addAll(this.hiddenUinSet);
                ReadInJoyLogicEngineEventDispatcher.getInstance().notifyListAlt(this.hiddenUinList);
            }
            try {
                saveAuthorityToDb(m, joinLikeUins(this.forbiddenUinList), joinLikeUins(this.hiddenUinList));
            } catch (Exception localException) {
                if (QLog.isColorLevel()) {
                    QLog.d("ReadInJoyFeedsManager", 2, "saveForbiddenAndHiddenListToDb throw exception");
                }
            }
        }
    }

    public void requestAuthorityList() {
        // Sends a guide-feed request for the current account.
        ToServiceMsg localToServiceMsg = FeedPBHelper.buildGuideFeedRequest(this.app.getLongAccountUin());
        this.msfService.sendRequest(localToServiceMsg, this);
    }

    private void handleOtherFeedListResponse(ToServiceMsg paramToServiceMsg, FromServiceMsg paramFromServiceMsg, Object paramObject) {
        cmd0x828.RspBody localRspBody = new cmd0x828.RspBody();
        int i = ReadInJoyMSFService.parseResponse(paramFromServiceMsg, paramObject, localRspBody);
        if ((i != 0) || (QLog.isColorLevel())) {
            QLog.d("ReadInJoyFeedsManager", 2, "handle0x828QueryOtherFeedList, result=" + i);
        }
        if (i == 0) {
            ArrayList localArrayList = new ArrayList();
            if ((localRspBody.rpt_type_info_result.has()) && (localRspBody.rpt_type_info_result.get() != null)) {
                Iterator localIterator = ((List) localRspBody.rpt_type_info_result.get()).iterator();
                while (localIterator.hasNext()) {
                    Feed localFeed = FeedPBHelper.toGuideFeed((cmd0x828.TypeInfo) localIterator.next());
                    if (localFeed != null) {
                        localArrayList.add(localFeed);
                    }
                }
            }
            // An empty or failed response keeps the old guide feeds. A non-empty one replaces them
            // after being sorted, and getFeedList(-1) splices them in on its next call.
            if (localArrayList.size() > 0) {
                FeedPBHelper.sortFeedsByOrder(localArrayList);
                this.guideFeeds.clear();
                this.guideFeeds = localArrayList;
            }
        }
    }

    public boolean removeGuideFeed(long paramLong) {
        // A guide id of -1 means no guide, so nothing is removed.
        if (paramLong == -1L) {
            return false;
        }
        List localList = getFeedList(-1L);
        boolean bool1 = false;
        Iterator localIterator = localList.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            if ((localFeed.mGuideFeedId == paramLong) && (localFeed.mFeedType == 1)) {
                // The loop breaks straight after removing, because calling next() on the iterator
                // after a direct List.remove would throw ConcurrentModificationException.
                bool1 = localList.remove(localFeed);
                break;
            }
        }
        localIterator = this.guideFeeds.iterator();
        while (localIterator.hasNext()) {
            Feed localFeed = (Feed) localIterator.next();
            if ((localFeed.mGuideFeedId == paramLong) && (localFeed.mFeedType == 1)) {
                // Removing the feed from guideFeeds as well stops getFeedList(-1) from inserting
                // it again.
                this.guideFeeds.remove(localFeed);
                break;
            }
        }
        // Listeners are told, and the guide is marked shown, only when the feed was removed from
        // the visible list. Marking it shown also stops handleFeedsListResponse from sending
        // further guide requests.
        if (bool1) {
            ReadInJoyLogicEngineEventDispatcher.getInstance().notifyLongListResult(true, -1L, localList, true, 0);
            ReadInJoyUtils.setFeedGuideShown();
        }
        return bool1;
    }

    // What the manager's tasks (unnamed.*Task, run on its executor or handler) reach of it.

    public static EntityManager getEntityManager(ReadInJoyFeedsManager manager) {
        return manager.entityManager;
    }

    public static ReadInJoyAppInterface getAppInterface(ReadInJoyFeedsManager manager) {
        return manager.app;
    }

    public static Handler getHandler(ReadInJoyFeedsManager manager) {
        return manager.handler;
    }

    /**
     * The cursor value, so a task can query push records beyond it.
     */
    public static long getProcessSeq(ReadInJoyFeedsManager manager) {
        return manager.processSeq;
    }

    /**
     * Moves the cursor forward so the next queryNewMsgRecords skips records already handled.
     */
    public static void setProcessSeq(ReadInJoyFeedsManager manager, long seq) {
        manager.processSeq = seq;
    }

    public static void setAuthoritySeq(ReadInJoyFeedsManager manager, int seq) {
        manager.authoritySeq = seq;
    }

    /**
     * Returns the live list, so changes made through it alter this object's state directly.
     */
    public static List getForbiddenUinListRef(ReadInJoyFeedsManager manager) {
        return manager.forbiddenUinList;
    }

    public static List getHiddenUinList(ReadInJoyFeedsManager manager) {
        return manager.hiddenUinList;
    }

    /**
     * Runs the content-provider query on the caller's thread. The result can be null.
     */
    public static List getNewMsgRecords(ReadInJoyFeedsManager manager) {
        return manager.queryNewMsgRecords();
    }

    /**
     * The arguments map in order to list uin, anchor publish time, anchor feed id and page size
     * for loadFeedsFromDb.
     */
    public static List loadFeedsPage(ReadInJoyFeedsManager manager, long uin, long publishTime, long feedId, int count) {
        return manager.loadFeedsFromDb(uin, publishTime, feedId, count);
    }

    /**
     * Runs the database read on the caller's thread and returns the stored sequence, or -1.
     */
    public static int loadAuthorityFromDb(ReadInJoyFeedsManager manager) {
        return manager.loadAuthorityFromDb();
    }

    /**
     * Sorts, removes duplicates and re-folds the cached list for this uin.
     */
    public static void prepareFeedCache(ReadInJoyFeedsManager manager, long uin) {
        manager.refreshFeedCache(uin);
    }

    /**
     * Schedules the database delete, then removes the feed from the cache and from any fold.
     */
    public static void removeFeed(ReadInJoyFeedsManager manager, long uin, long feedId) {
        manager.removeFeedInternal(uin, feedId);
    }

    public static void addComment(ReadInJoyFeedsManager manager, long uin, FeedComment comment) {
        manager.addCommentLocal(uin, comment);
    }

    public static void saveCommentIfAbsentStatic(ReadInJoyFeedsManager manager, long uin, FeedComment comment) {
        manager.saveCommentIfAbsent(uin, comment);
    }

    public static void removeComment(ReadInJoyFeedsManager manager, long uin, long feedId, String commentId) {
        manager.removeCommentLocal(uin, feedId, commentId);
    }

    public static List getCommentListOf(ReadInJoyFeedsManager manager, long uin, long feedId) {
        return manager.getCommentList(uin, feedId);
    }

    public static void updateLike(ReadInJoyFeedsManager manager, long uin, long feedId, long likeUin, boolean like) {
        manager.updateLikeLocal(uin, feedId, likeUin, like);
    }

    public static List getLikeListOf(ReadInJoyFeedsManager manager, long uin, long feedId) {
        return manager.getLikeList(uin, feedId);
    }

    public static void addLikeUinToList(ReadInJoyFeedsManager manager, List likeList, long uin) {
        manager.addLikeUin(likeList, uin);
    }

    public static void removeLikeUinFromList(ReadInJoyFeedsManager manager, List likeList, long uin) {
        manager.removeLikeUin(likeList, uin);
    }

    public static String buildLikeStorage(ReadInJoyFeedsManager manager, List likeList) {
        return manager.joinLikeUins(likeList);
    }

    public static List splitLikeStorage(ReadInJoyFeedsManager manager, String likeStorage) {
        return manager.splitLikeUins(likeStorage);
    }

    public static void updateLocalLike(ReadInJoyFeedsManager manager, long uin, long feedId, String likeStorage, int likingStatus) {
        manager.updateLocalLike(uin, feedId, likeStorage, likingStatus);
    }

    /**
     * Writes the feed, its like string and its new comments straight to the database on the
     * caller's thread.
     */
    public static void saveFeed(ReadInJoyFeedsManager manager, Feed feed) {
        manager.saveFeedToDb(feed);
    }

    /**
     * Runs the private subtype-aware feed-list handler on the caller's thread.
     */
    public static void handleFeedsListResponse(ReadInJoyFeedsManager manager, ToServiceMsg request, FromServiceMsg response, Object data) {
        manager.handleFeedsListResponse(request, response, data);
    }

    public static void handlePublishFeedResponse(ReadInJoyFeedsManager manager, ToServiceMsg request, FromServiceMsg response, Object data) {
        manager.handlePublishFeedResponse(request, response, data);
    }

    public static void handleCommentResponse(ReadInJoyFeedsManager manager, ToServiceMsg request, FromServiceMsg response, Object data) {
        manager.handleCommentResponse(request, response, data);
    }

    public static void handleDeleteFeedResponse(ReadInJoyFeedsManager manager, ToServiceMsg request, FromServiceMsg response, Object data) {
        manager.handleDeleteFeedResponse(request, response, data);
    }

    public static void handleOtherFeedListResponse(ReadInJoyFeedsManager manager, ToServiceMsg request, FromServiceMsg response, Object data) {
        manager.handleOtherFeedListResponse(request, response, data);
    }

    /**
     * Runs the paged authority handler on the caller's thread, which may send the next page
     * request.
     */
    public static void handleQueryAuthorityListResponse(ReadInJoyFeedsManager manager, ToServiceMsg request, FromServiceMsg response, Object data) {
        manager.handleQueryAuthorityListResponse(request, response, data);
    }

    /**
     * Runs the set-authority handler on the caller's thread, including any rollback of the
     * optimistic change.
     */
    public static void handleSetAuthorityResponse(ReadInJoyFeedsManager manager, ToServiceMsg request, FromServiceMsg response, Object data) {
        manager.handleSetAuthorityResponse(request, response, data);
    }
}
