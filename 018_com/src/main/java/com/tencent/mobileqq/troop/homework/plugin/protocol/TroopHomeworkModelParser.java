/*
 * Converts homework protobuf responses into the cooperation model objects, and converts comment
 * models back into protobuf for sending. Every parse method copies only the fields whose has() is
 * true, so unset fields keep the model's defaults. parseDetail calls parseFeedback, which uses
 * parseCommentList and parseComment. Rich content arrives as a UTF-8 JSON string in a bytes field,
 * and HWMultiMediaItem parses it into media item lists. toCommentInfo goes the other way: it
 * writes the media both as that JSON text and as typed entries built by toMultiMedia.
 */
package com.tencent.mobileqq.troop.homework.plugin.protocol;

import android.text.TextUtils;

import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.pb.PBRepeatMessageField;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.Feedback.HwCommentInfo;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.Feedback.HwFeedback;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.Homework.HwDetailRsp;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.RichText.Attach;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.RichText.MultiMedia;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.RichText.Picture;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.RichText.Video;
import com.tencent.mobileqq.troop.homework.plugin.protocol.pb.RichText.Voice;

import cooperation.troop_homework.model.HWCommentItem;
import cooperation.troop_homework.model.HWDetailItem;
import cooperation.troop_homework.model.HWFeedbackItem;
import cooperation.troop_homework.model.HWMultiMediaItem;

import java.util.ArrayList;
import java.util.List;

public class TroopHomeworkModelParser {
    /**
     * Returns null for a null or unset message. hwId is never set here;
     * TroopHomeworkManager.putDetailItem copies it in from the parent detail.
     */
    public static HWFeedbackItem parseFeedback(HwFeedback feedback) {
        if (feedback == null || !feedback.has()) return null;

        HWFeedbackItem feedbackItem = new HWFeedbackItem();
        if (feedback.uin.has()) {
            feedbackItem.uin = feedback.uin.get();
        }
        if (feedback.nick.has()) {
            feedbackItem.nickname = feedback.nick.get();
        }
        if (feedback.head.has()) {
            feedbackItem.thumbnailUrl = feedback.head.get();
        }
        if (feedback.status.has()) {
            feedbackItem.status = feedback.status.get();
        }
        if (feedback.remind_ts.has()) {
            feedbackItem.remindTimestamp = feedback.remind_ts.get();
        }
        if (feedback.review_ts.has()) {
            feedbackItem.reviewTimestamp = feedback.review_ts.get();
        }
        // content.main becomes feedbackList and content.comment becomes commentList; when content
        // is unset, both lists keep the model's defaults.
        if (feedback.content.has()) {
            feedbackItem.feedbackList = parseCommentList(feedback.content.main);
            feedbackItem.commentList = parseCommentList(feedback.content.comment);
        }
        return feedbackItem;
    }

    /**
     * A null field gives null and an unset field gives an empty list. Entries that parse to null
     * are dropped, so the result can be shorter than the field.
     */
    public static List parseFeedbackList(PBRepeatMessageField pb) {
        if (pb == null) return null;

        List feedbackItemList = new ArrayList();
        if (pb.has()) {
            for (Object feedback : pb.get()) {
                HWFeedbackItem feedbackItem = parseFeedback(((HwFeedback) feedback));
                if (feedbackItem != null) {
                    feedbackItemList.add(feedbackItem);
                }
            }
        }
        return feedbackItemList;
    }

    /**
     * Returns null for a null or unset message. When id is unset, cmId stays at the model's
     * default, and putCommentItem refuses to cache it if that is empty.
     */
    public static HWCommentItem parseComment(HwCommentInfo commentInfo) {
        if (commentInfo == null || !commentInfo.has()) return null;

        HWCommentItem commentItem = new HWCommentItem();
        if (commentInfo.id.has()) {
            commentItem.cmId = commentInfo.id.get();
        }
        if (commentInfo.text.has()) {
            // The text bytes hold the media list as JSON; an empty string leaves
            // multiMediaItemList unset instead of parsing it.
            String jsonString = commentInfo.text.get().toStringUtf8();
            if (!TextUtils.isEmpty(jsonString)) {
                commentItem.multiMediaItemList = HWMultiMediaItem.parseHWMultiMediaItemList(jsonString);
            }
        }
        if (commentInfo.createts.has()) {
            commentItem.createTimestamp = commentInfo.createts.get();
        }
        if (commentInfo.modifyts.has()) {
            commentItem.modifyTimestamp = commentInfo.modifyts.get();
        }
        return commentItem;
    }

    /**
     * Same rules as parseFeedbackList: a null field gives null, an unset field gives an empty
     * list, and null results are skipped.
     */
    public static List parseCommentList(PBRepeatMessageField pb) {
        if (pb == null) return null;

        List commentItemList = new ArrayList();
        if (pb.has()) {
            for (Object commentInfo : pb.get()) {
                HWCommentItem commentItem = parseComment(((HwCommentInfo) commentInfo));
                if (commentItem != null) {
                    commentItemList.add(commentItem);
                }
            }
        }
        return commentItemList;
    }

    /**
     * commentItem must not be null. id is written only for a non-empty cmId, while both timestamps
     * are always written, even when they are still at their defaults.
     */
    public static HwCommentInfo toCommentInfo(HWCommentItem commentItem) {
        HwCommentInfo commentInfo = new HwCommentInfo();
        if (!TextUtils.isEmpty(commentItem.cmId)) {
            commentInfo.id.set(commentItem.cmId);
        }
        commentInfo.createts.set(commentItem.createTimestamp);
        commentInfo.modifyts.set(commentItem.modifyTimestamp);
        if (commentItem.multiMediaItemList != null) {
            // The media list is sent twice: as JSON in text, the form parseComment reads back, and
            // as typed entries in multi_media.
            commentInfo.text.set(ByteStringMicro.copyFromUtf8(HWMultiMediaItem.formatListToJsonString(commentItem.multiMediaItemList)));
            commentInfo.multi_media.set(toMultiMedia(commentItem.multiMediaItemList));
        }
        return commentInfo;
    }

    /**
     * Builds typed media entries by item type: 1 adds a Picture to pic, 2 a Voice to voice and 3 a
     * Video to video. Types outside 1 to 4 fall to default and are skipped. itemList and its
     * elements must be non-null, because each element is cast and read without checks.
     */
    public static MultiMedia toMultiMedia(List itemList) {
        MultiMedia multiMedia = new MultiMedia();
        for (Object item : itemList) {
            switch (((HWMultiMediaItem) item).type) {
                case 1: {
                    Picture picture = new Picture();
                    picture.url.set(((HWMultiMediaItem) item).url);
                    picture.size.set(((HWMultiMediaItem) item).picSize);
                    multiMedia.pic.add(picture);
                    break;
                }
                case 2: {
                    Voice voice = new Voice();
                    voice.url.set(((HWMultiMediaItem) item).url);
                    voice.time.set(((HWMultiMediaItem) item).time);
                    voice.size.set(((HWMultiMediaItem) item).size);
                    multiMedia.voice.add(voice);
                    break;
                }
                case 3: {
                    Video video = new Video();
                    video.url.set(((HWMultiMediaItem) item).url);
                    video.title.set(((HWMultiMediaItem) item).title);
                    video.summary.set(((HWMultiMediaItem) item).summary);
                    video.pic.set(((HWMultiMediaItem) item).picUrl);
                    video.type.set(((HWMultiMediaItem) item).videoType);
                    video.realurl.set(((HWMultiMediaItem) item).readUrl);
                    multiMedia.video.add(video);
                    break;
                }
                case 4: {
                    Attach attach = new Attach();
                    attach.name.set(((HWMultiMediaItem) item).name);
                    attach.url.set(((HWMultiMediaItem) item).url);
                    attach.size.set(((HWMultiMediaItem) item).size);
                    attach.busid.set(((HWMultiMediaItem) item).busid);
                    break;
                }
                default:
                    break;
            }
        }
        return multiMedia;
    }

    /**
     * Returns null for a null or unset response. Otherwise each set field is copied onto a new
     * HWDetailItem, and hwId keeps its default when id is unset.
     */
    public static HWDetailItem parseDetail(HwDetailRsp detailRsp) {
        if (detailRsp == null || !detailRsp.has()) return null;

        HWDetailItem detailItem = new HWDetailItem();
        if (detailRsp.id.has()) {
            detailItem.hwId = detailRsp.id.get();
        }
        if (detailRsp.puin.has()) {
            detailItem.pubUin = detailRsp.puin.get();
        }
        if (detailRsp.course_id.has()) {
            detailItem.courseId = detailRsp.course_id.get();
        }
        if (detailRsp.course_name.has()) {
            detailItem.courseName = detailRsp.course_name.get();
        }
        if (detailRsp.title.has()) {
            detailItem.title = detailRsp.title.get();
        }
        if (detailRsp.content.has()) {
            // Same JSON handling as a comment's text: the content bytes decode to the media list,
            // and an empty string leaves it unset.
            String jsonString = detailRsp.content.get().toStringUtf8();
            if (!TextUtils.isEmpty(jsonString)) {
                detailItem.multiMediaItemList = HWMultiMediaItem.parseHWMultiMediaItemList(jsonString);
            }
        }
        if (detailRsp.date.has()) {
            detailItem.date = detailRsp.date.get();
        }
        if (detailRsp.tscreate.has()) {
            detailItem.createTimestamp = detailRsp.tscreate.get();
        }
        if (detailRsp.need_feedback.has()) {
            detailItem.needFeedback = detailRsp.need_feedback.get();
        }
        if (detailRsp.push_time.has()) {
            detailItem.pushTimestamp = detailRsp.push_time.get();
        }
        if (detailRsp.feedback_time.has()) {
            detailItem.feedbackTimestamp = detailRsp.feedback_time.get();
        }
        if (detailRsp.status.has()) {
            detailItem.status = detailRsp.status.get();
        }
        if (detailRsp.pnick_name.has()) {
            detailItem.pubNickname = detailRsp.pnick_name.get();
        }
        if (detailRsp.feedback.has()) {
            // The nested feedback is parsed without an hwId; putDetailItem fills it in from this
            // detail before caching.
            detailItem.feedback = parseFeedback((HwFeedback) detailRsp.feedback.get());
        }
        if (detailRsp.course_pic.has()) {
            detailItem.coursePicUrl = detailRsp.course_pic.get();
        }
        return detailItem;
    }
}
