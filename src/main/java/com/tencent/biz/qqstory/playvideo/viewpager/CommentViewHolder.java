package com.tencent.biz.qqstory.playvideo.viewpager;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one comment row of QQStoryCommentLikeView's list (a text row has contentText only). */
public class CommentViewHolder {
	public final QQStoryCommentLikeView$CommentAdapter adapter;
	public ImageView avatarView;
	public TextView nickText;
	public TextView contentText;
	public ImageView sendingView;
	public TextView failedText;

	public CommentViewHolder(QQStoryCommentLikeView$CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
