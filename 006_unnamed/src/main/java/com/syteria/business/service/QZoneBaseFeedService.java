/*
 * Keeps an in-memory feed list and a per-owner database cache in step while the user comments,
 * replies, likes, deletes or publishes on this device. A typical mutator locates a feed with
 * findFeed, which searches the memory list first and then queries the database cache by key. It
 * edits the feed's comment, reply, like or picture data, writes it back with updateFeed or
 * deleteFeed, and calls notifyDataChanged. Every database access goes through getDbCache, which
 * reopens the cache held in FeedCacheHolder when the owner fields change or the cache is closed.
 * Subclasses supply the live list, feed type, user key and change notification, and receive
 * observer events through onServiceEvent after onNotify posts them to CommonTaskThread.
 */
package com.syteria.business.service;

import NS_MOBILE_FEEDS.single_feed;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.CellCommentInfo;
import com.syteria.business.datamodel.CellPictureInfo;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.business.datamodel.tools.FeedDataCalculateHelper;
import com.syteria.business.task.QZoneQueueTask;
import com.syteria.business.task.QZoneUploadPicTask;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.cache.database.DbCacheManager;
import com.syteria.util.ImageUtil;
import com.syteria.util.Pair;
import com.syteria.util.image.ImageInfo;
import com.syteria.util.observers.Observer;
import com.syteria.util.observers.SimpleObservable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.FeedCacheHolder;
import unnamed.ServiceEventTask;

/**
 * The literals 4 and 1 that later code compares against getFeedType() equal CMD_TYPE_FEED_DETAIL
 * and CMD_TYPE_PASSIVE_FEED.
 */
public abstract class QZoneBaseFeedService extends SimpleObservable implements IQZoneServiceListener, Observer {
    public static final int CMD_TYPE_ACTIVE_FEED = 0;
    public static final int CMD_TYPE_APP_LIST = 3;
    public static final int CMD_TYPE_FEED_DETAIL = 4;
    public static final int CMD_TYPE_PASSIVE_FEED = 1;
    public static final int CMD_TYPE_PROFILE_FEED = 2;
    /**
     * ownerId and ownerUin together pick which database cache getDbCache opens. Changing either
     * one makes the next database access reopen the cache for the new owner.
     */
    protected long ownerId;
    protected long ownerUin = 0;
    /**
     * Remembers the owner the current database cache was opened for, so refreshCacheHolder can
     * tell when that cache is stale.
     */
    protected FeedCacheHolder cacheHolder = new FeedCacheHolder();

    /**
     * Reopens the cache only when something differs: the holder's owner uin or id no longer
     * matches this service's, or its cache is null or reports closed. Otherwise the existing cache
     * is reused. For example, if ownerUin changes from 0 to a real uin, the next getDbCache call
     * replaces dbCache with one opened for that uin and getUserKey(). A null holder is ignored.
     */
    private void refreshCacheHolder(FeedCacheHolder cacheHolder) {
        if (cacheHolder != null && (this.ownerUin != cacheHolder.ownerUin || this.ownerId != cacheHolder.ownerId || cacheHolder.dbCache == null || cacheHolder.dbCache.isClosed())) {
            cacheHolder.ownerUin = this.ownerUin;
            cacheHolder.ownerId = this.ownerId;
            cacheHolder.dbCache = CacheManager.getDbCacheService().getCacheManager(BusinessFeedData.class, this.ownerUin, getUserKey());
        }
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * key is used as the ugc key and clientKey as the feed key when searching. The feed's comment
     * list is copied, extended and then reassigned instead of being appended to in place, so
     * anyone still holding the old list does not see it change. The new comment's commentKey is
     * the time argument, and updateComment later matches on that value.
     */
    protected void addComment(String key, String time, String text, String clientKey) {
        BusinessFeedData feed = findFeed(key, clientKey, false);
        if (feed != null) {
            ArrayList<Comment> comments = new ArrayList<>();
            CellCommentInfo info = feed.getCommentInfo();
            if (info.comments != null) {
                comments.addAll(info.comments);
            }
            createComment(feed, comments, text, time);
            info.comments = comments;
            // The origin feed's list gets its own copy of the comment, except when getFeedType()
            // is 4.
            if (getFeedType() != 4 && feed.originalFeed != null) {
                comments = new ArrayList<>();
                CellCommentInfo originInfo = feed.getOriginalFeed().getCommentInfo();
                if (originInfo.comments != null) {
                    comments.addAll(originInfo.comments);
                }
                createComment(feed, comments, text, time);
                originInfo.comments = comments;
            }
            // The counter rises once, on the feed's own info, even when the comment was also added
            // to the origin list.
            info.commentNum++;
            updateFeed(feed);
            notifyDataChanged();
        }
    }

    /**
     * Finds the local comment whose commentKey equals time, which is the key addComment stored. On
     * success it keeps the comment and records the server id in extra. On failure it drops the
     * comment and lowers commentNum. Only the feed's own list is searched. The feed is saved and
     * listeners are notified even when nothing matched.
     */
    protected void updateComment(String key, String time, boolean success, String id, String clientKey) {
        BusinessFeedData feed = findFeed(key, clientKey, false);
        if (feed != null) {
            ArrayList<Comment> comments = feed.getCommentInfo().comments;
            if (comments != null && !comments.isEmpty()) {
                // ArrayList.clone is shallow: the Comment objects are shared, so the edits in the
                // success branch are already visible through the stored list without reassigning
                // it.
                ArrayList<Comment> newComments = (ArrayList) comments.clone();
                int size = newComments.size();
                for (int i = 0; i < size; i++) {
                    Comment comment = (Comment) newComments.get(i);
                    if (comment.commentKey != null && comment.commentKey.equals(time)) {
                        if (success) {
                            comment.extra = id;
                            comment.isLocal = false;
                        } else {
                            // Removing from the list being looped over is fine here because the
                            // break follows right after.
                            newComments.remove(comment);
                            feed.getCommentInfo().comments = newComments;
                            feed.getCommentInfo().commentNum--;
                        }
                        break;
                    }
                }
            }
            updateFeed(feed);
            notifyDataChanged();
        }
    }

    /**
     * The arguments reach appendReply in a different order: this method's extra becomes the reply
     * text, and time becomes reply.extra. reply.extra is the value updateReply and removeReplyFrom
     * later match. The own list gets the reply first, then a copy is added to the origin feed
     * unless getFeedType() is 4.
     */
    protected void addReply(String key, String time, String commentId, String extra, User user, String clientKey) {
        BusinessFeedData feed = findFeed(key, clientKey, false);
        if (feed != null) {
            ArrayList<Comment> newComments = new ArrayList<>();
            CellCommentInfo commentInfo = feed.getCommentInfo();
            // Replies go to the feed's own comment list; the origin copy is handled below.
            if (commentInfo.comments != null) {
                newComments.addAll(commentInfo.comments);
            }
            appendReply(feed, newComments, user, extra, commentId, time, null);
            commentInfo.comments = newComments;
            if (getFeedType() != 4 && feed.originalFeed != null) {
                newComments = new ArrayList<>();
                CellCommentInfo originInfo = feed.getOriginalFeed().getCommentInfo();
                if (originInfo.comments != null) {
                    newComments.addAll(originInfo.comments);
                }
                // Only the origin pass gets a map. Here a reply whose parent comment is not in the
                // list is parked under commentId in the origin's repliesByCommentId. In the
                // own-list pass such a reply is not stored anywhere.
                appendReply(feed, newComments, user, extra, commentId, time, feed.getOriginalFeed().getAllCommentData().repliesByCommentId);
                originInfo.comments = newComments;
            }
            updateFeed(feed);
            notifyDataChanged();
        }
    }

    /**
     * clientKey is passed as the ugc key and time as the feed key. When the feed's own comment
     * list is null, the origin list is used instead, and appendPoint records which one so the
     * right commentNum is lowered. The matching comment is found by extra == commentId, and then
     * the reply by extra.
     */
    protected void updateReply(String clientKey, String extra, boolean success, String commentId, String time, String id) {
        BusinessFeedData feed = findFeed(clientKey, time, false);
        if (feed != null) {
            boolean appendPoint = false;
            List<Comment> comments = feed.getCommentInfo().comments;
            if (comments == null) {
                comments = feed.getOriginalFeed().getCommentInfo().comments;
                appendPoint = true;
            }
            if (!(comments == null || comments.size() == 0)) {
                int size = comments.size();
                for (int i = 0; i < size; i++) {
                    Comment comment = (Comment) comments.get(i);
                    if (comment.extra != null && comment.extra.equals(commentId)) {
                        // Success edits the shared Reply object, so the change shows in
                        // comment.replies even though the copied list is only installed on
                        // failure.
                        if (!(comment.replies == null || comment.replies.size() <= 0)) {
                            List<Reply> replies = new ArrayList<>(comment.replies);
                            int sizeReply = replies.size();
                            for (int j = 0; j < sizeReply; j++) {
                                Reply reply = (Reply) replies.get(j);
                                if (reply.extra != null && reply.extra.equals(extra)) {
                                    if (success) {
                                        reply.isPrivate = false;
                                        reply.replyId = id;
                                    } else {
                                        replies.remove(reply);
                                        comment.replies = replies;
                                        comment.replyCount--;
                                        // A local comment left with no replies is taken out of the
                                        // live list. A local comment here is one appendReply
                                        // created to carry the reply. For example, if a pending
                                        // reply fails on such a placeholder, both the reply and
                                        // the comment disappear and the count drops by one.
                                        if (replies.isEmpty() && comment.isLocal) {
                                            comments.remove(comment);
                                            if (appendPoint) {
                                                feed.getOriginalFeed().getCommentInfo().commentNum--;
                                            } else {
                                                feed.getCommentInfo().commentNum--;
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
            updateFeed(feed);
            notifyDataChanged();
        }
    }

    /**
     * time is stored as whole seconds in text, so 12345678 ms gives "12345". removeMatchingComment
     * compares exactly this form with String.valueOf(time). The author identity is the logged-in
     * uin and nickname, with "我" passed as the fallback argument to getNickname.
     */
    private void createComment(BusinessFeedData feed, List<Comment> comments, String text, String key) {
        Comment comment = new Comment();
        comment.time = String.valueOf(System.currentTimeMillis() / 1000);
        comment.isLocal = true;
        comment.content = text;
        comment.commentKey = key;
        comment.replyCount = 0;
        comment.replies = null;
        comment.user = new User();
        comment.user.setIdentity(LoginData.getInstance().getUin(), LoginData.getInstance().getNickname("我"));
        comments.add(comment);
    }

    /**
     * replyId holds the reply text and extra the key used for later matching. For an empty list, a
     * placeholder comment is created. If the feed has no summary, the placeholder itself holds the
     * text as the current user and the Reply object is not attached. Otherwise it shows the
     * summary as targetUser's comment with the reply as its single entry. For a non-empty list,
     * the reply is appended to the comment whose extra equals commentId, or put into replyMap when
     * there is no such comment.
     */
    private void appendReply(BusinessFeedData feed, List<Comment> comments, User targetUser, String replyId, String commentId, String extra, HashMap<String, List<Reply>> replyMap) {
        Reply reply = new Reply();
        reply.replyUser = new User();
        reply.replyUser.setIdentity(LoginData.getInstance().getUin(), LoginData.getInstance().getNickname("我"));
        reply.content = replyId;
        reply.isPrivate = true;
        reply.targetUser = targetUser;
        reply.extra = extra;
        Comment comment = null;
        if (comments == null || comments.isEmpty()) {
            comment = new Comment();
            comment.time = String.valueOf(System.currentTimeMillis() / 1000);
            comment.isLocal = true;
            comment.extra = commentId;
            if (TextUtils.isEmpty(feed.summary)) {
                comment.content = replyId;
                comment.extra = commentId;
                comment.replyCount = 0;
                comment.replies = null;
                comment.user = new User();
                comment.user.setIdentity(LoginData.getInstance().getUin(), LoginData.getInstance().getNickname("我"));
            } else {
                comment.content = feed.summary;
                comment.user = targetUser;
                comment.extra = commentId;
                comment.replies = new ArrayList<>();
                comment.replies.add(reply);
                comment.replyCount = 1;
            }
            comments.add(comment);
            // This always raises the feed's own commentNum, even when comments is the origin copy
            // passed from addReply.
            feed.getCommentInfo().commentNum++;
            return;
        }
        // An empty commentId never matches, so the reply goes to replyMap under that key, or is
        // dropped when replyMap is null.
        if (!TextUtils.isEmpty(commentId)) {
            for (Comment comment2 : comments) {
                if (commentId.equals(comment2.extra)) {
                    comment = comment2;
                    break;
                }
            }
        }
        if (comment != null) {
            ArrayList<Reply> replies = new ArrayList<>();
            if (comment.replies != null) {
                replies.addAll(comment.replies);
            }
            replies.add(reply);
            comment.replies = replies;
            comment.replyCount++;
        } else if (replyMap != null) {
            List<Reply> repliesInMap;
            if (replyMap.containsKey(commentId)) {
                repliesInMap = replyMap.get(commentId);
            } else {
                repliesInMap = new ArrayList<>();
                replyMap.put(commentId, repliesInMap);
            }
            repliesInMap.add(reply);
        }
    }

    /**
     * Does nothing when the stored like state already equals liked. Liking puts the current user
     * at the front and raises likeNum. For example, 3 likes without the user becomes 4 with the
     * user at index 0. Unliking removes the first entry with the user's uin and lowers the count.
     * If users is null, unliking only flips isLiked.
     */
    public void setLike(String id, boolean liked, String clientKey) {
        BusinessFeedData feed = findFeed(id, clientKey, false);
        if (feed != null && feed.getLikeInfo().isLiked != liked) {
            ArrayList<User> users = feed.getLikeInfo().likeUsers;
            if (liked) {
                User user = new User();
                user.uin = LoginData.getInstance().getUin();
                user.nickname = LoginData.getInstance().getNickname("我");
                if (users != null) {
                    for (User temp : users) {
                        if (temp.uin == LoginData.getInstance().getUin()) {
                            // If the user is already in the list, the method returns before
                            // isLiked is set or the feed is saved.
                            return;
                        }
                    }
                } else {
                    users = new ArrayList<>();
                    feed.getLikeInfo().likeUsers = users;
                }
                users.add(0, user);
                feed.getLikeInfo().likeNum++;
            } else if (users != null) {
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).uin == LoginData.getInstance().getUin()) {
                        users.remove(i);
                        feed.getLikeInfo().likeNum--;
                        break;
                    }
                }
            }
            feed.getLikeInfo().isLiked = liked;
            updateFeed(feed);
            notifyDataChanged();
        }
    }

    /**
     * The lookup uses key as the ugc key only; clientKey is not used to find the feed. When
     * neither memory nor the database finds a feed, rows whose client_key equals clientKey are
     * deleted directly. Listeners are notified in every case.
     */
    protected void removeFeedByKey(String key, String clientKey) {
        BusinessFeedData feed = findFeed(key, null, false);
        if (feed != null) {
            List<BusinessFeedData> list = getFeedList();
            if (!(list == null || list.isEmpty())) {
                list.remove(feed);
            }
            deleteFeed(feed);
        } else if (!TextUtils.isEmpty(clientKey)) {
            DbCacheManager dbCache = getDbCache();
            if (dbCache != null) {
                dbCache.delete("client_key='" + escapeSql(clientKey) + "'");
            }
        }
        notifyDataChanged();
    }

    /**
     * Tries the feed's own comments and the origin's comments, and each successful removal lowers
     * its own counter. When the comment existed only in the origin list, the own counter is
     * lowered as well. For example, with the comment only in the origin list, both counts drop by
     * one. Feeds whose appId is 334 also allow a match by time.
     */
    protected void deleteComment(String id, String commentId, String clientKey, int time) {
        BusinessFeedData feed = findFeed(id, clientKey, false);
        if (feed != null) {
            boolean matchTime = false;
            if (feed.getFeedCommInfo().appId == 334) {
                matchTime = true;
            }
            CellCommentInfo commentInfo = feed.getCommentInfo();
            boolean deleted = removeMatchingComment(commentId, commentInfo, time, matchTime);
            boolean deletedFromOrigin = removeMatchingComment(commentId, feed.getOriginalFeed().getCommentInfo(), time, matchTime);
            if (!deleted && deletedFromOrigin && feed.originalFeed != null) {
                commentInfo.commentNum--;
            }
            updateFeed(feed);
            notifyDataChanged();
        }
    }

    /**
     * Removes at most one comment, the first one whose extra or commentKey equals commentId. In
     * time mode it may instead remove a comment that has no extra and whose time text equals time;
     * for example, time 12345 matches a comment.time of "12345". An empty commentId returns false
     * before time matching is tried. The return value tells deleteComment whether this list
     * changed.
     */
    private boolean removeMatchingComment(String commentId, CellCommentInfo commentInfo, int time, boolean matchTime) {
        if (commentInfo == null || commentInfo.comments == null || commentInfo.comments.isEmpty() || TextUtils.isEmpty(commentId)) {
            return false;
        }
        boolean deleted = false;
        ArrayList<Comment> newComments = (ArrayList) commentInfo.comments.clone();
        int size = newComments.size();
        for (int i = 0; i < size; i++) {
            Comment comment = (Comment) newComments.get(i);
            if (commentId.equals(comment.extra) || commentId.equals(comment.commentKey)) {
                deleted = true;
                newComments.remove(comment);
                commentInfo.commentNum--;
                commentInfo.comments = newComments;
            } else if (matchTime && TextUtils.isEmpty(comment.extra) && String.valueOf(time).equals(comment.time)) {
                deleted = true;
                newComments.remove(comment);
                commentInfo.commentNum--;
                commentInfo.comments = newComments;
            }
            if (deleted) {
                break;
            }
        }
        return deleted;
    }

    /**
     * Uses the own comment list, or the origin list when the own one is empty, and then always
     * processes the origin list as well. When the own list is empty, the origin info is handled by
     * both calls.
     */
    protected void removeReply(String id, String commentId, String extra, String clientKey) {
        BusinessFeedData feed = findFeed(id, clientKey, false);
        if (feed != null) {
            CellCommentInfo feedComment = feed.getCommentInfo();
            CellCommentInfo commentInfo = feedComment;
            if (feedComment.comments == null || feedComment.comments.isEmpty()) {
                commentInfo = feed.getOriginalFeed().getCommentInfo();
            }
            removeReplyFrom(commentId, extra, commentInfo);
            removeReplyFrom(commentId, extra, feed.getOriginalFeed().getCommentInfo());
            updateFeed(feed);
            notifyDataChanged();
        }
    }

    /**
     * Finds the comment whose extra equals commentId, then removes the first reply matching extra
     * and lowers replyCount. The copied reply list is installed even when no reply matched.
     */
    private void removeReplyFrom(String commentId, String extra, CellCommentInfo commentInfo) {
        if (commentInfo != null && commentInfo.comments != null && !commentInfo.comments.isEmpty()) {
            List<Comment> comments = commentInfo.comments;
            Comment comment = null;
            if (!TextUtils.isEmpty(commentId)) {
                Iterator it = comments.iterator();
                while (it.hasNext()) {
                    Comment temp = (Comment) it.next();
                    if (commentId.equals(temp.extra)) {
                        comment = temp;
                        break;
                    }
                }
            }
            if (comment != null && comment.replies != null && !comment.replies.isEmpty() && extra != null) {
                List<Reply> newReplies = new ArrayList<>(comment.replies);
                Iterator it2 = newReplies.iterator();
                while (it2.hasNext()) {
                    Reply reply = (Reply) it2.next();
                    // A reply matches by replyId or extra; a confirmed reply has the server id stored
                    // in replyId.
                    if (extra.equals(reply.replyId) || extra.equals(reply.extra)) {
                        comment.replyCount--;
                        newReplies.remove(reply);
                        break;
                    }
                }
                comment.replies = newReplies;
            }
        }
    }

    /**
     * Builds a local feed keyed by time from the images' paths. It uses the first image's
     * description as its text, and passes the album id and name so setPictures can add the album
     * tip. The feed goes to the head of the memory list and into the database, then event 9 is
     * sent. With an empty list, the text is empty and no picture info is set.
     */
    protected void publishImageFeed(String time, List<ImageInfo> list, String key, long albumId, String albumName) {
        BusinessFeedData result = createLocalFeed(time, key);
        List<String> imagePaths = new ArrayList<>();
        for (ImageInfo info : list) {
            imagePaths.add(info.path);
        }
        setPictures(result, "", imagePaths != null && list.size() > 0 ? ((ImageInfo) list.get(0)).description : "", imagePaths, albumId, albumName);
        List<BusinessFeedData> feedList = getFeedList();
        if (feedList != null) {
            feedList.add(0, result);
        }
        addFeed(result);
        notifyDataChanged();
        notifyEvent(9);
    }

    // Trims surrounding whitespace; leading whitespace is only cut up to its last line break.
    protected String trimText(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        int start = 0;
        int end = text.length();
        for (int i = 0; i < end; i++) {
            char c = text.charAt(i);
            if (!(c == ' ' || c == 13 || c == 10 || c == 9)) {
                break;
            } else if (c == 10) {
                start = i + 1;
            }
        }
        for (int i2 = end - 1; i2 >= 0; i2--) {
            char c2 = text.charAt(i2);
            if (!(c2 == ' ' || c2 == 13 || c2 == 10 || c2 == 9)) {
                end = i2 + 1;
                break;
            }
        }
        return text.substring(start, end);
    }

    /**
     * Same flow as publishImageFeed, but with album id 0 and no album name, so no album tip is
     * set. The text is trimmed and event 1 is sent.
     */
    protected void publishPhotoFeed(String time, String text, List<String> list, String key) {
        BusinessFeedData result = createLocalFeed(time, key);
        setPictures(result, "", trimText(text), list, 0, "");
        List<BusinessFeedData> feedList = getFeedList();
        if (feedList != null) {
            feedList.add(0, result);
        }
        addFeed(result);
        notifyDataChanged();
        notifyEvent(1);
    }

    /**
     * Uses one prepared PictureItem instead of file paths and sends event 36.
     */
    protected void publishPictureFeed(String time, String text, PictureItem item, String key) {
        BusinessFeedData result = createLocalFeed(time, key);
        setSinglePicture(result, "", trimText(text), item, 0, "");
        List<BusinessFeedData> feedList = getFeedList();
        if (feedList != null) {
            feedList.add(0, result);
        }
        addFeed(result);
        notifyDataChanged();
        notifyEvent(36);
    }

    /**
     * If clone throws a RuntimeException, the caller's own object is stored instead. The memory
     * slot is the one whose clientKey equals feedId, and the replacement keeps the old entry's
     * time. The database row is updated by client_key even when memory had no match. Listeners are
     * notified only if a database cache exists.
     */
    protected void replaceFeed(String feedId, BusinessFeedData newFeed) {
        if (newFeed != null) {
            try {
                newFeed = newFeed.clone();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            int index = indexOfFeed(feedId);
            if (index != -1) {
                List<BusinessFeedData> feedList = getFeedList();
                if (feedList != null) {
                    BusinessFeedData oldFeed = feedList.set(index, newFeed);
                    if (oldFeed != null) {
                        newFeed.getFeedCommInfo().time = oldFeed.getFeedCommInfo().time;
                    }
                }
            }
            DbCacheManager dbCache = getDbCache();
            if (dbCache != null) {
                dbCache.updateData(newFeed, "client_key='" + escapeSql(feedId) + "'");
                notifyDataChanged();
            }
        }
    }

    /**
     * While an upload-picture task still has uploads left (leftCount > 0), the method returns
     * before anything is removed. Otherwise a pending local feed is dropped from memory. Database
     * rows with the task's client key are deleted whether or not the feed was found or pending.
     */
    protected void cancelQueuedFeed(QZoneQueueTask task) {
        if (task != null) {
            BusinessFeedData feed = findLocalFeed(task.localId);
            if (feed != null && feed.getLocalInfo().isPending()) {
                if (task instanceof QZoneUploadPicTask) {
                    long taskId = ((QZoneUploadPicTask) task).getTaskId();
                    if (QZoneUploadPicTask.uploadTaskFlag.containsKey(taskId) && QZoneUploadPicTask.uploadTaskFlag.get(taskId).leftCount > 0) {
                        return;
                    }
                }
                List<BusinessFeedData> feedList = getFeedList();
                if (feedList != null) {
                    feedList.remove(feed);
                }
                notifyDataChanged();
            }
            deleteFeedsWhere("client_key='" + escapeSql(task.localId) + "'");
        }
    }

    /**
     * id is used as the ugc key. Only the first picture whose id equals picId is removed. If that
     * leaves no pictures, the whole feed is dropped from memory and the database instead of being
     * saved.
     */
    protected void removePicture(String id, String picId) {
        BusinessFeedData feed = findFeed(id, null, false);
        if (feed != null) {
            Pair info = FeedDataCalculateHelper.getCellPictureInfo(feed);
            if (info != null && info.first != null && ((CellPictureInfo) info.first).pictures != null) {
                ArrayList<PictureItem> pictures = ((CellPictureInfo) info.first).pictures;
                for (int i = 0; i < pictures.size(); i++) {
                    PictureItem picture = (PictureItem) pictures.get(i);
                    if (picture != null && picture.id.equals(picId)) {
                        pictures.remove(i);
                        break;
                    }
                }
                if (pictures.size() > 0) {
                    updateFeed(feed);
                } else {
                    List<BusinessFeedData> feedList = getFeedList();
                    if (feedList != null) {
                        feedList.remove(feed);
                    }
                    deleteFeed(feed);
                }
                notifyDataChanged();
            }
        }
    }

    /**
     * Matches clientKey and requires fakeType 0, the value createLocalFeed assigns. Only the
     * memory list is searched, and the first match wins.
     */
    protected BusinessFeedData findLocalFeed(String clientKey) {
        if (TextUtils.isEmpty(clientKey)) {
            return null;
        }
        List<BusinessFeedData> feedList = getFeedList();
        if (feedList == null || feedList.isEmpty()) {
            return null;
        }
        BusinessFeedData feed = null;
        for (BusinessFeedData item : feedList) {
            if (clientKey.equals(item.getFeedCommInfo().clientKey) && item.getLocalInfo().fakeType == 0) {
                feed = item;
                break;
            }
        }
        return feed;
    }

    /**
     * Matches on clientKey alone, with no fakeType filter. Returns -1 for an empty key, an empty
     * list or no match.
     */
    protected int indexOfFeed(String clientKey) {
        if (TextUtils.isEmpty(clientKey)) {
            return -1;
        }
        List<BusinessFeedData> feedList = getFeedList();
        if (feedList == null || feedList.isEmpty()) {
            return -1;
        }
        int size = feedList.size();
        for (int i = 0; i < size; i++) {
            if (clientKey.equals(feedList.get(i).getFeedCommInfo().clientKey)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Without a clientKey, the proto is converted to a BusinessFeedData only to read its ugc and
     * feed keys. With a clientKey, only the feed key is searched, which works for local feeds
     * because createLocalFeed sets the feed key and the client key to the same value.
     */
    protected BusinessFeedData findFeedByProto(single_feed stSingleFeed, String clientKey, boolean onlyHitMemoryCache) {
        String ugcKey;
        String feedKey;
        if (TextUtils.isEmpty(clientKey)) {
            BusinessFeedData bizFeed = BusinessFeedData.createFrom(stSingleFeed);
            ugcKey = bizFeed.getFeedCommInfo().encryptedUgcKey;
            feedKey = bizFeed.getFeedCommInfo().encryptedFeedsKey;
        } else {
            ugcKey = null;
            feedKey = clientKey;
        }
        return findFeed(ugcKey, feedKey, onlyHitMemoryCache);
    }

    /**
     * For feed type 1, both keys must be non-empty and both must match. For other types, either
     * key matching is enough. The database fallback builds the same condition: type 1 with "a" and
     * "b" gives ugc_key='a' AND feed_key='b'. Another type with a null ugcKey and "b" gives
     * feed_key='b'. For type 1 with only ugcKey set, memory cannot match, but the query still runs
     * on ugc_key alone.
     */
    protected BusinessFeedData findFeed(String ugcKey, String feedKey, boolean onlyHitMemoryCache) {
        List<BusinessFeedData> feedList = getFeedList();
        BusinessFeedData hitFeed = null;
        if (!(feedList == null || feedList.isEmpty())) {
            int size = feedList.size();
            for (int i = 0; i < size; i++) {
                BusinessFeedData feed = feedList.get(i);
                if (getFeedType() == 1 ? !TextUtils.isEmpty(ugcKey) && ugcKey.equals(feed.getFeedCommInfo().encryptedUgcKey) && !TextUtils.isEmpty(feedKey) && feedKey.equals(feed.getFeedCommInfo().encryptedFeedsKey) : !TextUtils.isEmpty(ugcKey) && ugcKey.equals(feed.getFeedCommInfo().encryptedUgcKey) || !TextUtils.isEmpty(feedKey) && feedKey.equals(feed.getFeedCommInfo().encryptedFeedsKey)) {
                    hitFeed = feed;
                    break;
                }
            }
        }
        // Returns the memory result, which may be null, for a hit, a memory-only request, or when
        // there is no database cache.
        if (onlyHitMemoryCache || getDbCache() == null || hitFeed != null) {
            return hitFeed;
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(ugcKey)) {
            sb.append("ugc_key='" + escapeSql(ugcKey) + "'");
        }
        if (getFeedType() == 1 && !TextUtils.isEmpty(feedKey)) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(" AND ");
            }
            sb.append("feed_key='" + escapeSql(feedKey) + "'");
        } else if (!TextUtils.isEmpty(feedKey)) {
            if (!TextUtils.isEmpty(sb)) {
                sb.append(" OR ");
            }
            sb.append("feed_key='" + escapeSql(feedKey) + "'");
        }
        return queryFeed(sb.toString());
    }

    /**
     * The one time value is stored as the feed key, ugc key and client key, so lookups by any of
     * them find the feed. Its feed time is in milliseconds, unlike the seconds stored on comments.
     * It is marked as having a local copy and as not synced. userKey goes into the user's ext
     * info.
     */
    protected BusinessFeedData createLocalFeed(String time, String userKey) {
        BusinessFeedData feed = new BusinessFeedData();
        feed.getFeedCommInfo().encryptedFeedsKey = time;
        feed.getFeedCommInfo().encryptedUgcKey = time;
        feed.getFeedCommInfo().clientKey = time;
        feed.getLocalInfo().fakeType = 0;
        feed.getFeedCommInfo().feedsType = 6;
        feed.getLocalInfo().hasLocalCopy = true;
        feed.getLocalInfo().isSynced = false;
        long uin = LoginData.getInstance().getUin();
        feed.getFeedCommInfo().time = System.currentTimeMillis();
        feed.getUser().setExtInfo(userKey);
        feed.getUser().setIdentity(uin, LoginData.getInstance().getNickname("我"));
        return feed;
    }

    /**
     * Decodes only the image bounds, not the pixels. When readPictureDegree reports 90 or 270,
     * width and height are swapped; 180 leaves them as they are. Exceptions are swallowed, and
     * whatever the options hold at that point is returned.
     */
    private BitmapFactory.Options readImageBounds(String imagePath) {
        int degree = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            options.inJustDecodeBounds = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
                degree = ImageUtil.readPictureDegree(imagePath);
            }
            if (degree % 180 != 0) {
                int tempValue = options.outHeight;
                options.outHeight = options.outWidth;
                options.outWidth = tempValue;
            }
        } catch (Exception e) {
        }
        return options;
    }

    /**
     * The picture's clientKey has the form uin_albumId_feedClientKey; uin 10001, album 0 and feed
     * key "t1" give "10001_0_t1". With a null item, no picture info is set, but the text fields
     * are still written. titleText is always blank here.
     */
    protected void setSinglePicture(BusinessFeedData feed, String summary, String text, PictureItem item, long albumId, String albumName) {
        if (item != null) {
            CellPictureInfo info = new CellPictureInfo();
            info.pictures = new ArrayList<>();
            item.clientKey = LoginData.getInstance().getUin() + "_" + albumId + "_" + feed.getFeedCommInfo().clientKey;
            info.pictures.add(item);
            feed.setPictureInfo(info);
        }
        feed.getTitleInfo().titleSubText = summary;
        feed.summary = text;
        feed.getTitleInfo().titleText = "";
    }

    protected void setPictures(BusinessFeedData feed, String summary, String text, List<String> list, long albumId, String albumName) {
        String sendSummary = "";
        if (list != null) {
            int count = list.size();
            if (count > 0) {
                CellPictureInfo pictureInfo = new CellPictureInfo();
                int targetCount = Math.min(count, 9);
                pictureInfo.pictures = new ArrayList<>();
                for (int i = 0; i < targetCount; i++) {
                    String imagePath = (String) list.get(i);
                    if (!TextUtils.isEmpty(imagePath)) {
                        BitmapFactory.Options options = readImageBounds(imagePath);
                        if (!URLUtil.isNetworkUrl(imagePath) && !imagePath.startsWith("file://")) {
                            imagePath = "file://" + imagePath;
                        }
                        PictureItem item = new PictureItem();
                        item.originUrl = new PictureUrl();
                        item.originUrl.url = imagePath;
                        if (options != null) {
                            item.originUrl.width = options.outWidth;
                            item.originUrl.height = options.outHeight;
                            if ("image/gif".equalsIgnoreCase(options.outMimeType)) {
                                item.originUrl.type = 2;
                            }
                        }
                        item.thumbUrl = item.originUrl;
                        item.middleUrl = item.originUrl;
                        item.hdUrl = item.originUrl;
                        item.bigUrl = item.originUrl;
                        item.localPath = imagePath;
                        item.clientKey = LoginData.getInstance().getUin() + "_" + albumId + "_" + feed.getFeedCommInfo().clientKey;
                        pictureInfo.pictures.add(item);
                    }
                }
                feed.setPictureInfo(pictureInfo);
                if (!TextUtils.isEmpty(albumName)) {
                    sendSummary = "" + "共上传" + list.size() + "张照片到《" + albumName + "》";
                    pictureInfo.hasTip = true;
                }
            }
        }
        feed.getTitleInfo().titleSubText = summary;
        feed.summary = text;
        feed.getTitleInfo().titleText = sendSummary;
    }

    /**
     * Looks up each picture's upload URL by its clientKey. If that fails, it tries a key generated
     * from the origin URL and adopts that key when it is found. Only the thumb, middle and origin
     * URLs are set, but items built by setPictures share one PictureUrl, so their hd and big URLs
     * change too. Empty URLs are skipped.
     */
    protected void applyUploadedUrls(CellPictureInfo cellPictureInfo, HashMap<String, String> uploadUrls) {
        if (cellPictureInfo != null && uploadUrls != null && cellPictureInfo.pictures != null) {
            int size = cellPictureInfo.pictures.size();
            for (int i = 0; i < size; i++) {
                PictureItem item = cellPictureInfo.pictures.get(i);
                String uploadUrl = null;
                if (uploadUrls.containsKey(item.clientKey)) {
                    uploadUrl = uploadUrls.get(item.clientKey);
                } else {
                    String localFileId = FeedDataCalculateHelper.generateClientKey(item.originUrl.url);
                    if (uploadUrls.containsKey(localFileId)) {
                        item.clientKey = localFileId;
                        uploadUrl = uploadUrls.get(item.clientKey);
                    }
                }
                if (!TextUtils.isEmpty(uploadUrl)) {
                    item.thumbUrl.url = uploadUrl;
                    item.middleUrl.url = uploadUrl;
                    item.originUrl.url = uploadUrl;
                }
            }
        }
    }

    /**
     * The list is filtered as a copy and then refilled in place, so holders of the same list
     * object see the removal. Rows with feed_fake_type=2 are deleted from the database as well.
     */
    protected void removeFakeFeeds() {
        List<BusinessFeedData> list = getFeedList();
        if (list != null && !list.isEmpty()) {
            ArrayList<BusinessFeedData> temp = new ArrayList(list);
            Iterator it = temp.iterator();
            while (it.hasNext()) {
                if (((BusinessFeedData) it.next()).getLocalInfo().fakeType == 2) {
                    it.remove();
                }
            }
            list.clear();
            list.addAll(temp);
        }
        deleteFeedsWhere("feed_fake_type=2");
    }

    /**
     * Empties the memory list and the cache data, but leaves the cache open and observers
     * registered.
     */
    public void clearAll() {
        List<BusinessFeedData> dataList = getFeedList();
        if (dataList != null) {
            dataList.clear();
        }
        DbCacheManager feedCache = getDbCache();
        if (feedCache != null) {
            feedCache.clearData();
        }
        notifyDataChanged();
    }

    /**
     * Closes the cache and clears the holder. A later getDbCache call reopens a cache whenever the
     * holder's cache is null or reports closed.
     */
    public void destroy() {
        List<BusinessFeedData> feedList = getFeedList();
        if (feedList != null) {
            feedList.clear();
        }
        DbCacheManager dbCache = getDbCache();
        if (dbCache != null) {
            dbCache.close();
        }
        this.cacheHolder.clear();
        QZoneBusinessService.getInstance().getWriteOperationService().unregisterAll(this);
        notifyDataChanged();
    }

    /**
     * Counts and positions come from the database cache, not the memory list. Without a cache,
     * these methods return 0 and null.
     */
    public int getFeedCount() {
        DbCacheManager dbCache = getDbCache();
        return dbCache != null ? dbCache.getCount() : 0;
    }

    public BusinessFeedData getFeedAt(int position) {
        DbCacheManager dbCache = getDbCache();
        return dbCache != null ? (BusinessFeedData) dbCache.getData(position) : null;
    }

    protected void addFeed(BusinessFeedData feed) {
        if (feed != null) {
            List<BusinessFeedData> list = new ArrayList<>();
            list.add(feed);
            saveFeeds(list);
        }
    }

    protected void saveFeeds(List<BusinessFeedData> list) {
        DbCacheManager dbCache = getDbCache();
        if (dbCache != null && list != null && !list.isEmpty()) {
            dbCache.insertDataList(list, 1);
        }
    }

    /**
     * The extra string is reset before each write. The row is matched by feed_key, which for local
     * feeds is their time key.
     */
    protected void updateFeed(BusinessFeedData feed) {
        feed.setExtraString("");
        DbCacheManager dbCache = getDbCache();
        if (!(dbCache == null || feed == null)) {
            dbCache.updateData(feed, "feed_key='" + escapeSql(feed.getFeedCommInfo().encryptedFeedsKey) + "'");
        }
    }

    protected void deleteFeed(BusinessFeedData feed) {
        if (feed != null) {
            deleteFeedsWhere("feed_key='" + escapeSql(feed.getFeedCommInfo().encryptedFeedsKey) + "'");
        }
    }

    protected void deleteFeedsWhere(String where) {
        DbCacheManager dbCache = getDbCache();
        if (dbCache != null) {
            dbCache.delete(where);
        }
    }

    protected BusinessFeedData queryFeed(String where) {
        DbCacheManager dbCache = getDbCache();
        return dbCache == null ? null : (BusinessFeedData) dbCache.queryData(where);
    }

    /**
     * Checking the owner on every access lets a change to ownerUin or ownerId take effect at the
     * next database operation, with no explicit reopen call.
     */
    protected DbCacheManager getDbCache() {
        refreshCacheHolder(this.cacheHolder);
        return this.cacheHolder.dbCache;
    }

    /** Posts an event to this service's observers on the main thread, where the screens redraw their lists. */
    protected void postEvent(final Object sender, final int eventId, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                notifyObservers(sender, eventId, args);
            }
        });
    }

    /**
     * Does not handle the event inline: it wraps this service and the event data in a
     * ServiceEventTask and posts it to CommonTaskThread.
     */
    @Override
    public void onNotify(Object event, int eventType, Object... params) {
        CommonTaskThread.post(new ServiceEventTask(this, event, eventType, params));
    }

    /**
     * Must return the live list, or null. Many methods add to, remove from or clear it in place
     * and do not store it back.
     */
    protected abstract List<BusinessFeedData> getFeedList();

    /**
     * Compared with 1 in findFeed, to require both keys, and with 4, to skip editing origin
     * comments.
     */
    protected abstract int getFeedType();

    /**
     * Passed, along with ownerUin, when the database cache is opened.
     */
    protected abstract String getUserKey();

    /**
     * Called after each change to the list or the cache so subclasses can refresh their views.
     */
    protected abstract void notifyDataChanged();

    public abstract void onServiceEvent(Object obj, int i, Object[] objArr);
}
