/*
 * Applies body-beauty rendering through an AEBodyBeauty engine that is created in onInit and
 * released in onClear. Body detection is requested from the context for that same span. Strength
 * levels from setBeautyFaceLevel are kept in a map, so levels set while no engine exists are
 * replayed onto the next one. Both setters post their work to the context and do nothing when no
 * context is attached.
 */
package com.tencent.aekit.target.filters;

import com.tencent.aekit.api.standard.filter.AEBodyBeauty;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;
import com.tencent.ttpic.baseutils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 美体滤镜
 */
public class BodyBeautyFilter extends Filter {
    private final String TAG = "BodyBeautyFilter-" + Integer.toHexString(hashCode());

    private AEBodyBeauty bodyBeautyFilter;
    /**
     * Strength per type; a later put for the same type replaces the earlier one, so only the
     * latest level is replayed.
     */
    private Map<Integer, Integer> levels = new HashMap<>();

    public BodyBeautyFilter() {
    }

    @Override
    public void onInit() {
        LogUtils.d(TAG, "onInit");

        bodyBeautyFilter = new AEBodyBeauty();
        bodyBeautyFilter.apply();
        bodyBeautyFilter.setRenderMode(2);
        // Replays every stored level onto the freshly built engine.
        for (Map.Entry<Integer, Integer> entry : this.levels.entrySet()) {
            this.bodyBeautyFilter.setBodyBeautyStrength(entry.getKey().intValue(), entry.getValue().intValue());
        }
        if (this.context != null) {
            // 人体检测开关
            this.context.requestBodyDetect(true);
        }
    }

    @Override
    public Frame onRender(Frame frame, long tsMs) {
        // A null frame passes through as null without touching the engine.
        if (frame == null) {
            return null;
        }
        if (bodyBeautyFilter != null) {
            Frame outFrame = bodyBeautyFilter.render(frame);
            // When the engine returns null, the input frame is returned unchanged.
            if (outFrame != null) {
                frame = outFrame;
            }
        }
        return frame;
    }

    @Override
    public void onClear() {
        LogUtils.d(TAG, "onClear");
        if (this.context != null) {
            // 人体检测开关
            this.context.requestBodyDetect(false);
        }
        if (bodyBeautyFilter != null) {
            bodyBeautyFilter.clear();
            bodyBeautyFilter = null;
        }
    }

    /**
     * Re-applies the current engine inside a posted task; without an engine the task does nothing.
     */
    public void applyBeautyType() {
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    if (bodyBeautyFilter != null) {
                        bodyBeautyFilter.apply();
                    }
                }
            });
        }
    }

    /**
     * The level is stored even when no engine exists, so onInit can apply it later; with no
     * context the call is dropped entirely.
     */
    public void setBeautyFaceLevel(int type, int level) {
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    levels.put(type, level);
                    if (bodyBeautyFilter != null) {
                        bodyBeautyFilter.setBodyBeautyStrength(type, level);
                    }
                }
            });
        }
    }
}
