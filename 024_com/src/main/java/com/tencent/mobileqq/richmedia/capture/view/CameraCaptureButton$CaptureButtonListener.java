package com.tencent.mobileqq.richmedia.capture.view;

/**
 * Callbacks for a tap, a record start and a record end.
 */
public interface CameraCaptureButton$CaptureButtonListener {
    void onTap();

    void onRecordStart();

    void onRecordEnd();
}
