/*
 * Base for property animations. apply() turns the engine's elapsed time into progress across the
 * window from from+delay to from+delay+duration. It passes that through the interpolator to the
 * subclass's applyProgress and marks the sprite dirty. Delay and duration are given in ticks and
 * stored in milliseconds. The mode decides which play modes the animator reacts to.
 */
package com.tencent.mobileqq.activity.animation;

import android.view.animation.Interpolator;

public abstract class Animator {
    public long delay = 0;
    public long startTime = 0;
    public long endTime = 0;
    public long duration;
    public Interpolator interpolator;

    private boolean done = false;
    private int mode = AniTime.MODE_REPEAT;

    public Task startTask = null;
    public Task endTask = null;

    public Animator(long duration, long delay, Interpolator interpolator) {
        // Example: a delay of 4 ticks becomes 100 ms.
        this.delay = delay * AniEngine.FRAME_INTERVAL;
        this.duration = duration * AniEngine.FRAME_INTERVAL;
        this.interpolator = interpolator;

        computeBounds();
    }

    public Animator(long duration, long delay, Interpolator interpolator, int mode) {
        this.delay = delay * AniEngine.FRAME_INTERVAL;
        this.duration = duration * AniEngine.FRAME_INTERVAL;
        this.interpolator = interpolator;
        this.mode = mode;

        computeBounds();
    }

    public void apply(Sprite sprite, long from, long elapsedTime, int playMode) {
        long start = from + delay;
        long end = start + duration;
        // MODE_REPEAT animators run in any play mode; the others run only when the engine's mode
        // matches their own.
        if (mode == AniTime.MODE_REPEAT || mode == playMode) {
            if (mode == AniTime.MODE_BOUNCE) {
                if (elapsedTime > end) {
                    return;
                } else if (elapsedTime > start) {
                    done = false;
                }
            } else {
                // Before the window the animator is skipped, and inside it the animator is
                // re-armed. After the end it keeps applying until one call has reached progress 1
                // and set done.
                if (elapsedTime < start) {
                    return;
                } else if (elapsedTime < end) {
                    done = false;
                }
            }

            if (!done) {
                float progress;
                if (duration > 0) {
                    // Example: from 0, delay 100, duration 200, elapsed 250 gives (250 - 0 - 100)
                    // / 200 = 0.75.
                    progress = (elapsedTime - from - delay) / (float) duration;
                } else {
                    progress = 1;
                }
                progress = progress > 1 ? 1 : progress;

                float index = interpolator.getInterpolation(progress);
                progress = progress < 0 ? 0 : progress;

                this.applyProgress(sprite, index);
                sprite.dirty = true;

                // done is set only after a frame past the window's far edge, for the direction
                // being played, so later calls stop applying until the window is re-entered.
                if (mode == AniTime.MODE_BOUNCE) {
                    if (elapsedTime < start && progress == 0) {
                        done = true;
                    }
                } else {
                    if (elapsedTime > end && progress == 1) {
                        done = true;
                    }
                }
            }
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // bounds padded by one frame interval on each side
    private void computeBounds() {
        // Example: delay 100 and duration 200 give startTime 75 and endTime 325.
        startTime = delay - AniEngine.FRAME_INTERVAL; // outer guard
        endTime = delay + duration + AniEngine.FRAME_INTERVAL; // outer guard
    }

    protected abstract void applyProgress(Sprite sprite, float progress);
}
