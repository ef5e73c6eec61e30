/*
 * Runs the context's AI detector on each frame, passes on the detector's output texture when it
 * differs from the input, and tells a callback whenever the presence of faces flips. onInit asks
 * the context to turn face detection on, and onClear first reports no face and then turns it off.
 * The last reported state is kept in faceDetected, so the callback fires only on a change. Because
 * that state starts false, no call comes until a face is first seen.
 */
package com.tencent.aekit.target.filters;

import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.model.SizeI;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.util.VideoFilterUtil;

public  class AIDetectFilter extends Filter {
    private final String TAG = "AIDetectFilter-" + Integer.toHexString(hashCode());

    private boolean faceDetected = false;

    /**
     * Volatile so that a value stored by a task posted from setCallback is seen by readers on
     * other threads.
     */
    private volatile Callback callback;

    public AIDetectFilter(Callback callback) {
        this.callback = callback;
    }

    /**
     * With no context the callback is stored at once; otherwise the assignment is posted to the
     * context and takes effect when the context runs it.
     */
    public void setCallback(Callback value) {
        if (context == null) {
            this.callback = value;
        } else if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    AIDetectFilter.this.callback = value;
                }
            });
        }
    }

    public Callback getCallback() {
        return this.callback;
    }


    @Override
    public void onInit() {
        LogUtils.d(TAG, "onInit");
        if (context != null) {
            // 查询人脸的状态改变消息时，需要开启人脸检测。
            context.requestFaceDetect(true);
        }
    }

    @Override
    public Frame onRender(Frame frame, long tsMs) {
        // With no context or no detector the frame passes through unchanged and no status is
        // reported.
        if (context != null && context.getAiDetector() != null) {
            if (!context.needAIDetect()) {
                notifyFaceStatusChangedIfNeeded(false);
            } else if (frame != null && context.getAiDetector() != null) {
                // The detector's rotation is snapped to one of four directions before the
                // detection parameters take the frame size.
                int rotationDegree = VideoFilterUtil.get4DirectionAngle(context.getAiDetector().getRotation());
                context.getAiParam().update(frame.width, frame.height, rotationDegree);
                int outTex = context.getAiDetector().detectFrame(frame.getTextureId(), context.getAiAttr(), context.getAiParam(), context.getAiCtrl());
                PTFaceAttr faceAttr = (PTFaceAttr)context.getAiAttr().getFaceAttr();
                notifyFaceStatusChangedIfNeeded(faceAttr != null && faceAttr.getFaceCount() > 0);

                // 更新outFrame
                SizeI sz = context.getAiDetector().getOutTextureSize();
                // A new texture gets a fresh Frame, sized from the detector's output size when
                // given, else from the input.
                if (outTex != frame.getTextureId()) {
                    Frame outFrame = new Frame();
                    outFrame.bindFrame(outTex,
                            sz != null ? sz.width : frame.width,
                            sz != null ? sz.height : frame.height, 0.0);
                    frame = outFrame;
                }
            } else {
                notifyFaceStatusChangedIfNeeded(false);
            }
        }
        return frame;
    }

    /**
     * For example, faces on frames 1 to 3 and none on frame 4 give true once at frame 1 and false
     * once at frame 4.
     */
    private void notifyFaceStatusChangedIfNeeded(boolean b) {
        if (b != this.faceDetected) {
            faceDetected = b;
            if (callback != null) {
                callback.onFaceStatusChanged(faceDetected);
            }
        }
    }

    @Override
    public void onClear() {
        LogUtils.d(TAG, "onClear");
        notifyFaceStatusChangedIfNeeded(false);
        if (context != null) {
            // 停止人脸检测
            context.requestFaceDetect(false);
        }
    }

    interface Callback {
        void onFaceStatusChanged(boolean detected);
    }
}
