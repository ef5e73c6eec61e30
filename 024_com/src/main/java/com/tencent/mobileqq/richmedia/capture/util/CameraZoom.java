/*
 * Turns a two-finger pinch into whole-step zoom changes on a capture view, remembering the finger
 * gap from the last applied step between calls.
 */
package com.tencent.mobileqq.richmedia.capture.util;

import android.view.MotionEvent;

import com.tencent.biz.qqstory.support.logging.SLog;
import com.tencent.biz.qqstory.takevideo.TakeVideoUtils;
import com.tencent.mobileqq.richmedia.capture.view.CameraCaptureView;

import java.math.BigDecimal;

public class CameraZoom {
    private static final String TAG = "CameraZoom";

    private float lastDistance;

    public boolean handleZoom(MotionEvent motionEvent, CameraCaptureView cameraCaptureView) {
        // With one pointer there is no gap to measure and getX(1) has no second pointer to read,
        // so the event is left to the caller.
        if (motionEvent.getPointerCount() == 1) {
            return false;
        }

        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        SLog.d(TAG, "onTouchEvent %s", motionEvent);
        float posX1 = motionEvent.getX(0);
        float posY1 = motionEvent.getY(0);
        float posX2 = motionEvent.getX(1);
        float posY2 = motionEvent.getY(1);
        switch (action) {
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = TakeVideoUtils.getDistance(posX1, posY1, posX2, posY2);
                break;

            case MotionEvent.ACTION_MOVE:
                float distance = TakeVideoUtils.getDistance(posX1, posY1, posX2, posY2);
                float factor = 20.0f;
                // Every 20 px of gap change is one zoom step, rounded half away from zero: a gap
                // going from 100 to 130 gives 1.5, so +2; from 100 to 70 gives -2; to 108 gives
                // 0.4, so 0 and no zoom.
                int zoomDelta = new BigDecimal((distance - lastDistance) / factor).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                if (zoomDelta != 0) {
                    SLog.d(TAG, "set camera zoom increase value %d", zoomDelta);
                    cameraCaptureView.setZoom(zoomDelta);
                    // The baseline moves only when a step is applied, so small moves add up across
                    // later events until they reach a step.
                    lastDistance = distance;
                }
                break;

            default:
                break;
        }

        return true;
    }
}
