/*
 * Turns one server story-message protobuf into a flat record for the message-notify list. The
 * constructor checks the optional info sub-messages in a fixed order (like, comment, publish,
 * official, share, medal, vote, grade, photo, challenge). It copies fields only from the first one
 * present and sets messageType to a code for that kind and variant; if none is present the record
 * is marked invalid. Video details, feed id, message id and source fields are then read no matter
 * which branch ran. The thumbnail URL and display time are derived on first request and cached.
 */
package com.tencent.biz.qqstory.storyHome.messagenotify;

import android.text.TextUtils;

import com.tencent.biz.qqstory.boundaries.StoryApi;
import com.tencent.biz.qqstory.model.item.StoryVideoItem$InteractPasterLayout;
import com.tencent.biz.qqstory.model.item.StoryVideoItem$PollLayout;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$ShareGroupInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryChallengeInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryCommentInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryGradeInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryLikeInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryMedalInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryMessage;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryOfficialInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryPhotoTogetherInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryPublishInfo;
import com.tencent.biz.qqstory.network.pb.qqstory_710_message$StoryVoteInfo;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.qphone.base.util.QLog;

public class MessageData
{
    public boolean bigV;
    public boolean challengeCommentDeleted;
    public String challengeFeedId;
    public boolean challengeVideoDeleted;
    /**
     * Stays -1 unless a comment or challenge message supplies a real id.
     */
    public int commentId = -1;
    public String content;
    /**
     * Set by the official or medal branch, then overwritten by the attached video's cover whenever
     * video_info is present; read only through getThumbnailUrl.
     */
    private String coverUrl;
    public String feedId;
    public String gradeQuestion;
    public int gradeOption;
    public int messageId;
    /**
     * Kind code chosen in the constructor: 1 like, 2 or 3 comment (without or with a reply
     * target), 4 publish, 5 official, 6 to 9 and 11 share operations, 10 medal, 12 to 14 vote, 15
     * to 17 grade, 18 photo, 19 challenge; it stays 0 for an unlisted share operation or when no
     * branch matches.
     */
    public int messageType;
    public String nickPostfix;
    public String officialContent;
    public long officialUin;
    public String photoFeedId;
    public boolean photoCommentDeleted;
    public String replyUnionId;
    public boolean replyBigV;
    public String shareName;
    public String shareNewName;
    public String shareUnionId;
    public int shareType;
    public int srcType;
    public long srcUid;
    public int atVideoTs;
    /**
     * Cache filled by the first getThumbnailUrl call.
     */
    private String thumbnailUrl;
    /**
     * Cache filled by the first getTimeText call.
     */
    private String timeText;
    public long time;
    public int type;
    public String unionId;
    /**
     * Cleared only when the message carries none of the known info sub-messages; even then the
     * video and top-level fields are still filled.
     */
    public boolean valid = true;
    public boolean videoDeleted;
    public String vid;
    public String videoUnionId;
    public String voteAnswer;
    public String voteAttr;
    public String pasterAttr;
    public StoryVideoItem$InteractPasterLayout interactPasterLayout;
    public String voteQuestion;
    public StoryVideoItem$PollLayout pollLayout;
    public int urlType;
    public String jumpUrl;
    
    /**
     * Only the first present info branch in this chain is read, so a message carrying two kinds
     * keeps just the earlier one.
     */
    public MessageData(qqstory_710_message$StoryMessage message)
    {
        if (message.like_info.has())
        {
            qqstory_710_message$StoryLikeInfo info = message.like_info.get();
            this.unionId = info.union_id.get().toStringUtf8();
            // Seconds are scaled to milliseconds; the long literal makes the multiply happen in
            // long, so 1,600,000,000 becomes 1,600,000,000,000 without int overflow.
            this.time = (info.like_time.get() * 1000L);
            // Integer flags count as true only when equal to 1, so 0, 2 or an unset field all give
            // false.
            this.bigV = info.is_bigv.get() == 1;
            this.messageType = 1;
            this.type = info.type.get();
            this.shareName = info.share_name.get().toStringUtf8();
            this.shareUnionId = info.share_union_id.get().toStringUtf8();
            this.shareType = info.share_type.get();
        }
        else if (message.comment_info.has())
        {
            qqstory_710_message$StoryCommentInfo info = message.comment_info.get();
            this.unionId = info.union_id.get().toStringUtf8();
            this.time = (info.comment_time.get() * 1000L);
            this.bigV = info.is_bigv.get() == 1;
            // Here videoDeleted is taken from the comment's comment_del flag.
            this.videoDeleted = info.comment_del.get() == 1;
            this.content = info.content.get().toStringUtf8();
            this.commentId = info.comment_id.get();
            // A comment counts as a reply when either reply_uid or reply_union_id is set; only
            // then are the reply fields read and messageType becomes 3 instead of 2.
            if ((!info.reply_uid.has()) && (!info.reply_union_id.has())) {
                this.messageType = 2;
            } else {
                this.replyUnionId = info.reply_union_id.get().toStringUtf8();
                this.replyBigV = info.reply_is_bigv.get() == 1;
                this.messageType = 3;
            }
            this.type = info.type.get();
            this.shareName = info.share_name.get().toStringUtf8();
            this.shareUnionId = info.share_union_id.get().toStringUtf8();
            this.shareType = info.share_type.get();
        }
        else if (message.publish_info.has())
        {
            qqstory_710_message$StoryPublishInfo info = message.publish_info.get();
            this.unionId = info.union_id.get().toStringUtf8();
            this.time = (info.publish_time.get() * 1000L);
            this.bigV = info.is_bigv.get() == 1;
            this.messageType = 4;
            // video_del is honoured only when the field is present and equals 1.
            this.videoDeleted = info.video_del.has() && info.video_del.get() == 1;
            this.shareName = info.share_name.get().toStringUtf8();
            this.shareUnionId = info.share_union_id.get().toStringUtf8();
            this.shareType = info.share_type.get();
        }
        else if (message.official_info.has())
        {
            qqstory_710_message$StoryOfficialInfo info = message.official_info.get();
            this.officialUin = info.official_uin.get();
            this.unionId = info.union_id.get().toStringUtf8();
            this.jumpUrl = info.jump_url.get().toStringUtf8();
            this.urlType = info.url_type.get();
            this.officialContent = info.content.get().toStringUtf8();
            this.time = (info.push_time.get() * 1000L);
            this.bigV = info.is_bigv.get() == 1;
            // A cover read here is replaced later if the message also has video_info.
            this.coverUrl = message.official_info.cover_url.get().toStringUtf8();
            this.messageType = 5;
        }
        else if (message.share_info.has())
        {
            qqstory_710_message$ShareGroupInfo info = message.share_info.get();
            this.unionId = info.union_id.get().toStringUtf8();
            this.shareName = info.share_name.get().toStringUtf8();
            // oper_type 1, 2 and 4 also build display text from a string resource formatted with
            // the group name (the new name for 2); 3 leaves content null; any other value leaves
            // messageType at 0 and content null.
            switch (info.oper_type.get())
            {
            case 1: 
                this.messageType = 6;
                this.content = StoryApi.getString(2131497389, new Object[] { this.shareName });
                break;
            case 2: 
                this.messageType = 7;
                this.shareNewName = info.share_new_name.get().toStringUtf8();
                this.content = StoryApi.getString(2131497390, new Object[] { this.shareNewName });
                break;
            case 3: 
                this.messageType = 8;
                break;
            case 4: 
                this.messageType = 9;
                this.content = StoryApi.getString(2131497391, new Object[] { this.shareName });
                break;
            case 5: 
                this.messageType = 11;
                this.content = "已将你踢出圈子";
                break;
            default: 
                break;
            }
            this.time = (info.push_time.get() * 1000L);
            this.bigV = info.is_bigv.get() == 1;
            this.shareUnionId = info.share_union_id.get().toStringUtf8();
            this.shareType = info.share_type.get();
        }
        else if (message.medal_info.has())
        {
            qqstory_710_message$StoryMedalInfo info = message.medal_info.get();
            this.unionId = info.union_id.get().toStringUtf8();
            this.time = (info.push_time.get() * 1000L);
            this.content = info.content.get().toStringUtf8();
            this.bigV = info.is_bigv.get() == 1;
            this.coverUrl = info.cover_url.get().toStringUtf8();
            this.messageType = 10;
        }
        else if (message.vote_info.has())
        {
            qqstory_710_message$StoryVoteInfo info = message.vote_info.get();
            this.unionId = info.union_id.get().toStringUtf8();
            this.time = (info.vote_time.get() * 1000L);
            this.bigV = info.is_bigv.get() == 1;
            this.videoDeleted = info.video_del.has() && info.video_del.get() == 1;
            this.voteQuestion = info.vote_question.get().toStringUtf8();
            this.voteAnswer = info.vote_answer.get().toStringUtf8();
            this.nickPostfix = info.nick_postfix.get().toStringUtf8();
            // vote_type 1 takes precedence over is_my_vote: vote_type 1 with is_my_vote 1 still
            // gives 12; otherwise is_my_vote 1 gives 13 and anything else 14.
            if (info.vote_type.get() == 1) {
                this.messageType = 12;
            } else if (info.is_my_vote.get() == 1) {
                this.messageType = 13;
            } else {
                this.messageType = 14;
            }
        }
        else if (message.grade_info.has())
        {
            qqstory_710_message$StoryGradeInfo info = message.grade_info.get();
            this.unionId = info.union_id.get().toStringUtf8();
            this.time = (info.grade_time.get() * 1000L);
            this.bigV = info.is_bigv.get() == 1;
            this.videoDeleted = info.video_del.has() && info.video_del.get() == 1;
            this.gradeQuestion = info.grade_question.get().toStringUtf8();
            this.gradeOption = info.grade_option.get();
            this.nickPostfix = info.nick_postfix.get().toStringUtf8();
            // Same precedence as the vote branch: grade_type 1 gives 15, otherwise is_my_grade 1
            // gives 16 and anything else 17.
            if (info.grade_type.get() == 1) {
                this.messageType = 15;
            } else if (info.is_my_grade.get() == 1) {
                this.messageType = 16;
            } else {
                this.messageType = 17;
            }
        }
        else if (message.photo_info.has())
        {
            qqstory_710_message$StoryPhotoTogetherInfo info = message.photo_info.get();
            this.unionId = info.union_id.get().toStringUtf8();
            this.time = (info.photo_time.get() * 1000L);
            this.bigV = info.is_bigv.get() == 1;
            this.videoDeleted = info.video_del.has() && info.video_del.get() == 1;
            // Both deletion flags need the field present and equal to 1.
            this.photoCommentDeleted = info.comment_del.has() && info.comment_del.get() == 1;
            this.photoFeedId = info.photo_feed_id.get().toStringUtf8();
            this.atVideoTs = info.at_video_ts.get();
            this.messageType = 18;
        }
        else if (message.chall_info.has())
        {
            // Unlike most branches this one reads no is_bigv or share fields, so bigV stays false
            // and the share fields stay null.
            qqstory_710_message$StoryChallengeInfo info = message.chall_info.get();
            this.commentId = info.comment_id.get();
            this.time = (info.challenge_time.get() * 1000L);
            this.content = info.content.get().toStringUtf8();
            this.challengeCommentDeleted = info.comment_del.get() == 1;
            this.challengeVideoDeleted = info.video_del.get() == 1;
            this.unionId = info.union_id.get().toStringUtf8();
            this.challengeFeedId = info.challenge_feed_id.get().toStringUtf8();
            this.messageType = 19;
        }
        else
        {
            // Only the log is gated by the color level; valid is cleared either way.
            if (QLog.isColorLevel()) {
                QLog.e("MessageData", 2, "Story message item wrong data, no info in response.");
            }
            this.valid = false;
        }
        // Runs after every branch, the invalid one included, so its cover URL wins over one set by
        // the official or medal branch.
        if (message.video_info.has())
        {
            this.coverUrl = message.video_info.cover_url.get().toStringUtf8();
            this.vid = message.video_info.vid.get().toStringUtf8();
            this.videoUnionId = message.video_info.union_id.get().toStringUtf8();
            this.voteAttr = message.video_info.vote_attr.get().toStringUtf8();
            // The poll layout is parsed only for a non-empty vote_attr; otherwise pollLayout stays
            // null.
            if (!TextUtils.isEmpty(this.voteAttr)) {
                this.pollLayout = StoryVideoItem$PollLayout.parse(this.voteAttr);
            }
            if (!TextUtils.isEmpty(this.pasterAttr)) {
                this.interactPasterLayout = StoryVideoItem$InteractPasterLayout.parse(this.pasterAttr);
            }
        }
        // Top-level fields are read without has() checks, so an unset field yields the field's
        // default.
        this.feedId = message.feed_id.get().toStringUtf8();
        this.messageId = message.message_id.get();
        this.srcType = message.src_type.get();
        this.srcUid = message.src_uid.get();
    }
    
    /**
     * Converts the cover URL once through ThumbnailUrlHelper and caches it; the cache test is for
     * null, so a null result is recomputed on each call.
     */
    public String getThumbnailUrl()
    {
        if (this.thumbnailUrl == null) {
            this.thumbnailUrl = ThumbnailUrlHelper.getThumbnailUrl(this.coverUrl);
        }
        return this.thumbnailUrl;
    }
    
    /**
     * Formats time once and caches the text, so changing the public time field afterwards does not
     * change what this returns.
     */
    public String getTimeText()
    {
        if (this.timeText == null) {
            this.timeText = StoryListUtils.formatTime(this.time);
        }
        return this.timeText;
    }
}
