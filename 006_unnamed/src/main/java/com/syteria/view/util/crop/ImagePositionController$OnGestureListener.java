/*
 * Called by ImagePositionController: onDown and onUp on each press and release, onSingleTap after
 * a release within slop, onShowPress from notifyShowPress.
 */
package com.syteria.view.util.crop;

import android.view.MotionEvent;

public abstract interface ImagePositionController$OnGestureListener {
	public abstract boolean onDown(MotionEvent event);

	public abstract boolean onUp(MotionEvent event);

	public abstract boolean onSingleTap(MotionEvent event);

	public abstract boolean onShowPress(MotionEvent event);
}
