/*
 * Tap callbacks; the controller calls only onDoubleTapEvent, on a double tap's second down and its
 * up.
 */
package com.syteria.view.util.crop;

import android.view.MotionEvent;

public interface ImagePositionController$OnDoubleTapListener {

	boolean onSingleTapConfirmed(MotionEvent event);

	boolean onDoubleTap(MotionEvent event);

	boolean onDoubleTapEvent(MotionEvent event);
}
