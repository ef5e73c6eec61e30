/*
 * Keeps an in-memory cache of homework details, per-member feedback and single comments, each in
 * its own map, and keeps the links between them consistent as items are added and removed.
 * Registering a detail also registers its attached feedback. Registering feedback registers every
 * comment in its two lists, and stamps each child with the parent's homework id and member uin on
 * the way down. Removal runs the same cascade and also unhooks the item from the parent object
 * that holds it. Every public method except onDestroy synchronizes on the manager, and the nested
 * calls re-enter that same lock.
 */
package com.tencent.mobileqq.troop.homework.plugin.protocol;

import android.text.TextUtils;

import com.tencent.mobileqq.troop.homework.plugin.base.TroopHomeworkAppInterface;

import cooperation.troop_homework.model.HWCommentItem;
import cooperation.troop_homework.model.HWDetailItem;
import cooperation.troop_homework.model.HWFeedbackItem;
import cooperation.troop_homework.model.HWMultiMediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mqq.manager.Manager;

public class TroopHomeworkManager implements Manager {
    private TroopHomeworkAppInterface appInterface;

    /**
     * Detail items keyed by their hwId, which getDetailItem looks up as a boxed long.
     */
    private Map detailItemMap;
    /**
     * Feedback items keyed by the string hwId, a space, then uin, as built in putFeedbackItem and
     * getFeedbackItem.
     */
    private Map feedbackItemMap;
    /**
     * Comment items keyed by cmId; a comment with a null or empty cmId is never stored here.
     */
    private Map commentItemMap;

    public TroopHomeworkManager(TroopHomeworkAppInterface appInterface) {
        this.appInterface = appInterface;

        detailItemMap = new HashMap();
        feedbackItemMap = new HashMap();
        commentItemMap = new HashMap();
    }

    public synchronized HWDetailItem putDetailItem(HWDetailItem detailItem) {
        if (detailItem == null) return null;

        // add feedback item to feedbackItemMap.
        if (detailItem.feedback != null) {
            // Stamp the feedback before registering it, because its map key and its comments' hwId
            // are taken from this value.
            detailItem.feedback.hwId = detailItem.hwId;
            putFeedbackItem(detailItem.feedback);
        }

        // change hwId of media item.
        if (detailItem.multiMediaItemList != null) {
            // Media attached directly to the detail get an empty cmId and the detail's hwId,
            // unlike comment media, which putCommentItem gives a cmId and hwId -1.
            for (Object mediaItem : detailItem.multiMediaItemList) {
                if (mediaItem == null) {
                    continue;
                }
                ((HWMultiMediaItem) mediaItem).cmId = "";
                ((HWMultiMediaItem) mediaItem).hwId = detailItem.hwId;
            }
        }

        // The new detail replaces any earlier one with the same hwId, and that earlier one is
        // returned, or null if there was none.
        return (HWDetailItem) detailItemMap.put(detailItem.hwId, detailItem);
    }

    public synchronized HWDetailItem removeDetailItem(HWDetailItem detailItem) {
        if (detailItem == null) return null;

        // remove the attached feedback item as well.
        if (detailItem.feedback != null) {
            removeFeedbackItem(detailItem.feedback);
        }
        return (HWDetailItem) detailItemMap.remove(detailItem.hwId);
    }

    public synchronized HWFeedbackItem putFeedbackItem(HWFeedbackItem feedbackItem) {
        if (feedbackItem == null) return null;

        // pass user's info to comment
        if (feedbackItem.commentList != null) {
            for (Object commentItem : feedbackItem.commentList) {
                if (commentItem == null) {
                    continue;
                }
                ((HWCommentItem) commentItem).hwId = feedbackItem.hwId;
                ((HWCommentItem) commentItem).uin = feedbackItem.uin;
                putCommentItem((HWCommentItem) commentItem);
            }
        }

        // pass user's info to feedback
        if (feedbackItem.feedbackList != null) {
            for (Object commentItem : feedbackItem.feedbackList) {
                if (commentItem == null) {
                    continue;
                }
                ((HWCommentItem) commentItem).hwId = feedbackItem.hwId;
                ((HWCommentItem) commentItem).uin = feedbackItem.uin;
                putCommentItem((HWCommentItem) commentItem);
            }
        }

        // For hwId 42 and uin 1001 the key is "42 1001"; the space keeps pairs such as 1 and 23
        // apart from 12 and 3.
        String key = feedbackItem.hwId + " " + feedbackItem.uin;
        return (HWFeedbackItem) feedbackItemMap.put(key, feedbackItem);
    }

    public synchronized HWFeedbackItem removeFeedbackItem(HWFeedbackItem feedbackItem) {
        if (feedbackItem == null) return null;

        // remove comment items of this feedback
        if (feedbackItem.commentList != null) {
            // Walks a copy because removeCommentItem finds the registered feedback by hwId and uin
            // and may remove the comment from this same list while it is being walked.
            for (Object commentItem : new ArrayList(feedbackItem.commentList)) {
                if (commentItem == null) {
                    continue;
                }
                removeCommentItem((HWCommentItem) commentItem);
            }
        }
        if (feedbackItem.feedbackList != null) {
            for (Object commentItem : new ArrayList(feedbackItem.feedbackList)) {
                if (commentItem == null) {
                    continue;
                }
                removeCommentItem((HWCommentItem) commentItem);
            }
        }

        // remove feedback item from parent detail item
        HWDetailItem detailItem = this.getDetailItem(feedbackItem.hwId);
        // The detail's feedback link is cleared only when it belongs to the same member, so
        // removing another member's feedback leaves it attached.
        if (detailItem != null && detailItem.feedback != null && detailItem.feedback.uin == feedbackItem.uin) {
            detailItem.feedback = null;
        }

        String key = feedbackItem.hwId + " " + feedbackItem.uin;
        return (HWFeedbackItem) feedbackItemMap.remove(key);
    }

    public synchronized HWCommentItem putCommentItem(HWCommentItem commentItem) {
        // A comment without a cmId has no key, so it is skipped and null is returned.
        if (commentItem == null || TextUtils.isEmpty(commentItem.cmId)) return null;

        // change cmId of media item.
        if (commentItem.multiMediaItemList != null) {
            // Media owned by a comment take its cmId and hwId -1, the value getDetailItem answers
            // with null.
            for (Object mediaItem : commentItem.multiMediaItemList) {
                if (mediaItem == null) {
                    continue;
                }
                ((HWMultiMediaItem) mediaItem).cmId = commentItem.cmId;
                ((HWMultiMediaItem) mediaItem).hwId = -1;
            }
        }

        return (HWCommentItem) commentItemMap.put(commentItem.cmId, commentItem);
    }

    public synchronized HWCommentItem removeCommentItem(HWCommentItem commentItem) {
        if (commentItem == null || TextUtils.isEmpty(commentItem.cmId)) return null;

        // remove comment item from list
        HWFeedbackItem feedbackItem = this.getFeedbackItem(commentItem.hwId, commentItem.uin);
        if (feedbackItem != null) {
            if (feedbackItem.commentList != null)
                feedbackItem.commentList.remove(commentItem);
            if (feedbackItem.feedbackList != null)
                feedbackItem.feedbackList.remove(commentItem);
        }

        return (HWCommentItem) commentItemMap.remove(commentItem.cmId);
    }

    public synchronized HWDetailItem getDetailItem(long hwId) {
        // -1 is the hwId putCommentItem gives comment media, so it returns null without a lookup.
        if (hwId == -1) return null;
        return (HWDetailItem) detailItemMap.get(hwId);
    }

    public synchronized HWFeedbackItem getFeedbackItem(long hwId, long uin) {
        // If either part is -1, null is returned before any key is built.
        if (hwId == -1 || uin == -1) return null;
        String key = hwId + " " + uin;
        return (HWFeedbackItem) feedbackItemMap.get(key);
    }

    public synchronized HWCommentItem getCommentItem(String cmId) {
        // Mirrors putCommentItem: a null or empty cmId is never a key, so null is returned.
        if (TextUtils.isEmpty(cmId)) return null;
        return (HWCommentItem) commentItemMap.get(cmId);
    }

    /**
     * Empties the feedback and comment maps.
     */
    public synchronized void clear() {
        if (feedbackItemMap != null) {
            feedbackItemMap.clear();
        }
        if (commentItemMap != null) {
            commentItemMap.clear();
        }
    }

    @Override
    public void onDestroy() {
    }
}
