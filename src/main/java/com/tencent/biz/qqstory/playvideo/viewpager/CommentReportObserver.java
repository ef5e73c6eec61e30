package com.tencent.biz.qqstory.playvideo.viewpager;

import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.mobileqq.widget.QQToast;

/** Tells the VIP panel's user how reporting a comment went. */
public class CommentReportObserver extends QQStoryObserver {
	private final QQStoryVIPCommentLikeView view;

	public CommentReportObserver(QQStoryVIPCommentLikeView view) {
		this.view = view;
	}

	@Override
	protected void onReportComment(boolean isSuccess) {
		if (!view.isValidate())
			return;
		if (isSuccess)
			QQToast.makeText(PlayModeUtils.getContext(), 2, "\u4e3e\u62a5\u6210\u529f\uff0c\u5ba2\u670d\u4eba\u5458\u4f1a\u5c3d\u5feb\u5904\u7406", 0).show();
		else
			QQToast.makeText(PlayModeUtils.getContext(), 1, "\u4e3e\u62a5\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", 0).show();
	}
}
