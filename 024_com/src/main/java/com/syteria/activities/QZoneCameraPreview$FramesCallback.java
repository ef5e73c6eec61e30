/*
 * Declares two no-argument hooks, onCaptureStart and onCaptureEnd, that the preview keeps during
 * frame capture.
 */
package com.syteria.activities;

public interface QZoneCameraPreview$FramesCallback {

	public void onCaptureStart();
	
	public void onCaptureEnd();
}
