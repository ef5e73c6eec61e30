package com.tencent.mobileqq.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;

import unnamed.FrameMaintenanceTask;

/**
 * A window that hosts Frames (one per tab) and shows one of them at a time: it attaches each
 * frame, passes its own lifecycle on to them (resume and pause to the shown frame only, the rest
 * to all), offers back to the shown frame first, and asks every frame for its upkeep (maintain)
 * once the window has stopped.
 */
public class FrameActivity extends BaseActivity {
	private final LinkedHashMap<String, Frame> frames = new LinkedHashMap<String, Frame>();
	/** The frames whose onCreate has run. */
	private final java.util.Set<Frame> createdFrames = new java.util.HashSet<Frame>();
	private Frame currentFrame;
	private String currentTag;
	private boolean created;
	private boolean started;
	private boolean resumed;

	/** The frames' upkeep posted when the window stopped (FrameMaintenanceTask), while it waits to run. */
	private Runnable maintenance;

	/** The frame shown now, or null before one is shown. */
	public Frame getCurrentFrame() {
		return currentFrame;
	}

	public String getCurrentTag() {
		return currentTag;
	}

	public Frame getFrame(String tag) {
		return frames.get(tag);
	}

	public Collection<Frame> getFrames() {
		return Collections.unmodifiableCollection(frames.values());
	}

	/**
	 * Hosts frame under tag; it is created (and started) at once when the window already is (a
	 * window that has started was created, even one that skipped doOnCreate, as the splash does).
	 */
	public void addFrame(String tag, Frame frame) {
		frames.put(tag, frame);
		frame.setActivity(this);
		if (created || started)
			create(frame);
		if (started)
			frame.onStart();
	}

	/** Runs the frame's onCreate, once. */
	private void create(Frame frame) {
		if (createdFrames.add(frame))
			frame.onCreate();
	}

	/** Shows the frame under tag: the one shown before is paused, the new one resumed. */
	public Frame setCurrentFrame(String tag) {
		Frame frame = frames.get(tag);
		if (frame == null || frame == currentFrame)
			return frame;
		if (currentFrame != null && resumed)
			currentFrame.onPause();
		currentFrame = frame;
		currentTag = tag;
		if (resumed)
			frame.onResume();
		frame.onShowPage();
		return frame;
	}

	/** The view of the frame under tag, made on first use. */
	public View getFrameView(String tag) {
		Frame frame = frames.get(tag);
		return frame == null ? null : frame.getContentView();
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		created = true;
		for (Frame frame : new ArrayList<Frame>(frames.values()))
			create(frame);
		return super.doOnCreate(savedInstanceState);
	}

	@Override
	protected void doOnStart() {
		super.doOnStart();
		started = true;
		// A frame added before the window was created (the splash skips doOnCreate) is created now.
		for (Frame frame : new ArrayList<Frame>(frames.values())) {
			create(frame);
			frame.onStart();
		}
	}

	@Override
	protected void doOnResume() {
		super.doOnResume();
		resumed = true;
		if (currentFrame != null)
			currentFrame.onResume();
	}

	@Override
	protected void doOnPause() {
		resumed = false;
		if (currentFrame != null)
			currentFrame.onPause();
		super.doOnPause();
	}

	@Override
	protected void doOnStop() {
		started = false;
		for (Frame frame : new ArrayList<Frame>(frames.values()))
			frame.onStop();
		maintenance = new FrameMaintenanceTask(this, new ArrayList<Frame>(frames.values()));
		getWindow().getDecorView().post(maintenance);
		super.doOnStop();
	}

	@Override
	protected void doOnDestroy() {
		if (maintenance != null)
			getWindow().getDecorView().removeCallbacks(maintenance);
		for (Frame frame : new ArrayList<Frame>(frames.values()))
			frame.onDestroy();
		frames.clear();
		createdFrames.clear();
		currentFrame = null;
		currentTag = null;
		super.doOnDestroy();
	}

	@Override
	protected void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		super.doOnActivityResult(requestCode, resultCode, data);
		for (Frame frame : new ArrayList<Frame>(frames.values()))
			frame.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void doOnConfigurationChanged(Configuration newConfig) {
		super.doOnConfigurationChanged(newConfig);
		for (Frame frame : new ArrayList<Frame>(frames.values()))
			frame.onConfigurationChanged(newConfig);
	}

	/** The shown frame takes back first. */
	@Override
	protected boolean onBackEvent() {
		if (currentFrame != null && currentFrame.onBackPressed())
			return true;
		return super.onBackEvent();
	}

	/** The runtime now serves another account; every frame is told. */
	public void onAccountChanged() {
		for (Frame frame : new ArrayList<Frame>(frames.values()))
			frame.onAccountChanged();
	}
}
