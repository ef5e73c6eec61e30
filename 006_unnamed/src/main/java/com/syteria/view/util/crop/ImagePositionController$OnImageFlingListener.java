/*
 * Fling notifications; ImagePositionController calls onFlingStart right after posting a fling.
 */
package com.syteria.view.util.crop;

public abstract interface ImagePositionController$OnImageFlingListener {

	public abstract void onFlingStart();

	public abstract void onFlingEnd();
}
