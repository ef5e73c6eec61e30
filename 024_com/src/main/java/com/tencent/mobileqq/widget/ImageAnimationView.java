/*
 * Draws one bitmap while moving both the part of it that is shown and the on-screen rectangle it
 * fills, blending each edge linearly from its start value to its end value. Call
 * setAnimationParams first, then optionally set the interpolator and listener, and then
 * startAnimation. startAnimation only records the wall-clock start time; each onDraw computes
 * progress from that time and invalidates again so frames keep coming. The running flag makes sure
 * the end callback fires only once.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

/**
 * 处理图片缩放动画的view.
 */
public class ImageAnimationView extends View{
    /**
     * Scratch values reused first for the source edges and then for the destination edges.
     */
    float currentLeft;
    float currentTop;
    float currentRight;
    float currentBottom;
    //动画使用的图片源.
    private Bitmap bitmap;
    //图片截取部分.
    private Rect srcStartRect;
    private Rect srcEndRect;
    //图片显示区域.
    private Rect dstStartRect;
    private Rect dstEndRect;
    //动画时长
    private long duration = 1000;

    private Animation.AnimationListener animationListener;

    /**
     * While 0, onDraw draws nothing, so nothing appears before startAnimation.
     */
    long startTime = 0;//动画开始的时间
    boolean running = false;//用于避免出现两次播放结束回调
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * Reused every frame; after the animation ends they keep the last rectangles computed, so that
     * frame stays on screen.
     */
    private Rect currentSrcRect = new Rect();
    private RectF dstRect = new RectF();
    Interpolator interpolator;
    public ImageAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public void setAnimationParams(Bitmap bitmap, Rect srcStartRect, Rect srcEndRect, Rect dstStartRect, Rect dstEndRect, long duration) {
        this.bitmap = bitmap;
        this.srcStartRect = srcStartRect;
        this.srcEndRect = srcEndRect;
        this.dstStartRect = dstStartRect;
        this.dstEndRect = dstEndRect;
        this.duration = duration;
    }
    
    public void setAnimationListener(Animation.AnimationListener animationListener) {
        this.animationListener = animationListener;
    }
    
    public void startAnimation() {
        startTime = System.currentTimeMillis();
        if (animationListener != null) {
            // No Animation object exists here, so the listener receives null.
            animationListener.onAnimationStart(null);
        }
        running = true;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        if (startTime > 0) {
            long now = System.currentTimeMillis();
            long progress = now - startTime;
            // With a duration of 1000 ms and 250 ms elapsed, normalized is 0.25 and left is 0.75.
            // An edge moving from 0 to 100 is then at 25. Any interpolator reshapes the fraction
            // before both weights are taken from it.
            float normalized = ((float)progress) / duration;
            if (interpolator != null) {
                normalized = interpolator.getInterpolation(normalized);
            }
            float left = 1 - normalized;
            
            
            if (progress <= duration && running) {
                //图片剪切区域动画.
                currentTop = srcStartRect.top * left + srcEndRect.top * normalized;
                currentBottom = srcStartRect.bottom * left + srcEndRect.bottom * normalized;
                currentLeft = srcStartRect.left * left + srcEndRect.left * normalized;
                currentRight = srcStartRect.right * left + srcEndRect.right * normalized;
                // The source rectangle is cut to whole pixels, because drawBitmap takes an integer
                // Rect for the source; the destination stays in floats.
                currentSrcRect.set((int)currentLeft, (int)currentTop, (int)currentRight, (int)currentBottom);
                
                //图片显示区域动画
                currentTop = dstStartRect.top * left + dstEndRect.top * normalized;
                currentBottom = dstStartRect.bottom * left + dstEndRect.bottom * normalized;
                currentLeft = dstStartRect.left * left + dstEndRect.left * normalized;
                currentRight = dstStartRect.right * left + dstEndRect.right * normalized;

                dstRect.set(currentLeft, currentTop, currentRight, currentBottom);
            } else {
                // After the duration, the rectangles are no longer updated and only the end
                // callback runs.
                if (running) {//避免多次回调
                    running = false;
                    if (animationListener != null) {
                        animationListener.onAnimationEnd(null);
                    }
                }
            }
    
            //显示动画
            canvas.drawBitmap(bitmap, currentSrcRect, dstRect, paint);
            // Asks for another frame on every draw once started, including after the end callback.
            invalidate();
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
