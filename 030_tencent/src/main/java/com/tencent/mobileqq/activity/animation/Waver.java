/*
 * Swings a sprite back and forth using wall-clock time. It only runs while currentTime equals
 * startTime, timing itself from its first such call. It plays the forward interpolator over one
 * duration, then the reverse interpolator back down over a second duration. At any other time it
 * clears its timing state.
 */
package com.tencent.mobileqq.activity.animation;

import android.view.animation.Interpolator;

/**
 * 往复摆动动画效果
 */
public class Waver extends Rotate {
    /**
     * Wall-clock millis when the current swing cycle began; meaningful only while started is true.
     */
    private long startTime2 = 0;
    private boolean started = false;
    private Interpolator reverseInterpolator = null;

    public Waver(float startAngle, float endAngle, int pivotX, int pivotY, long duration, long startTime,
            Interpolator in, Interpolator reverse) {
        super(startAngle, endAngle, pivotX, pivotY, duration, startTime, in);
        this.reverseInterpolator = reverse;
    }

    /**
     * 将当前动画效果作用于sprite
     * 
     * @param sprite
     *            需要被该动画改变效果的动画元素
     * @param currentTime
     *            效果作用时间
     * @param direction
     */
    @Override
    public void update(Sprite sprite, long currentTime, int direction) {
        if (startTime == currentTime) {
            // If duration is zero or negative, frameTime stays 2 and maps to 0 on the reverse
            // path, so the timer restarts on every call.
            float frameTime = 2f;
            if (!started) {
                startTime2 = System.currentTimeMillis();
                started = true;
            }
            long realCurrent = System.currentTimeMillis() - startTime2;
            if (duration > 0) {
                // 根据时间算出流逝百分比
                frameTime = (float) realCurrent / duration;
            }
            Interpolator useing = null;
            
            if (frameTime < 1f) {
                useing = interpolator;
            } else {
                // Example: duration 500 and elapsed 750 give 1.5, which maps to 0.5 with the
                // reverse interpolator.
                frameTime = 2f - frameTime;
                useing = reverseInterpolator;
            }
            
            float radio = useing.getInterpolation(frameTime);
            
            if (frameTime > 1f) {
                startTime2 = System.currentTimeMillis();
            } else if (frameTime <= 0f) {
                startTime2 = System.currentTimeMillis();
            }
            applyValue(sprite, radio);
        } else {
            // Leaving the active time clears the timer, so the next active call starts a new
            // cycle.
            this.reset();
        }
    }
    
    /**
     * 重置计时状态
     */
    private void reset() {
        startTime2 = 0;
        started = false;
    }
}
