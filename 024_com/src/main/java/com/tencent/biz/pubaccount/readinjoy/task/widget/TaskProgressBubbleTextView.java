/*
 * Shows a pill-shaped text bubble that is revealed and hidden by moving the left edge of a rounded
 * clip. draw clips everything to the rectangle from clipLeft to the right edge, so clipLeft
 * decides how much of the text shows. showBubble starts a show animation, waits 3400ms on the
 * main-thread handler, then calls hideBubble, which animates back and passes the callback to
 * BubbleHideListener. Because clipLeft is private, the static setClipLeft is the only route for
 * code outside this class to change it.
 */
package com.tencent.biz.pubaccount.readinjoy.task.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import unnamed.BubbleClipUpdateListener;
import unnamed.BubbleHideListener;
import unnamed.BubbleShowListener;
import unnamed.DisplayUtils;
import unnamed.TaskCallback;

public class TaskProgressBubbleTextView extends TextView {
    private Path clipPath;
    /**
     * -1 marks an unset edge. draw replaces it with the full width, which makes the clip empty so
     * nothing shows.
     */
    private float clipLeft = -1.0f;
    private RectF clipRect;
    /**
     * One main-looper handler times both show and hide, so removeCallbacksAndMessages(null)
     * cancels any pending hide.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public static float setClipLeft(TaskProgressBubbleTextView targetView, float value) {
        targetView.clipLeft = value;
        return value;
    }

    public TaskProgressBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clipPath = new Path();
        this.clipRect = new RectF();
        // 4 is View.INVISIBLE: the bubble keeps its layout space but stays hidden until
        // showBubble.
        setVisibility(4);
        invalidate();
    }

    public void draw(Canvas canvas) {
        // Flags 3 combine Paint.ANTI_ALIAS_FLAG (1) and FILTER_BITMAP_FLAG (2) for paints used
        // during this draw.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        this.clipPath.reset();
        if (this.clipLeft == -1.0f) {
            this.clipLeft = (float) getWidth();
        }
        this.clipRect.set(this.clipLeft, 0.0f, (float) getWidth(), (float) getHeight());
        // A corner radius of half the height gives semicircular ends, e.g. height 40 gives radius
        // 20.
        this.clipPath.addRoundRect(this.clipRect, (float) (getHeight() / 2), (float) (getHeight() / 2), Path.Direction.CW);
        canvas.clipPath(this.clipPath);
        super.draw(canvas);
    }

    public void showBubble(String tips, final  TaskCallback callback) {
        this.clipLeft = -1.0f;
        setVisibility(0);
        setText(tips);
        // Clears a pending hide from an earlier showBubble so it cannot cut this bubble short.
        this.handler.removeCallbacksAndMessages(null);
        this.handler.post(new Runnable() {
            public void run() {
                // The value runs from width − 55dp down to 0 over 400ms. For example, a 300px
                // bubble where 55dp is 165px gives 135 → 0. Width is read here, inside the posted
                // task, after the new text has been set.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(((float) TaskProgressBubbleTextView.this.getWidth()) - ((float) DisplayUtils.dpToPx(TaskProgressBubbleTextView.this.getContext(), 55.0f)), 0.0f);
                valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                valueAnimator.setDuration(400);
                valueAnimator.addUpdateListener(new BubbleShowListener(TaskProgressBubbleTextView.this));
                valueAnimator.start();
                // Clearing again before queueing keeps at most one delayed hide pending.
                TaskProgressBubbleTextView.this.handler.removeCallbacksAndMessages(null);
                TaskProgressBubbleTextView.this.handler.postDelayed(new Runnable() {
                    public void run() {
                        TaskProgressBubbleTextView.this.hideBubble(callback);
                    }
                }, 3400);
            }
        });
    }

    public void hideBubble( TaskCallback callback) {
        // The reverse range, 0 up to width − 55dp, so the end value matches the show animation's
        // start value.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, ((float) getWidth()) - ((float) DisplayUtils.dpToPx(getContext(), 55.0f)));
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new BubbleClipUpdateListener(this));
        valueAnimator.addListener(new BubbleHideListener(this, callback));
        valueAnimator.start();
    }
}
