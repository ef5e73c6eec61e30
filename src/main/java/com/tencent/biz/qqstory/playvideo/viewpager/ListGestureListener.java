package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A tap on the list or its empty and status views while typing puts the keyboard away. */
public class ListGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final QQStoryCommentLikeView view;

	public ListGestureListener(QQStoryCommentLikeView view) {
		this.view = view;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (view.isFocusInput) {
			view.setKeyBoardState(false);
			return true;
		}
		return false;
	}
}
