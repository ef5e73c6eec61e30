/*
 * Holds one particle's timing, transform, position and bitmap, plus a static free list of spare
 * instances linked through next. obtain pops the head or allocates, addToRecyclePool pushes onto
 * the head, and clearRecyclePool drops the list, with changes to the list made under sPoolSync.
 */
package com.syteria.commoncode.module.livevideo.widget.particlesystem;

import android.graphics.Bitmap;
import android.graphics.Point;

public class Particle {
    long startTime;
    long duration;
    long endTime;
    long currentTime;
    float currentProgress;
    /**
     * Links pooled instances; set to null once an instance leaves the pool.
     */
    Particle next;

    double rotate;
    float scale;
    int alpha;
    Point point;


    int centerX;
    int centerY;
    Bitmap bitmap;
    /**
     * -1 only on a fresh instance; a reused one keeps its old type until assigned.
     */
    int type=-1;
    boolean isNetFile;
    long realStartTime;

    private static final int MAX_POOL_SIZE = 50;

    private static final Object sPoolSync = new Object();
    private static Particle sPool;
    private static int sPoolSize = 0;

    /**
     * Resets only next, bitmap and isNetFile, so callers must set every timing and transform field
     * they read.
     */
    public static Particle obtain() {
        synchronized (sPoolSync) {
            if (sPool != null) {
                Particle m = sPool;
                sPool = m.next;
                m.next = null;
                m.bitmap = null;
                m.isNetFile=false;
                sPoolSize--;
                return m;
            }
        }
        return new Particle();
    }

    public static void addToRecyclePool(Particle p) {
        if (sPoolSize <= MAX_POOL_SIZE) {
            // Clears the bitmap so a pooled instance doesn't keep a decoded image reachable.
            p.bitmap = null;
            p.next = null;
            synchronized (sPoolSync) {
                if (sPool == null) {
                    sPool = p;
                } else {
                    p.next = sPool;
                    sPool = p;
                }
                sPoolSize++;
            }
        }
    }

    public static void clearRecyclePool() {
        if (sPool == null || sPool.next == null)
            return;
        synchronized (sPoolSync) {
            sPoolSize = 0;
            sPool = null;
        }
    }

    @Override
    public String toString() {
        return "Particle{" +
                "startTime=" + startTime +
                ", duration=" + duration +
                ", endTime=" + endTime +
                ", currentTime=" + currentTime +
                ", currentProgress=" + currentProgress +
                ", rotate=" + rotate +
                ", scale=" + scale +
                ", alpha=" + alpha +
                ", point=" + point +
                ", centerX=" + centerX +
                ", centerY=" + centerY +
                ", bitmap=" + bitmap +
                ", type=" + type +
                ", isNetFile= " + isNetFile +
                '}';
    }
}
