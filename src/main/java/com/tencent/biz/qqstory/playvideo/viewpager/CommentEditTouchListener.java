package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.MotionEvent;
import android.view.View;

/** A tap on the comment box brings the keyboard up for it. */
public class CommentEditTouchListener implements View.OnTouchListener {
	private final QQStoryCommentLikeView view;

	public CommentEditTouchListener(QQStoryCommentLikeView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && v.isEnabled() && !view.isFocusInput)
			view.setKeyBoardState(true);
		return false;
	}
}
