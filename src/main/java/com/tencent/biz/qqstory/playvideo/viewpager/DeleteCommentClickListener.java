package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.View;

import com.tencent.widget.ActionSheet;

/** The sheet over one's own comment: its one button deletes the comment at position. */
public class DeleteCommentClickListener implements ActionSheet.OnButtonClickListener {
	private final QQStoryCommentLikeView view;
	private final int position;
	private final ActionSheet sheet;

	public DeleteCommentClickListener(QQStoryCommentLikeView view, int position, ActionSheet sheet) {
		this.view = view;
		this.position = position;
		this.sheet = sheet;
	}

	@Override
	public void OnClick(View v, int which) {
		if (which == 0)
			view.deleteCommentData(position);
		sheet.dismiss();
	}
}
