package com.tencent.biz.qqstory.playvideo.watcherlist;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Gestures on the watcher page: a fling down tells the listener the page is being put away. */
public class WatcherGestureListener extends GestureDetector.SimpleOnGestureListener {
	private final QQStoryWatcherListView view;

	public WatcherGestureListener(QQStoryWatcherListView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 != null && e2 != null && e2.getY() - e1.getY() > 200 && view.scrollPosition == 0 && view.listener != null) {
			view.listener.onCollapse();
			return true;
		}
		return false;
	}
}
