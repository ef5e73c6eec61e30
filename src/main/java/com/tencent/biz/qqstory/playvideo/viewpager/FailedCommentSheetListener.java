package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.View;

import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.widget.ActionSheet;

/** The sheet over a comment that failed to send: button 0 sends it again, button 1 deletes it. */
public class FailedCommentSheetListener implements ActionSheet.OnButtonClickListener {
	private final QQStoryCommentLikeView view;
	private final int position;
	private final ActionSheet sheet;

	public FailedCommentSheetListener(QQStoryCommentLikeView view, int position, ActionSheet sheet) {
		this.view = view;
		this.position = position;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View v, int which) {
		if (which == 0) {
			((CommentEntry) view.commentList.get(position)).status = 1;
			view.adapter.notifyDataSetChanged();
			view.postCommentData(position);
		} else if (which == 1) {
			view.deleteCommentData(position);
		}
		sheet.dismiss();
	}
}
