/*
 * Applies face-beauty rendering with an AEFaceBeauty engine that lives from onInit to onClear,
 * while face detection is requested from the context. On each frame, the face attributes, the
 * frame size and the videoFaceDetect scale are passed to the engine before rendering. Frames
 * without face data are returned as they are. Levels from setBeautyFaceLevel are remembered per
 * type and replayed on re-init.
 */
package com.tencent.aekit.target.filters;

import com.tencent.aekit.api.standard.filter.AEFaceBeauty;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;
import com.tencent.ttpic.baseutils.log.LogUtils;
import com.tencent.ttpic.openapi.PTFaceAttr;
import com.tencent.ttpic.openapi.config.BeautyRealConfig;

import java.util.HashMap;
import java.util.Map;

public class FaceBeautyFilter extends Filter {
    private final String TAG = "FaceBeautyFilter-" + Integer.toHexString(hashCode());

    private AEFaceBeauty ptFaceBeauty;
    /**
     * Latest level per type, replayed onto each new engine in onInit.
     */
    private Map<BeautyRealConfig.TYPE, Integer> levels = new HashMap<>();

    @Override
    public void onInit() {
        LogUtils.d(TAG, "onInit");

        ptFaceBeauty = new AEFaceBeauty();
        ptFaceBeauty.apply();
        ptFaceBeauty.setRenderMode(2);
        for (Map.Entry<BeautyRealConfig.TYPE, Integer> entry : levels.entrySet()) {
            ptFaceBeauty.setFaceBeautyLevel(entry.getKey(), entry.getValue());
        }
        if (context != null) {
            // 人脸检测开关
            context.requestFaceDetect(true);
        }
    }

    @Override
    public Frame onRender(Frame frame, long tsMs) {
        if (frame == null) {
            return null;
        }
        // Face attributes are read from the context on every frame; rendering is skipped when they
        // are null.
        PTFaceAttr faceAttr = (PTFaceAttr)context.getAiAttr().getFaceAttr();
        if (faceAttr != null && ptFaceBeauty != null) {
            // The frame size and the scale stored under the videoFaceDetect key are set before the
            // face status on each frame.
            ptFaceBeauty.setVideoSize(frame.width, frame.height, context.getAiParam().getScale("videoFaceDetect").floatValue());
            ptFaceBeauty.setFaceStatus(faceAttr, faceAttr.getFaceDetectScale(), faceAttr.getRotation());
            Frame outFrame = ptFaceBeauty.render(frame);
            // A null engine result leaves the input frame in place.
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
        if (ptFaceBeauty != null) {
            ptFaceBeauty.clear();
            ptFaceBeauty = null;
        }
    }

    /**
     * Package-private; the level is stored even without an engine, but the call is dropped when no
     * context is attached.
     */
    void setBeautyFaceLevel(final BeautyRealConfig.TYPE type, final int level) {
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "setBeautyFaceLevel: " + type + ", " + level);
                    levels.put(type, level);
                    if (ptFaceBeauty != null) {
                        ptFaceBeauty.setFaceBeautyLevel(type, level);
                    }
                }
            });
        }
    }

}
