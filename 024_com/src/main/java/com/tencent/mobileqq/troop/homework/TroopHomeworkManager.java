/*
 * Caches homework details, feedback entries and comments in three maps, with every method
 * synchronized on the manager so they share one lock. Adding a detail cascades into its feedback,
 * and adding feedback cascades into its comments and replies; each step copies the parent's ids
 * onto the children first. Removal cascades the same way, and it also unlinks children from their
 * cached parents. Lookups treat -1 as no id, and an empty commentId as no key.
 */
package com.tencent.mobileqq.troop.homework;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.troop.homework.model.HWCommentItem;
import com.tencent.mobileqq.troop.homework.model.HWDetailItem;
import com.tencent.mobileqq.troop.homework.model.HWFeedbackItem;
import com.tencent.mobileqq.troop.homework.model.HWMultiMediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mqq.manager.Manager;

public class TroopHomeworkManager implements Manager {

    /**
     * Keyed by the boxed hwId, so a new detail with the same id replaces the old one.
     */
    private Map detailMap;

    // Keyed by "hwId targetUin".
    private Map feedbackMap;
    /**
     * Keyed by commentId; comments and replies share this map, so a reply with the same id as a
     * comment overwrites it.
     */
    private Map commentMap;

    private QQAppInterface app;

    @Override // mqq.manager.Manager
    public void onDestroy() {
    }

    public TroopHomeworkManager(QQAppInterface app) {
        this.app = app;
        this.detailMap = new HashMap();
        this.feedbackMap = new HashMap();
        this.commentMap = new HashMap();
    }

    /**
     * Returns the detail previously cached under this hwId, or null. The feedback gets the
     * detail's hwId before it is added, so its map key and its comments' ids match this detail.
     */
    public synchronized HWDetailItem addDetailItem(HWDetailItem item) {
        if (item == null) {
            return null;
        }
        if (item.feedback != null) {
            item.feedback.hwId = item.hwId;
            addFeedbackItem(item.feedback);
        }
        if (item.mediaList != null) {
            for (HWMultiMediaItem mediaItem : item.mediaList) {
                if (mediaItem != null) {
                    // Detail media carry the detail's hwId; comment media instead get the comment
                    // id as key and -1 as hwId in addCommentItem.
                    mediaItem.key = "";
                    mediaItem.hwId = item.hwId;
                }
            }
        }
        return (HWDetailItem) this.detailMap.put(Long.valueOf(item.hwId), item);
    }

    /**
     * Removes whatever is cached under this hwId, even if it is a different object from the one
     * passed in.
     */
    public synchronized HWDetailItem removeDetailItem(HWDetailItem item) {
        if (item == null) {
            return null;
        }
        if (item.feedback != null) {
            removeFeedbackItem(item.feedback);
        }
        return (HWDetailItem) this.detailMap.remove(Long.valueOf(item.hwId));
    }

    /**
     * Comments and replies get this feedback's hwId and targetUin so that removeCommentItem can
     * later find this feedback again. A comment with an empty commentId stays in the list but is
     * not put in commentMap.
     */
    public synchronized HWFeedbackItem addFeedbackItem(HWFeedbackItem item) {
        if (item == null) {
            return null;
        }
        if (item.commentList != null) {
            for (HWCommentItem commentItem : item.commentList) {
                if (commentItem != null) {
                    commentItem.hwId = item.hwId;
                    commentItem.targetUin = item.targetUin;
                    addCommentItem(commentItem);
                }
            }
        }
        if (item.replyList != null) {
            for (HWCommentItem replyItem : item.replyList) {
                if (replyItem != null) {
                    replyItem.hwId = item.hwId;
                    replyItem.targetUin = item.targetUin;
                    addCommentItem(replyItem);
                }
            }
        }
        // For hwId 42 and targetUin 10001 the key is "42 10001"; getFeedbackItem builds the same
        // string.
        String key = item.hwId + " " + item.targetUin;
        return (HWFeedbackItem) this.feedbackMap.put(key, item);
    }

    public synchronized HWFeedbackItem removeFeedbackItem(HWFeedbackItem item) {
        if (item == null) {
            return null;
        }
        if (item.commentList != null) {
            // removeCommentItem also removes the item from this same list when the feedback is
            // still cached, so this loop iterates over a copy of the list.
            for (HWCommentItem commentItem : (List<HWCommentItem>) new ArrayList(item.commentList)) {
                if (commentItem != null) {
                    removeCommentItem(commentItem);
                }
            }
        }
        if (item.replyList != null) {
            for (HWCommentItem replyItem : (List<HWCommentItem>) new ArrayList(item.replyList)) {
                if (replyItem != null) {
                    removeCommentItem(replyItem);
                }
            }
        }
        // The detail's reference is cleared only when it points at this member's feedback, so
        // removing another member's feedback leaves it in place.
        HWDetailItem detailItem = getDetailItem(item.hwId);
        if (detailItem != null && detailItem.feedback != null && detailItem.feedback.targetUin == item.targetUin) {
            detailItem.feedback = null;
        }
        String key = item.hwId + " " + item.targetUin;
        return (HWFeedbackItem) this.feedbackMap.remove(key);
    }

    public synchronized HWCommentItem addCommentItem(HWCommentItem item) {
        if (item == null) {
            return null;
        }
        if (TextUtils.isEmpty(item.commentId)) {
            return null;
        }
        if (item.mediaList != null) {
            for (HWMultiMediaItem mediaItem : item.mediaList) {
                if (mediaItem != null) {
                    mediaItem.key = item.commentId;
                    // getDetailItem returns null for -1, so comment media never resolve to a
                    // detail through hwId.
                    mediaItem.hwId = -1L;
                }
            }
        }
        return (HWCommentItem) this.commentMap.put(item.commentId, item);
    }

    public synchronized HWCommentItem removeCommentItem(HWCommentItem item) {
        if (item == null) {
            return null;
        }
        if (TextUtils.isEmpty(item.commentId)) {
            return null;
        }
        // If the feedback is not cached, or either id is -1, no list is touched and only the map
        // entry is dropped.
        HWFeedbackItem feedbackItem = getFeedbackItem(item.hwId, item.targetUin);
        if (feedbackItem != null) {
            if (feedbackItem.commentList != null) {
                // List.remove drops only the first element equal to the item.
                feedbackItem.commentList.remove(item);
            }
            if (feedbackItem.replyList != null) {
                feedbackItem.replyList.remove(item);
            }
        }
        return (HWCommentItem) this.commentMap.remove(item.commentId);
    }

    public synchronized HWDetailItem getDetailItem(long hwId) {
        if (hwId == -1) {
            return null;
        }
        return (HWDetailItem) this.detailMap.get(Long.valueOf(hwId));
    }

    public synchronized HWFeedbackItem getFeedbackItem(long hwId, long targetUin) {
        if (hwId != -1 && targetUin != -1) {
            return (HWFeedbackItem) this.feedbackMap.get(hwId + " " + targetUin);
        }
        return null;
    }

    public synchronized HWCommentItem getCommentItem(String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return null;
        }
        return (HWCommentItem) this.commentMap.get(commentId);
    }

    /**
     * detailMap is left as is, so cached details still hold their feedback objects after this
     * runs.
     */
    public synchronized void clearFeedbackAndComments() {
        if (this.feedbackMap != null) {
            this.feedbackMap.clear();
        }
        if (this.commentMap != null) {
            this.commentMap.clear();
        }
    }
}
