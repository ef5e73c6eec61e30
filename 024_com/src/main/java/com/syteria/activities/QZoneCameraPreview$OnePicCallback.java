/*
 * Declares one no-argument hook that the preview stores when it takes a single picture.
 */
package com.syteria.activities;

public interface QZoneCameraPreview$OnePicCallback {

	public void onPictureTaken();
}
