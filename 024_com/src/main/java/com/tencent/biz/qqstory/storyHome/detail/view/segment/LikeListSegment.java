/*
 * Detail-page segment that renders one line listing who liked a feed, with clickable nicknames.
 * setFeedLikes stores the feed, the total like count and the liker list. bindView builds the name
 * text through SpannableStringUtils, then appends a suffix that either simply ends the sentence or
 * states the full count. Once setEventCallback is called, nickname clicks reach the
 * DetailEventCallback with type 2.
 */
package com.tencent.biz.qqstory.storyHome.detail.view.segment;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.qqstory.storyHome.detail.model.DetailEventCallback;
import com.tencent.biz.qqstory.storyHome.detail.model.SpannableStringUtils;
import com.tencent.biz.qqstory.storyHome.model.FeedItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.BaseViewHolder;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.segment.SegmentView;
import com.tencent.biz.qqstory.utils.UIUtils;

import java.util.List;

public class LikeListSegment extends SegmentView {
    public static final String KEY = "LikeListSegment";
    private String feedId;
    private List likers;
    private int likeCount;
    private FeedItem feedItem;
    private CommentSegment$ClickNickCallback nickClickCallback = new CommentSegment$ClickNickCallback(2);
    private CommentSegment$CommentTextOnTouchListener textTouchListener = new CommentSegment$CommentTextOnTouchListener();
    private DetailEventCallback eventCallback;

    public LikeListSegment(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // There is a single row, and only while the segment is visible and has at least one liker.
        return visible && this.likers != null && this.likers.size() != 0 ? 1 : 0;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public BaseViewHolder createViewHolder(int position, ViewGroup parent) {
        return new BaseViewHolder(LayoutInflater.from(this.context).inflate(2130970195, parent, false));
    }

    @Override
    public View bindView(int position, BaseViewHolder holder, ViewGroup parent) {
        TextView likeTextView = (TextView) holder.getView(2131369481);
        SpannableStringBuilder builder = SpannableStringUtils.buildLikeListText(this.feedItem, this.likers, this.nickClickCallback);
        // If the likers produce no text, the view gets visibility 8 and no listener is set.
        if (builder.length() == 0) {
            likeTextView.setVisibility(8);
        } else {
            // The plain suffix is used when the count is under 30 or the list already holds every
            // liker. Otherwise the suffix states the count formatted by UIUtils.formatCount.
            // Example: 45 likes with 20 likers listed gets the count; 25 likes never does.
            if (this.likeCount < 30 || this.likeCount <= this.likers.size()) {
                builder.append("赞了");
            } else {
                builder.append(String.format("等%s人赞了", new Object[]{UIUtils.formatCount(this.likeCount)}));
            }
            likeTextView.setVisibility(0);
            likeTextView.setText(builder);
            likeTextView.setOnTouchListener(this.textTouchListener);
        }
        return holder.getItemView();
    }

    public void setFeedLikes(FeedItem feedItem, int likeCount, List likers) {
        this.feedItem = feedItem;
        // feedItem must not be null, because its mFeedId is read here.
        this.feedId = feedItem.mFeedId;
        this.likeCount = likeCount;
        this.likers = likers;
    }

    public void setEventCallback(DetailEventCallback eventCallback) {
        this.eventCallback = eventCallback;
        this.nickClickCallback.setEventCallback(eventCallback);
    }
}
