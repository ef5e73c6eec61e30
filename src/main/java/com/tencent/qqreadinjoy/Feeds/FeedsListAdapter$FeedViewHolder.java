package com.tencent.qqreadinjoy.Feeds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqreadinjoy.Feeds.UIUtils.ExpandableTextView;
import com.tencent.qqreadinjoy.Feeds.UIUtils.FeedLikeInfoView;
import com.tencent.qqreadinjoy.Feeds.comment.view.CellCommentView;
import com.tencent.qqreadinjoy.common.ReadInJoyBaseAdapter$ViewHolder;

/** The views of one feed row of a FeedsListAdapter. */
public class FeedsListAdapter$FeedViewHolder extends ReadInJoyBaseAdapter$ViewHolder
{
	public ImageView headView;
	public TextView nameView;
	public ExpandableTextView statementView;
	public View articleView;
	public ImageView imageView;
	public TextView titleView;
	public TextView siteView;
	public ViewGroup operationArea;
	public TextView postTimeView;
	public TextView deleteView;
	public TextView publishingView;
	public View likeButton;
	public TextView likeView;
	public TextView likeCountView;
	public View commentButton;
	public TextView commentIconView;
	public TextView commentCountView;
	public FeedLikeInfoView likeInfoView;
	public TextView deleteFailedView;
	public ViewGroup sendFailedLayout;
	public View middleLine;
	/** The feed's comments, in the rows that show them (the merged feeds). */
	public CellCommentView commentView;
}
