package com.tencent.biz.qqstory.playvideo.watcherlist;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/** Hands the watcher page's touches to its gesture detector. */
public class WatcherTouchListener implements View.OnTouchListener {
	private final QQStoryWatcherListView view;
	private final GestureDetector detector;

	public WatcherTouchListener(QQStoryWatcherListView view, GestureDetector detector) {
		this.view = view;
		this.detector = detector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		detector.onTouchEvent(event);
		return false;
	}
}
