/*
 * Draws a translucent white ring with an opaque white 100-degree arc on it that spins one full
 * turn per second. restart() replaces any running animator with a new infinite linear
 * ValueAnimator from 0 to 1. Each update turns that fraction into startAngle and invalidates, so
 * onDraw redraws the arc at the new angle. onMeasure fixes the square that onDraw uses for both
 * the ring and the arc. The animator field is shared by restart, stop and onDetachedFromWindow.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircularView extends View {

    private Paint paint;
    /**
     * 圆盘大小
     */
    private float viewSize = 0;
    /**
     * 圆盘边框内联高度
     */
    private float strokeInset = 0;
    /**
     * 动画开始角度
     */
    private float startAngle = 0;
    /**
     * 圆盘画矩形边界
     */
    private RectF arcBounds = new RectF();
    ValueAnimator animator;

    public CircularView(Context context) {
        this(context, null);
    }

    public CircularView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller measured side is used, so the circle fits in a square at the top-left; e.g.
        // 200x120 gives viewSize 120 and centre (60, 60).
        if (getMeasuredWidth() > getMeasuredHeight()) {
            this.viewSize = getMeasuredHeight();
        } else {
            this.viewSize = getMeasuredWidth();
        }

        // The 8 px stroke is centred on the path and reaches 4 px outward, so an inset of 5 keeps
        // it inside the view's edge.
        this.strokeInset = 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Alpha 100 out of 255 makes the full ring a faint track behind the arc.
        paint.setColor(Color.argb(100, 255, 255, 255));
        canvas.drawCircle(viewSize / 2, viewSize / 2, (viewSize / 2 - strokeInset), paint);
        paint.setColor(Color.WHITE);
        // These bounds give the arc the same radius as the circle, viewSize / 2 - strokeInset, so
        // it lies exactly on the ring.
        arcBounds.set(strokeInset, strokeInset, viewSize - strokeInset, viewSize - strokeInset);
        // With useCenter false only the curve is stroked. It starts at startAngle, measured
        // clockwise from three o'clock.
        canvas.drawArc(arcBounds, startAngle, 100f, false, paint);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    /**
     * 重新开始动画
     */
    public void restart() {
        // Without stopping first, the old animator would keep changing startAngle alongside the
        // new one.
        stop();
        // A fraction from 0 to 1 over 1000 ms is one full 360-degree turn per second.
        startAnimation(0, 1, 1000);
    }

    public void stop() {
        // The animator stays null until restart() is first called.
        if (null != animator) {
            clearAnimation();
            animator.setRepeatCount(1);
            animator.cancel();
            animator.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The dialog that shows this view calls restart() after each show.
        stop();
        super.onDetachedFromWindow();
    }


    /**
     * 开始动画
     */
    private ValueAnimator startAnimation(float from, float to, long time) {
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(time);
        animator.setInterpolator(new LinearInterpolator());
        // On each restart the value jumps from 1 back to 0. That is 360 to 0 degrees, the same
        // position, so the spin looks continuous.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // e.g. a fraction of 0.25 gives 90 degrees.
                startAngle = value * 360;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }


}
