/*
 * Stands in for the app maker's page/view event-reporting SDK (not served by any registry). There is
 * no report server: the collector keeps the latest events in a small in-memory queue, which nothing
 * uploads.
 */
package com.tencent.qqlive.module.videoreport.collect;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class EventCollector {
	private static final int MAX_EVENTS = 200;
	private static final EventCollector INSTANCE = new EventCollector();

	private final List<String> events = new ArrayList<String>();

	public static EventCollector getInstance() {
		return INSTANCE;
	}

	/**
	 * Called twice per touch: before dispatch (isBefore true, result a placeholder) and after
	 * dispatch with the real result. Only the completed dispatch is recorded.
	 */
	public void onActivityDispatchTouchEvent(Activity activity, MotionEvent event, boolean result, boolean isBefore) {
		if (isBefore || activity == null || event == null) {
			return;
		}
		record("touch " + activity.getClass().getName() + " action=" + event.getActionMasked() + " handled=" + result);
	}

	public void onActivityConfigurationChanged(Activity activity, Configuration newConfig) {
		if (activity == null || newConfig == null) {
			return;
		}
		record("config " + activity.getClass().getName() + " orientation=" + newConfig.orientation);
	}

	public void onViewClicked(View view) {
		if (view == null) {
			return;
		}
		record("click " + view.getClass().getName() + " id=" + view.getId());
	}

	/** The recorded events, oldest first. */
	public synchronized List<String> getEvents() {
		return new ArrayList<String>(events);
	}

	private synchronized void record(String event) {
		if (events.size() >= MAX_EVENTS) {
			events.remove(0);
		}
		events.add(event);
	}
}
