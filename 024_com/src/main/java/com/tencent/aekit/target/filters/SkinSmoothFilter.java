/*
 * Smooths skin with an AESmooth engine that is created in onInit, with denoise on and the stored
 * level applied, and released in onClear. Face detection is requested from the context in the
 * meantime. On each frame the sharpen size is set, and rendering happens only when face attributes
 * exist, using the frame size scaled by the face-detect scale. setSmoothLevel updates the stored
 * level and the live engine through a posted task.
 */
package com.tencent.aekit.target.filters;

import com.tencent.aekit.api.standard.filter.AESmooth;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.openapi.PTFaceAttr;

public class SkinSmoothFilter extends Filter {
    private final String TAG = "SkinSmoothFilter-" + Integer.toHexString(hashCode());

    private AESmooth ptSmooth;
    /**
     * Starts at 50 and is kept so that a re-init applies the last level set.
     */
    private volatile int level = 50;

    public SkinSmoothFilter() {
    }

    @Override
    public void onInit() {
        LogUtils.d(TAG, "onInit");
        ptSmooth = new AESmooth();
        ptSmooth.apply();
        ptSmooth.setRenderMode(2);
        ptSmooth.setSmoothLevel(level);
        ptSmooth.enableDenoise(true);
        if (context != null) {
            // 人脸检测开关
            context.requestFaceDetect(true);
        }
    }

    @Override
    public Frame onRender(Frame frame, long tsMs) {
        if (frame == null || ptSmooth == null) {
            return frame;
        }
        // The sharpen size follows every frame's dimensions, even when no face data is present.
        ptSmooth.setSharpenSize(frame.width, frame.height);
        PTFaceAttr faceAttr = (PTFaceAttr)context.getAiAttr().getFaceAttr();
        if (faceAttr != null) {
            // The scaled size is truncated to int: a 1280x720 frame with scale 0.25 gives 320x180.
            ptSmooth.setFaceStatus(faceAttr, (int) (frame.width * faceAttr.getFaceDetectScale()), (int) (frame.height * faceAttr.getFaceDetectScale()), context.getAiParam().getRotation());
            frame = ptSmooth.render(frame);
        }
        return frame;
    }

    @Override
    public void onClear() {
        LogUtils.d(TAG, "onClear");
        if (context != null) {
            context.requestFaceDetect(false);
        }
        if (ptSmooth != null) {
            this.ptSmooth.clear();
            ptSmooth = null;
        }
    }


    /**
     * Stores the level and updates any live engine in a posted task; without a context the call
     * does nothing.
     */
    public void setSmoothLevel(final int level) {
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "setSmoothLevel: " + level);
                    SkinSmoothFilter.this.level = level;
                    if (ptSmooth != null) {
                        ptSmooth.setSmoothLevel(level);
                    }
                }
            });
        }
    }

}
