/*
 * Renders a lookup-table effect with an AEFilterGallery that is built from the LUT path in onInit
 * and released in onClear. applyEffect swaps the table on the live engine through a task posted to
 * the context.
 */
package com.tencent.aekit.target.filters;

import com.tencent.aekit.api.standard.filter.AEFilterGallery;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;
import com.tencent.ttpic.baseutils.log.LogUtils;

public class EffectFilter extends Filter {
    private final String TAG = "EffectFilter-" + Integer.toHexString(hashCode());

    private AEFilterGallery ptEffectFilter;
    private String lutPath;

    public EffectFilter(String lutPath) {
        this.lutPath = lutPath;
    }

    /**
     * Uses an empty path when no LUT is given.
     */
    public EffectFilter() {
        this("");
    }

    @Override
    public void onInit() {
        LogUtils.d(TAG, "onInit");
        ptEffectFilter = new AEFilterGallery(lutPath);
        ptEffectFilter.apply();
    }

    @Override
    public Frame onRender(Frame frame, long tsMs) {
        if (ptEffectFilter != null) {
            // A null frame stays null; otherwise the engine's output replaces the frame directly.
            frame = (frame == null ? null : ptEffectFilter.render(frame));
        }
        return frame;
    }

    @Override
    public void onClear() {
        LogUtils.d(TAG, "onClear");
        if (ptEffectFilter != null) {
            this.ptEffectFilter.clear();
            ptEffectFilter = null;
        }
    }


    /**
     * The new path goes only to the live engine and lutPath keeps its constructor value, so a
     * later onInit rebuilds with that value. Without a context the call is only logged.
     */
    public void applyEffect(String lutPath) {
        LogUtils.d(TAG, "applyEffect: " + lutPath);
        if (context != null) {
            context.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.d(TAG, "applyEffect: " + lutPath);
                    if (ptEffectFilter != null) {
                        ptEffectFilter.updateLut(lutPath);
                    }
                }
            });
        }
    }

}
