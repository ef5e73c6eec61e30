/*
 * Callbacks for capture start, capture timeout and capture stop.
 */
package com.tencent.mobileqq.richmedia.capture.view;

public interface CameraCaptureLayout$CaptureButtonListener {
    void onCaptureStart();

    void onCaptureTimeout();

    void onCaptureStop();
}
