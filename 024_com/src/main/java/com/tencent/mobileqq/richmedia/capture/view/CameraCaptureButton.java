/*
 * Image button that tells a tap from a press-and-hold. A touch down queues message 1 on its
 * handler 600 ms later; on release it either drops that message and reports a tap, or, when the
 * recording flag is set, reports record end and clears the flag. The flag becomes true only
 * through the static setRecording.
 */
package com.tencent.mobileqq.richmedia.capture.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import unnamed.CaptureButtonHandler;

public class CameraCaptureButton extends ImageView {
    private Handler handler = new CaptureButtonHandler(this);

    private boolean recording;

    private CameraCaptureButton$CaptureButtonListener captureButtonListener;

    /**
     * Static accessors let code holding a button read its listener and write its recording flag;
     * setRecording returns the value it stored.
     */
    public static CameraCaptureButton$CaptureButtonListener getCaptureButtonListener(CameraCaptureButton button) {
        return button.captureButtonListener;
    }

    public static boolean setRecording(CameraCaptureButton button, boolean recording) {
        button.recording = recording;
        return recording;
    }

    public CameraCaptureButton(Context context) {
        super(context);
    }

    public CameraCaptureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraCaptureButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setCaptureButtonListener(CameraCaptureButton$CaptureButtonListener listener) {
        captureButtonListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches with more than one finger are not consumed and neither start nor end a press.
        if (event.getPointerCount() > 1) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.sendEmptyMessageDelayed(1, 600);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release while not recording came before the hold turned into recording, so the
                // queued message is dropped and the touch counts as a tap; CANCEL takes this same
                // path.
                if (!recording) {
                    handler.removeMessages(1);
                    if (captureButtonListener != null) {
                        captureButtonListener.onTap();
                    }
                } else {
                    if (captureButtonListener != null) {
                        captureButtonListener.onRecordEnd();
                    }
                    recording = false;
                }
                return true;

            default:
                break;
        }

        return false;
    }
}
