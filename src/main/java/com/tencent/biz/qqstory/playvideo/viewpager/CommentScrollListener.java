package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.View;
import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.widget.AbsListView;

/**
 * Keeps isScrolling, and when the list comes to rest on its last row asks for the comments after
 * the last one held, showing the footer's loading row meanwhile.
 */
public class CommentScrollListener implements AbsListView.OnScrollListener {
	private final QQStoryCommentLikeView view;

	public CommentScrollListener(QQStoryCommentLikeView view) {
		this.view = view;
	}

	@Override
	public void onScrollStateChanged(AbsListView list, int state) {
		view.isScrolling = state != SCROLL_STATE_IDLE;
		if (state == SCROLL_STATE_IDLE && view.canLoadMore && view.footerLoadingLayout.getVisibility() != View.VISIBLE
				&& view.commentList.size() > 0 && list.getLastVisiblePosition() >= list.getCount() - 1) {
			view.footerLoadingLayout.setVisibility(View.VISIBLE);
			view.getCommentListData(((CommentEntry) view.commentList.get(view.commentList.size() - 1)).commentId);
		}
	}

	@Override
	public void onScroll(AbsListView list, int first, int visible, int total) {
	}
}
