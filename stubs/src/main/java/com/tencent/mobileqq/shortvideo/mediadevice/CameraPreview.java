package com.tencent.mobileqq.shortvideo.mediadevice;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.shortvideo.common.Observer;

/**
 * Stand-in for the short video recorder's camera preview (a device, not rebuilt): a dark view in
 * place of the picture. It keeps which camera is in front and whether it previews, and tells its
 * observer the events it was set up with (opened, preview started, stopped, camera switched, zoom).
 */
public class CameraPreview extends View {
	public static final int EVENT_OPENED = 1;
	public static final int EVENT_PREVIEW_STARTED = 2;
	public static final int EVENT_PREVIEW_STOPPED = 3;
	public static final int EVENT_SWITCHED = 4;
	public static final int EVENT_ZOOM = 7;

	private Observer observer;
	private int[] events = new int[0];
	public boolean frontCamera;
	public boolean previewing;
	public float zoom = 1f;
	/** The camera preview this view shows (the photo capture screens). */
	public SurfacePreviewContext previewContext;

	public CameraPreview(Context context) {
		super(context);
		setBackgroundColor(Color.DKGRAY);
	}

	/** Sets whom to tell, and of which events. */
	public void setup(Observer observer, int... events) {
		this.observer = observer;
		this.events = events;
		notifyEvent(EVENT_OPENED);
	}

	private void notifyEvent(int event) {
		if (observer == null)
			return;
		for (int e : events)
			if (e == event) {
				observer.onObserverEvent(this, event);
				return;
			}
	}

	public void startPreview() {
		previewing = true;
		notifyEvent(EVENT_PREVIEW_STARTED);
	}

	public void stopPreview() {
		if (!previewing)
			return;
		previewing = false;
		notifyEvent(EVENT_PREVIEW_STOPPED);
	}

	public void switchCamera() {
		frontCamera = !frontCamera;
		notifyEvent(EVENT_SWITCHED);
	}

	/** Where the camera was last asked to focus (a long press on the preview). */
	public float focusX = -1, focusY = -1;

	public void focusAt(float x, float y) {
		focusX = x;
		focusY = y;
	}

	/** Two fingers on the preview: spreading them zooms in, pinching zooms out. */
	public boolean handleTouch(MotionEvent event) {
		if (event.getPointerCount() < 2)
			return false;
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		float span = (float) Math.sqrt(dx * dx + dy * dy);
		zoom = Math.max(1f, Math.min(4f, span / Math.max(1, getWidth() / 2f)));
		notifyEvent(EVENT_ZOOM);
		return true;
	}
}
