// Stands in for the video engine's GL renderer (a renderer this build does not have). It keeps
// the display mode, rotation and started state the video screen gives it and counts the frames
// queued for it; it draws nothing, and tells its listener each time it is asked to draw.
package com.tencent.av.opengl;

import android.content.Context;

public class QQGlRender {
	final QQGlView view;
	final QQGLRenderListener listener;
	boolean landscape;
	boolean fill;
	boolean started;
	int glRotation;
	int queuedFrames;

	public QQGlRender(QQGlView view, QQGLRenderListener listener) {
		this.view = view;
		this.listener = listener;
	}

	/** The GL ES version the device offers: 2 here (1 means only the fixed pipeline). */
	public static int getGLVersion(Context context) {
		return 2;
	}

	public void SetDisplayMode(boolean landscape, boolean fill) {
		this.landscape = landscape;
		this.fill = fill;
	}

	public boolean isLandscape() {
		return landscape;
	}

	public boolean isFill() {
		return fill;
	}

	public void onStarted() {
		started = true;
	}

	public void onStoped() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** A frame comes in for this render (from the camera or the peer). */
	public synchronized void queueFrame() {
		queuedFrames++;
	}

	/** Drops all frames but the newest. */
	public synchronized void flushQueue() {
		if (queuedFrames > 1)
			queuedFrames = 1;
	}

	/** Drops every queued frame. */
	public synchronized void flushQueueAll() {
		queuedFrames = 0;
	}

	public synchronized int getQueuedFrames() {
		return queuedFrames;
	}

	public void requestRender() {
		if (started && listener != null)
			listener.onRenderFrame(this);
	}

	public int getGlRotation() {
		return glRotation;
	}

	public void setGlRotation(int rotation) {
		glRotation = rotation;
	}
}
