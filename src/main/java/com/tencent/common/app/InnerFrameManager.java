package com.tencent.common.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * Shows one of its child pages at a time (the pages are its children, by index) and drives the
 * lifecycle of the InnerFrame pages: the page being left is paused and stopped, the page being
 * shown is created on first use and then started with the caller's Bundle and resumed. The host
 * activity hands over itself and its app first (setActivity, setAppIntf) and forwards its own
 * resume, pause, stop and destroy.
 */
public class InnerFrameManager extends ViewFlipper {
	private Activity activity;
	private AppInterface app;
	private int currentFrame = -1;

	public InnerFrameManager(Context context) {
		super(context);
	}

	public InnerFrameManager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setAppIntf(AppInterface app) {
		this.app = app;
	}

	/** The index of the page shown, -1 before any. */
	public int getCurrentFrame() {
		return currentFrame;
	}

	public void switchToFrame(int index) {
		switchToFrame(index, null);
	}

	/** Shows page index, started with data. */
	public void switchToFrame(int index, Bundle data) {
		if (index < 0 || index >= getChildCount()) {
			return;
		}
		InnerFrame old = frameAt(currentFrame);
		if (old != null && currentFrame != index) {
			old.onPause();
			old.onStop();
		}
		currentFrame = index;
		if (getDisplayedChild() != index) {
			setDisplayedChild(index);
		}
		InnerFrame frame = frameAt(index);
		if (frame == null) {
			return;
		}
		if (!frame.created) {
			frame.attach(this, activity, app);
			frame.created = true;
			frame.onCreate(data == null ? new Bundle() : data);
		}
		frame.onStart(data == null ? new Bundle() : data);
		frame.onResume();
	}

	public void showFrame(int index, Bundle data) {
		switchToFrame(index, data);
	}

	public void showTab(int index) {
		switchToFrame(index, null);
	}

	public void switchFrame(int index, boolean animate) {
		if (!animate) {
			setInAnimation(null);
			setOutAnimation(null);
		}
		switchToFrame(index, null);
	}

	private InnerFrame frameAt(int index) {
		if (index < 0 || index >= getChildCount()) {
			return null;
		}
		View v = getChildAt(index);
		return v instanceof InnerFrame ? (InnerFrame) v : null;
	}

	public void pause() {
		InnerFrame frame = frameAt(currentFrame);
		if (frame != null) {
			frame.onPause();
		}
	}

	public void stop() {
		InnerFrame frame = frameAt(currentFrame);
		if (frame != null) {
			frame.onStop();
		}
	}

	/** Destroys every page that was created. */
	public void destroy() {
		for (int i = 0; i < getChildCount(); i++) {
			InnerFrame frame = frameAt(i);
			if (frame != null && frame.created) {
				frame.created = false;
				frame.onDestroy();
			}
		}
	}

	public void onResume() {
		InnerFrame frame = frameAt(currentFrame);
		if (frame != null) {
			frame.onResume();
		}
	}

	public void onPause() {
		pause();
	}

	public void onStop() {
		stop();
	}

	public void onDestroy() {
		destroy();
	}
}
