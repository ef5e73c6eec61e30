package com.tencent.biz.qqstory.playvideo.viewpager;

import com.tencent.widget.BubblePopupWindow;

/** Forgets the comment menu once it closes, so the next long press may open another. */
public class CommentMenuDismissListener implements BubblePopupWindow.OnDismissListener {
	private final QQStoryCommentLikeView view;

	public CommentMenuDismissListener(QQStoryCommentLikeView view) {
		this.view = view;
	}

	@Override
	public void onDismiss() {
		view.menuPopup = null;
	}
}
