package com.tencent.biz.qqstory.playvideo.viewpager;

import com.tencent.biz.qqstory.database.CommentEntry;

/** A tap on another's comment in the VIP panel, handled a moment later: it becomes the reply target. */
public class CommentItemClickTask implements Runnable {
	private final QQStoryVIPCommentLikeView view;
	private final CommentEntry entry;
	private final int position;

	public CommentItemClickTask(QQStoryVIPCommentLikeView view, CommentEntry entry, int position) {
		this.view = view;
		this.entry = entry;
		this.position = position;
	}

	@Override
	public void run() {
		if (entry.commentId != view.replyCommentId) {
			view.resetInput();
			view.replyCommentId = entry.commentId;
		}
		view.replyUin = entry.authorUin;
		view.updateInputHint();
		view.replyPosition = view.listView.getHeaderViewsCount() + position;
		view.setKeyBoardState(true);
	}
}
