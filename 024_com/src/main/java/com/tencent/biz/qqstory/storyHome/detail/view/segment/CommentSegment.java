/*
 * Renders a feed's comments as rows of a detail-page list segment, one TextView per comment. The
 * host first supplies the feed and comment list through setFeedAndComments and the listener
 * through setEventCallback, then the list calls getItemCount, createViewHolder and bindView for
 * each row. Comments other than type 1 get rich text built with a shared nickname-click callback,
 * and that text is reused from a global cache keyed by comment state and callback.
 */
package com.tencent.biz.qqstory.storyHome.detail.view.segment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.qqstory.comment.StoryQQTextCacher;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.storyHome.detail.model.DetailEventCallback;
import com.tencent.biz.qqstory.storyHome.detail.model.SpannableStringUtils;
import com.tencent.biz.qqstory.storyHome.model.FeedItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment.SegmentView;
import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.mobileqq.text.QQText;

import java.util.List;

public class CommentSegment extends SegmentView {
    public static final String KEY = "CommentSegment";
    public FeedItem feedItem;
    public List comments;
    private DetailEventCallback eventCallback;
    /**
     * One touch listener and one nickname callback serve every row, so every row's spans point at
     * the same callback instance.
     */
    private CommentSegment$CommentTextOnTouchListener commentTouchListener = new CommentSegment$CommentTextOnTouchListener();
    private CommentSegment$ClickNickCallback nickClickCallback = new CommentSegment$ClickNickCallback(1);

    public CommentSegment(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Gives zero rows when the segment is hidden or no list has been set yet, so bindView is
        // not asked for rows then.
        return visible && this.comments != null ? this.comments.size() : 0;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(this.context).inflate(2130970191, parent, false));
    }

    @Override
    public View bindView(int position, BaseViewHolder holder, ViewGroup parent) {
        // On a missing list or bad position the row view is returned without new text, so it keeps
        // whatever it showed before.
        if (this.comments == null || position > this.comments.size()) {
            SLog.e("Q.qqstory.detail.CommentSegment", "bind view failed. position is out of bound.");
            return holder.getItemView();
        }
        CommentEntry comment = (CommentEntry) this.comments.get(position);
        if (comment == null) {
            SLog.e("Q.qqstory.detail.CommentSegment", "bind view failed. data is null.");
            return holder.getItemView();
        }

        TextView textView = (TextView) holder.getView(2131369466);
        // Type 1 comments show their raw content in a fixed color, with no spans, cache lookup or
        // nickname callback.
        if (comment.type == 1) {
            textView.setTextColor(-4473925);
            textView.setText(comment.content);
        } else {
            // The key joins commentId, feedId and status, then the callback's identity hash, so a
            // status change or another segment's callback gives a new entry. For example, ids "c1"
            // and "f9", status 2 and hash 77 make "c1f92_77".
            String key = comment.commentId + comment.feedId + comment.status + "_" + System.identityHashCode(this.nickClickCallback);
            CharSequence text = StoryQQTextCacher.getInstance().get(key);
            if (text != null) {
                textView.setText(text);
            } else {
                SpannableStringBuilder builder = SpannableStringUtils.buildCommentText(this.feedItem, comment, this.nickClickCallback);
                textView.setText(builder);
                // A cache miss always shows the freshly built text; it is only stored when the
                // nickname users it needs are available, so later binds rebuild it until their
                // data arrives.
                UserManager userManager = (UserManager) SuperManager.getManager(2);
                QQUserUIItem authorItem = userManager.getUserItem(comment.authorUnionId);
                // cache only once the nicknames it shows are loaded
                if (comment.isReply()) {
                    QQUserUIItem replierItem = userManager.getUserItem(comment.replierUnionId);
                    if (!(authorItem == null || !authorItem.isAvailable() || replierItem == null || !replierItem.isAvailable())) {
                        StoryQQTextCacher.getInstance().put(key, builder);
                    }
                } else if (!(authorItem == null || !authorItem.isAvailable())) {
                    StoryQQTextCacher.getInstance().put(key, builder);
                }
            }
            textView.setOnTouchListener(this.commentTouchListener);
            // The QQText spannable factory is set on this path only, where the text carries spans.
            textView.setSpannableFactory(QQText.SPANNABLE_FACTORY);
            textView.setTextColor(-16777216);
        }
        return holder.getItemView();
    }

    public void setEventCallback(DetailEventCallback eventCallback) {
        this.eventCallback = eventCallback;
        // Forwarded so that nickname clicks inside the comment text reach the same listener.
        this.nickClickCallback.setEventCallback(eventCallback);
    }

    /**
     * The list is kept by reference, so later changes to it show up in getItemCount and bindView.
     */
    public void setFeedAndComments(FeedItem feedItem, List comments) {
        this.feedItem = feedItem;
        this.comments = comments;
    }
}
