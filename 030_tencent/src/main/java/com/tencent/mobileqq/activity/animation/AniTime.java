/*
 * Tracks an animation clock as a value in milliseconds that moves from one segment endpoint to the
 * next. start() sets a target duration and direction, and getElapsed() moves the value with the
 * wall clock until it reaches that target, then marks the clock idle so that the next start() is
 * accepted. pause() records the moment of pausing and resume() shifts startTime forward by the
 * paused span.
 */
package com.tencent.mobileqq.activity.animation;

public class AniTime {

    public static final int MODE_FORWARD = 1;// forward only
    public static final int MODE_BOUNCE = 2;// forward and reverse
    public static final int MODE_REPEAT = 3;// other

    private long lastUpdate = 0;
    private volatile long startTime = 0;
    private volatile long pauseTime = 0;
    private volatile long duration = 0;
    private volatile long elapsed = 0;
    private volatile long segmentStart = 0;
    private volatile long bounceTarget = 0;
    private volatile long bounceOffset = 0;
    private volatile int mode = MODE_FORWARD;
    private volatile boolean paused = false;
    private volatile boolean idle = true;

    public long getElapsed() {
        if (!paused) {
            switch (mode) {
                case MODE_FORWARD:
                    // Counts up only while below the target. Once the value reaches duration it is
                    // clamped there, the clock goes idle and the end time is saved for the next
                    // start().
                    if (elapsed < duration) {
                        lastUpdate = System.currentTimeMillis();
                        elapsed = lastUpdate - startTime;
                        if (elapsed >= duration) {
                            elapsed = duration;
                            idle = true;
                            segmentStart = lastUpdate;
                        }
                    }
                    break;
                case MODE_BOUNCE:
                    if (duration < elapsed) {
                        lastUpdate = System.currentTimeMillis();
                        // bounceTarget is twice the start moment C and startTime was shifted to C
                        // minus the old value E, so this equals E minus the time since C. For
                        // example, with E=1000 and duration 500 it falls from 1000 to 500 over 500
                        // ms.
                        elapsed = bounceTarget - startTime - lastUpdate;
                        if (duration >= elapsed) {
                            elapsed = duration;
                            // Moves startTime so that now minus startTime equals the new elapsed
                            // value, which keeps a following forward segment continuous.
                            startTime += bounceOffset * 2;
                            idle = true;
                            segmentStart = lastUpdate;
                        }
                    }
                    break;
                // Any other mode leaves elapsed unchanged.
                default:
                    break;
            }
        }

        return elapsed;
    }

    public boolean isFinished() {
        return elapsed == duration;
    }

    public void start(int ticks, int mode) {
        // Ignored while a segment is still running.
        if (idle) {
            // For example, 40 ticks give 1000 ms.
            duration = (long) ticks * AniEngine.FRAME_INTERVAL;
            long current = System.currentTimeMillis();
            // Shifts the clock by the idle gap since the last segment ended, so elapsed resumes
            // from where it stopped.
            startTime += current - segmentStart;
            lastUpdate += current - segmentStart;
            this.mode = mode;
            idle = false;
            if (mode == MODE_BOUNCE) {
                bounceTarget = current * 2;
                bounceOffset = elapsed - duration;
            }
        }
    }

    public void pause() {
        if (!paused) {
            paused = true;
            pauseTime = System.currentTimeMillis();
        }
    }

    public void resume() {
        if (paused) {
            paused = false;
            startTime += System.currentTimeMillis() - pauseTime;
        }
    }

    public long reset() {
        // Leaves elapsed, duration and mode unchanged.
        startTime = lastUpdate = segmentStart = System.currentTimeMillis();
        return startTime;
    }

    public int getMode() {
        return mode;
    }

    public boolean isIdle() {
        return idle;
    }
}
