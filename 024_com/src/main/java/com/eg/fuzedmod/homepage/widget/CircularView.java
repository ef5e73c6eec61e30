/*
 * Draws a spinner: a faint white ring with a brighter 100-degree arc that a repeating animator
 * turns once per second. Measuring sizes the ring, drawing paints both from the current start
 * angle, and detaching while spinning stops the animation and marks it to restart on the next
 * attach.
 */
package com.eg.fuzedmod.homepage.widget;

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

    private float diameter = 0f;
    private float strokeWidth = 0f;
    private float sweepAngle = 0f;
    private RectF arcBounds = new RectF();

    private Paint paint;
    ValueAnimator animator;
    private boolean resumeSpinOnAttach = false;

    public CircularView(Context context){
        this(context, null);
    }

    public CircularView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public CircularView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The smaller measured side is used so the circle fits; a 200x120 view gets a 120-pixel
        // diameter, drawn from the top-left corner.
        if (getMeasuredWidth() > getMeasuredHeight()){
            diameter = getMeasuredHeight();
        }
        else{
            diameter = getMeasuredWidth();
        }
        // This value only insets ring and arc from the edges; the paint's own stroke width stays
        // 8.
        strokeWidth = 5.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(Color.argb(100,255,255,255));
        // For a 120-pixel diameter the ring is centred at 60,60 with radius 55.
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2 - strokeWidth, paint);

        paint.setColor(Color.WHITE);
        arcBounds.set(strokeWidth, strokeWidth,
                diameter - strokeWidth, diameter - strokeWidth);
        // The arc always spans 100 degrees from sweepAngle, so only its position changes as the
        // animator runs.
        canvas.drawArc(arcBounds, sweepAngle, 100, false, paint);
    }

    private void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8);
    }

    public void startSpin() {
        // Stopping first means the old animator no longer drives the angle once the new one
        // starts.
        stopSpin();
        createAnimator(0f, 1f, 1000);
    }

    public void stopSpin() {
        // An explicit stop clears the resume flag, so a later attach will not restart the spin.
        resumeSpinOnAttach = false;
        if (animator != null){
            clearAnimation();
            animator.setRepeatCount(1);
            animator.cancel();
            animator.end();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeSpinOnAttach) {
            startSpin();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null && animator.isRunning()) {
            stopSpin();
            // The flag is set after stopSpin because stopSpin clears it.
            resumeSpinOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    private ValueAnimator createAnimator(float startFrame, float endFrame, long period){
        animator = ValueAnimator.ofFloat(startFrame, endFrame);
        animator.setDuration(period);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // The fraction maps linearly to degrees: 0.25 gives a start angle of 90, so the
                // arc covers 90 to 190 degrees.
                sweepAngle = value * 360f;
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
