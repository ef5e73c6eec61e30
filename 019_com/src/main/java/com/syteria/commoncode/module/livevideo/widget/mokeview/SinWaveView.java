/*
 * Draws three stacked, sine-like lines whose swing is zero at both side edges and largest in the
 * middle, and moves them by shifting their phase every frame. onSizeChanged records the view size
 * and the wave height once. onDraw builds all three paths from that state, posts a single pending
 * runnable that clears the paths and advances the phase, then strokes the paths. The next onDraw
 * rebuilds the paths for the new phase, so the paths, the phase and the pending flag are shared by
 * the draw pass and the posted step.
 */
package com.syteria.commoncode.module.livevideo.widget.mokeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.mobileqq.utils.ViewUtils;

/**
 * 线动画
 */
public class SinWaveView extends View{

    /**
     * Strokes the middle line; extraPaint strokes the two fainter lines drawn above and below it.
     */
    private Paint mainPaint;
    private Paint extraPaint;
    private int mainLineColor = Color.parseColor("#ffffff");
    private int extraLineColor = Color.parseColor("#d3d3d3");
    private int backColor = 0 ;
    private int height;
    private float waveHeight;
    /**
     * Caps the wave height: onSizeChanged takes the smaller of this and the view height.
     */
    private float amplitude = ViewUtils.dpToPx(40);
    private int width;
    /**
     * Used as the pixel step between path points, as the number of wave periods across the width,
     * and, times 4, as the phase shift per frame.
     */
    private float angularV = 2f;
    //开始位置
    private int startWidth = 0;
    private Path path;
    private Path path1;
    private Path path2;
    /**
     * Loop counter, stored as a field so the posted step can reset it; as an int, `x += angularV`
     * truncates, giving 2 px steps.
     */
    private int x = 0;
    /**
     * Set while a frame step is posted and cleared when it runs, so repeated draws queue at most
     * one pending step.
     */
    private boolean frameScheduled = false;

    public SinWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public SinWaveView(Context context) {
        this(context, null);
    }

    public SinWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        mainPaint = new Paint();
        //画笔颜色
        mainPaint.setColor(mainLineColor);
        mainPaint.setStrokeWidth(2);
        mainPaint.setStyle(Paint.Style.STROKE);
        mainPaint.setAntiAlias(true);

        extraPaint = new Paint();
        //画笔颜色
        extraPaint.setColor(extraLineColor);
        extraPaint.setStrokeWidth(2);
        extraPaint.setStyle(Paint.Style.STROKE);
        extraPaint.setAntiAlias(true);
        path = new Path();
        path1 = new Path();
        path2 = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Later size changes are ignored, so the wave keeps its first measured size.
        if (height == 0) {
            /**确保参数初始化一次 */
            height = getMeasuredHeight();
            // Leaves 20 px of margin; the baseline sits at waveHeight/2 + 10, which centres the
            // band with 10 px above and below.
            waveHeight = Math.min(height, amplitude)-20;
        }
        if (width == 0) width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //背景颜色
        canvas.drawColor(backColor);
        // Scales the swing by 0.7 + sin(startWidth/4 degrees), capped at 1; at startWidth 0 the
        // factor is 0.7, so the swing breathes slowly as the phase moves.
        float anolog = (float) Math.min(0.7 + Math.sin(startWidth / 4.0 * Math.PI / 180.0), 1.0);
        float ampLitude = (float) ((waveHeight / 2f) * anolog);
         for (x = 0; x < width; x += angularV) {
            // Maps x across the width onto 0..2π.
            float covertRadin = (float) ((2 * Math.PI) / width * x);
             // The term c·(c − 2π)/π² is 0 at the edges and −1 at c = π, e.g. x = width/2 gives
             // π·(−π)/π² = −1. It shapes a sine of 2 periods across the width, offset by
             // startWidth degrees.
             float y = (float) (ampLitude * covertRadin * (covertRadin - Math.PI * 2) / Math.PI / Math.PI * Math.sin(covertRadin * angularV + startWidth * Math.PI / 180));
             if (x == 0) {
                path.moveTo(0, waveHeight / 2f + y + 10);
                // The two extra lines follow the main one at 40% of its swing and at 10% mirrored.
                path1.moveTo(0, waveHeight / 2f + 0.4f * y + 10);
                path2.moveTo(0, waveHeight / 2f - 0.1f * y + 10);
            } else {
                path.lineTo(x, waveHeight / 2f + y + 10);
                path1.lineTo(x, waveHeight / 2f + 0.4f * y + 10);
                path2.lineTo(x, waveHeight / 2f - 0.1f * y + 10);

            }
        }
         // A draw schedules the next frame after 50ms unless one is already pending. The paths are
         // reset and rebuilt only here, so they must stay filled between scheduling and drawPath
         // below. The loop keeps running while the view is attached.
         if (!frameScheduled) {
         frameScheduled = true;
         postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            frameScheduled = false;
                            x = 0;
                            path.reset();
                            path1.reset();
                            path2.reset();
                            // Moves the phase back 8 degrees every 50 ms, so the wave travels
                            // rightwards.
                            startWidth -= angularV * 4;
                            postInvalidate();
                        }
                    }, 50);
         }
        canvas.drawPath(path, mainPaint);
        canvas.drawPath(path1, extraPaint);
        canvas.drawPath(path2, extraPaint);
    }
}
