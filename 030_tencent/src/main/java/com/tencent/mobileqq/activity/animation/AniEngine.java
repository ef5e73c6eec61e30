/*
 * Runs a sprite animation loop on its own thread, drawing onto a SurfaceHolder and aiming for one
 * pass every 25 ms. Each pass reads the shared AniTime clock, lets every sprite's animators and
 * tasks update that sprite, and redraws all sprites only when at least one is marked dirty. Other
 * threads control the loop through pause(), unpause() and stopEngine(), which take the same
 * monitor the paused loop waits on. Sprites are added with addSprite().
 */
package com.tencent.mobileqq.activity.animation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AniEngine extends Thread {
    public static final String TAG = "AniEngine";

    public static final long BASE_TIME = 1000 / 25;// 1s/25=40ms
    /**
     * Target length of one loop pass in milliseconds. The loop sleeps off whatever is left of it,
     * and AniTime.start() multiplies ticks by it to get a duration in milliseconds.
     */
    public static final long FRAME_INTERVAL = 25;

    private volatile boolean running = true;
    private volatile boolean paused = false;
    private final AniTime time = new AniTime();

    private ArrayList sprites = new ArrayList();
    public SurfaceHolder surfaceHolder = null;
    public Paint paint;

    public int backgroundColor = Color.BLACK;

    @Override
    public void run() {
        super.run();
        time.reset();

        // Read once, before the loop starts, and handed unchanged to every animator call as a
        // reference point alongside the current elapsed value.
        long mark = time.getElapsed();
        while (running) {
            while (paused && running) {
                synchronized (this) { // Note: use pause()/unpause() instead of
                    // wait()/notify()
                    try {
                        // Rechecked while holding the monitor so that an unpause() or stopEngine()
                        // arriving between the outer check and wait() is not missed, since both
                        // change their flag and call notifyAll() under the same lock.
                        if (paused && running)
                            this.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            long cycleStart = System.currentTimeMillis();
            boolean invalidated = false;
            int mode = time.getMode();
            long elapseTime = time.getElapsed();
            if (sprites != null && sprites.size() > 0) {
                for (Iterator i = sprites.iterator(); i.hasNext(); ) {
                    Sprite o = (Sprite) i.next();
                    // apply animators
                    List animators = o.getAnimators();
                    if (animators != null && animators.size() > 0) {
                        for (Iterator j = animators.iterator(); j.hasNext(); ) {
                            Animator a = (Animator) j.next();
                            a.apply(o, mark, elapseTime, mode);
                        }
                    }

                    // run tasks
                    List tasks = o.getTasks();
                    if (tasks != null && tasks.size() > 0) {
                        // Walks the list backwards so that removing a finished task at index j
                        // does not shift any task still to be visited.
                        for (int j = tasks.size() - 1; j > -1; j--) {
                            Task t = (Task) tasks.get(j);
                            t.execute(this, o, elapseTime);
                            if (t.isDone()) {
                                tasks.remove(j);
                            }
                        }
                    }

                    // A single dirty sprite is enough to redraw the whole scene.
                    invalidated |= o.dirty;
                }
            }

            if (invalidated) {
                Canvas canvas = null;
                try {
                    canvas = surfaceHolder != null ? surfaceHolder.lockCanvas() : null;
                    if (canvas != null) {
                        // Each frame is drawn from scratch, so the background is painted first;
                        // then every sprite is drawn and its dirty flag cleared.
                        canvas.drawColor(backgroundColor);
                        if (sprites != null && sprites.size() > 0) {
                            for (Iterator i = sprites.iterator(); i.hasNext(); ) {
                                Sprite o = (Sprite) i.next();
                                o.draw(canvas, paint);
                                o.dirty = false;
                            }
                        }
                    }
                } finally {
                    // Posts only a canvas that was actually locked, and still posts it if drawing
                    // throws.
                    if (canvas != null)
                        surfaceHolder.unlockCanvasAndPost(canvas);
                }

            }

            long takeTime = System.currentTimeMillis() - cycleStart;
            // For example, a pass that took 10 ms sleeps for 15 ms, while one that took 25 ms or
            // more does not sleep at all.
            long dt = FRAME_INTERVAL - takeTime;
            if (dt > 0) {
                try {
                    Thread.sleep(dt);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addSprite(Sprite item) {
        sprites.add(item);
    }

    public void pause() {
        synchronized (this) {
            paused = true;
            // Freezes the clock as well, so getElapsed() keeps returning the same value while the
            // loop waits.
            time.pause();
        }
    }

    public boolean isPaused() {
        return paused;
    }

    public void unpause() {
        synchronized (this) {
            paused = false;
            time.resume();
            this.notifyAll();
        }
    }

    public AniTime getTime() {
        return time;
    }

    public void stopEngine() {
        synchronized (this) {
            // Ends the loop after the current pass, and notifyAll() wakes the thread if it is
            // waiting while paused so that it can exit.
            running = false;
            this.notifyAll();
        }
    }
}
