package com.tencent.biz.qqstory.playvideo.viewpager;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Hands the list's touches to its gesture detector and keeps where the last one fell. */
public class ListTouchListener implements View.OnTouchListener {
	private final QQStoryCommentLikeView view;
	private final GestureDetector detector;

	public ListTouchListener(QQStoryCommentLikeView view, GestureDetector detector) {
		this.view = view;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		view.touchPoint.set(event.getRawX(), event.getRawY());
		detector.onTouchEvent(event);
		return false;
	}
}
