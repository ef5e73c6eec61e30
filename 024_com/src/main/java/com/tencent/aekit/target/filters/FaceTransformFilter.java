/*
 * Reshapes faces with an AEFaceTransformForWesee engine that exists between onInit and onClear,
 * while face detection is requested from the context. On each frame the engine gets the frame size
 * and the videoFaceDetect scale. It also gets all face points and angles, with their detection
 * scale and rotation, and then renders. When face data is missing, the frame passes through.
 * Levels from setFaceTransformLevel are stored per type and replayed on re-init.
 */
package com.tencent.aekit.target.filters;

import com.tencent.aekit.api.supplement.filter.AEFaceTransformForWesee;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;

import java.util.HashMap;
import java.util.Map;

public class FaceTransformFilter extends Filter {
    private final String TAG = "FaceTransformFilter-" + Integer.toHexString(hashCode());

    private AEFaceTransformForWesee faceTransform;
    /**
     * Latest level per type; a repeated type overwrites, and onInit replays what is left.
     */
    private Map<BeautyRealConfig.TYPE, Integer> levels = new HashMap<>();

    @Override
    public void onInit() {
        LogUtils.d(TAG, "onInit");
        faceTransform = new AEFaceTransformForWesee();
        faceTransform.apply();
        faceTransform.setRenderMode(2);
        // Restores every stored level onto the new engine before the first render.
        for (Map.Entry<BeautyRealConfig.TYPE, Integer> entry : levels.entrySet()) {
            faceTransform.setFaceTransformLevel(entry.getKey(), entry.getValue());
        }
        if (context != null) {
            // 人脸检测开关
            context.requestFaceDetect(true);
        }
    }

    @Override
    public Frame onRender(Frame frame, long tsMs) {
        // Returns early when there is no frame or no context, before any face data is read.
        if (frame == null || context == null) {
            return frame;
        }
        PTFaceAttr faceAttr = (PTFaceAttr)context.getAiAttr().getFaceAttr();
        // Without face attributes or an engine, the frame is returned untouched.
        if (faceAttr != null && faceTransform != null) {
            faceTransform.setVideoSize(frame.width, frame.height, context.getAiParam().getScale("videoFaceDetect").floatValue());
            faceTransform.setFaceStatus(
                    faceAttr.getAllFacePoints(),
                    faceAttr.getAllFaceAngles(),
                    faceAttr.getFaceDetectScale(),
                    faceAttr.getRotation());
            Frame outFrame = faceTransform.render(frame);
            // A null render result keeps the input frame.
            if (outFrame != null) {
                frame = outFrame;
            }
        }
        return frame;
    }

    @Override
    public void onClear() {
        LogUtils.d(TAG, "onClear");
        if (context != null) {
            context.requestFaceDetect(false);
        }
        if (faceTransform != null) {
            faceTransform.clear();
            faceTransform = null;
        }
    }


    /**
     * Stores the level and updates any live engine inside a posted task; with no context nothing
     * is stored.
     */
    public void setFaceTransformLevel(final BeautyRealConfig.TYPE type, final int level) {
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "setFaceTransformLevel: " + type + ", " + level);
                    levels.put(type, level);
                    if (faceTransform != null) {
                        faceTransform.setFaceTransformLevel(type, level);
                    }
                }
            });
        }
    }

}
