/*
 * Measures per-tag frame timing: each call to recordFrameTime marks a frame for a tag, and
 * getFrameFps reads the rate worked out from the last two marks. Both methods share one static map
 * from tag to FpsMeasure and create an entry on first use, so a tag's rate stays 0 until it has
 * been recorded twice.
 */
package com.syteria.commoncode.module.livevideo.camerax.pitu;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.HashMap;

public class FrameUtil {

    static private HashMap<String, FpsMeasure> sMeasureHashMap = new HashMap<String, FpsMeasure>();
    static private HashMap<String, Object> sMeasureAccurateHashMap = new HashMap<String, Object>();

    private static class FpsMeasure {
        public static long DEFAULT_LAST_FRAME_TIME = -1;
        public static float DEFAULT_FPS = 0f;

        public long lastFrameTime = DEFAULT_LAST_FRAME_TIME;
        public float fps = DEFAULT_FPS;
    }

    public static long recordFrameTime(String tag) {
        if (TextUtils.isEmpty(tag)) throw new IllegalArgumentException("tag can not be null or empty");
        long elapsedTime = 0;
        FpsMeasure m = sMeasureHashMap.get(tag);
        if (m == null) {
            m = new FpsMeasure();
            sMeasureHashMap.put(tag, m);
        }

        // The first call for a tag stores the current wall-clock time and returns it, not a gap,
        // and leaves fps at 0.
        if (FpsMeasure.DEFAULT_LAST_FRAME_TIME == m.lastFrameTime) {
            m.lastFrameTime = System.currentTimeMillis();
            elapsedTime = m.lastFrameTime;
        } else {
            long currentTime = System.currentTimeMillis();
            elapsedTime = currentTime - m.lastFrameTime;
            // A zero gap keeps the previous fps. Example: a 30 ms gap gives 1000/30 = 33.333...,
            // which rounds half-up to two places as 33.33.
            if (elapsedTime != 0) {
                m.fps = 1000f / elapsedTime;
                m.fps = new BigDecimal(m.fps).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            }
            m.lastFrameTime = currentTime;
        }
        return elapsedTime;
    }

    public static float getFrameFps(String tag) {
        if (TextUtils.isEmpty(tag)) throw new IllegalArgumentException("tag can not be null or empty");
        FpsMeasure m = sMeasureHashMap.get(tag);
        if (m == null) {
            m = new FpsMeasure();
            sMeasureHashMap.put(tag, m);
        }
        return m.fps;
    }
}
