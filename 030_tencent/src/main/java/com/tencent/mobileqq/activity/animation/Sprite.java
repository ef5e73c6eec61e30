/*
 * Base for drawable items. Its position, size, alpha, rotation and dirty flag are written by
 * animators and read by AniEngine, and it holds per-sprite animator and task lists. draw() applies
 * alpha and rotation and then calls the subclass's onDraw.
 */
package com.tencent.mobileqq.activity.animation;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

public abstract class Sprite {

    /**
     * Both lists stay null until set; the engine skips null or empty lists.
     */
    private List animators = null; // animator list, used to apply animator
    private List tasks = null; // task list

    public volatile int alpha = 0xFF; // alpha of color
    public volatile int x; // position x
    public volatile int y; // position y
    public volatile int width; // width
    public volatile int height; // height

    public float rotation = 0;
    /**
     * Starts true, so the engine repaints on the first cycle after the sprite is added.
     */
    public volatile boolean dirty = true; // dirty flag
    private boolean visible = true;

    public Sprite(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setAnimators(List animators) {
        this.animators = animators;
    }

    public List getAnimators() {
        return animators;
    }

    public List getTasks() {
        return tasks;
    }

    public void setTasks(List tasks) {
        this.tasks = tasks;
    }

    public boolean isVisible() {
        return visible;
    }

    public void draw(Canvas canvas, Paint paint) {
        if (visible) {
            paint.setAlpha(alpha);
            // The canvas is rotated around x and y and turned back by the same angle afterwards,
            // so the next sprite draws unrotated.
            canvas.rotate(rotation, x, y);
            this.onDraw(canvas, paint);
            canvas.rotate(-rotation, x, y);
        }
    }

    // override method
    public abstract void onDraw(Canvas canvas, Paint paint);
}
