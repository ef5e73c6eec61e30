package com.syteria.commoncode.module.livevideo.alpha.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoBitmapUtils;
import com.fenvotec.R;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 爆竹燃放
 */
public class FireCrackerView extends View {

    public static final boolean DEBUG = false;

    // fuse paint and texture
    Paint mPaint;
    Bitmap mFuseBitmap;

    // bitmaps
    Bitmap[] mMainBitmaps;
    Bitmap[] mSparkleBitmaps;
    Bitmap mFlagBitmap;

    // text Paint
    Paint mTextPaint;

    // default view width
    private int WIDTH_DEFAULT = ViewUtils.dpToPx(96);
    // default view height
    private int HEIGHT_DEFAULT = ViewUtils.dpToPx(252);

    // y position of the progress text relative to the main background
    int mCenterProgressYPositionToMainBackground;

    // center of x position of main bitmap.
    int mCenterMainBgX;
    // y offset of the flag
    int mFlagYOffset;

    // base Path
    Path mBasePath;
    // current Path
    Path mCurPath;
    float mCurPathDistance = 0f;

    // process percent : 0 - 100
    volatile float mProgress;
    /**
     * Progress requested while an animation runs; applied when that animation ends.
     */
    volatile float mPendingProgress;

    // PathMeasure for base path
    PathMeasure mBasePathMeasure;

    // temp point value, positon of sparkle 
    float[] mSparklePoints;
    // cache value of rectangle
    Rect mCachedSparkleRect;

    // current index of sparke bitmaps array
    int mCurSparkIndex = 0;

    // current index of main bitmaps array
    int mCurMainBitmapIndex = 0;

    // whether or not the process has changed
    boolean mHasProgressChanged = true;

    // the line's width, will be used for sparkle drawing
    float mFuseWidth = 1.0f;

    // if the animation is running, will not update progress view until animation end.
    private volatile boolean mAnimationRunning = false;

    // delay between sparkle redraws
    private long mSparkleSplashTimeInMilliseconds = 100;

    // init
    public FireCrackerView(Context context) {
        super(context);
        initial();
    }

    public FireCrackerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public FireCrackerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initial();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FireCrackerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initial();
    }

    private static final void log(String string) {
        FLog.i("FireCrackerView", string);
    }

    private static final void logE(String string) {
        FLog.i("FireCrackerView", "error>>" + string);
    }

    // initial the paint, path and other things
    @SuppressWarnings("deprecation")
    private void initial() {

        //init text paint
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#f8ec78"));
        mTextPaint.setTextSize(ViewUtils.spToPx(8));
        mTextPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        // loadDefaultbitmaps
        loadDefaultBitmaps();

        // init paint and path
        mPaint = new Paint();

        // Below API 21 the view is drawn in software, where the bitmap shader on the stroked path
        // renders.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
        }
        // reset
        resetValuesAndPaint();
    }

    // load defalut bitmaps
    private void loadDefaultBitmaps() {
        // On OutOfMemoryError the main frames are dropped; resetValues and onDraw check
        // mMainBitmaps[0], so nothing is built or drawn.
        try {

            Resources res = getResources();

            // init main bitmap
            mMainBitmaps = new Bitmap[3];
            int mainWidth = ViewUtils.dpToPx(52.5f);
            int mainHeight = ViewUtils.dpToPx(133);
            mMainBitmaps[0] = LiveVideoBitmapUtils.decodeBitmap(res, R.drawable.qz_livevideo_alpha_ic_firecracker_main_0, mainWidth, mainHeight);
            mMainBitmaps[1] = LiveVideoBitmapUtils.decodeBitmap(res, R.drawable.qz_livevideo_alpha_ic_firecracker_main_1, mainWidth, mainHeight);
            mMainBitmaps[2] = LiveVideoBitmapUtils.decodeBitmap(res, R.drawable.qz_livevideo_alpha_ic_firecracker_main_2, mainWidth, mainHeight);

            // init Flag bitmap
            int widerWidth = ViewUtils.dpToPx(65.5f);
            int widerHeight = ViewUtils.dpToPx(102.5f);
            mFlagBitmap = LiveVideoBitmapUtils.decodeBitmap(res, R.drawable.qz_livevideo_alpha_ic_firecracker_flag, widerWidth, widerHeight);

            // init sparke bitmaps
            mSparkleBitmaps = new Bitmap[3];
            int wS = ViewUtils.dpToPx(42);
            int hS = ViewUtils.dpToPx(39.5f);
            mSparkleBitmaps[0] = LiveVideoBitmapUtils.decodeBitmap(res, R.drawable.qz_livevideo_alpha_ic_firecracker_sparkle_0, wS, hS);
            mSparkleBitmaps[1] = LiveVideoBitmapUtils.decodeBitmap(res, R.drawable.qz_livevideo_alpha_ic_firecracker_sparkle_1, wS, hS);
            mSparkleBitmaps[2] = LiveVideoBitmapUtils.decodeBitmap(res, R.drawable.qz_livevideo_alpha_ic_firecracker_sparkle_2, wS, hS);

            // init fuse bitmap
            mFuseBitmap = LiveVideoBitmapUtils.decodeBitmap(res, R.drawable.qz_livevideo_alpha_ic_firecracker_fuse_texture);

        } catch (OutOfMemoryError e) {
            logE("decodeResource " + e.getMessage());
            mMainBitmaps = new Bitmap[1];
        }
    }

    // reset values and path paint
    private void resetValuesAndPaint() {
        // reset values
        resetValues();

        mPaint.reset();
        // set paint's color
        mPaint.setColor(Color.RED);

        // set the Style  
        mPaint.setStyle(Paint.Style.STROKE);
        mFuseWidth = ViewUtils.dpToPx(2.5f);
        // the width of stroke
        mPaint.setStrokeWidth(mFuseWidth);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        // Fuse is textured by tiling mFuseBitmap along the stroke.
        if (mFuseBitmap != null) {
            mPaint.setShader(new BitmapShader(mFuseBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        }

        // Rebuilds the visible fuse from the fresh path, so every padding change restarts at 0%.
        setProgress(0);
    }

    // reset paras
    private void resetValues() {

        // All geometry derives from the first main frame; without it paths stay null and
        // setProgress would throw.
        Bitmap mainBitmapForRelative = mMainBitmaps[0];
        if (mainBitmapForRelative != null) {

            // the x position of center of main background bitmap on the view
            mCenterMainBgX = mainBitmapForRelative.getWidth() / 2;
            //the Y of flag 
            mFlagYOffset = mainBitmapForRelative.getHeight() / 10;
            mCenterProgressYPositionToMainBackground = ViewUtils.dpToPx(20);

            // init baser Path 
            mBasePath = new Path();
            mCurPath = new Path();

            // start point of the fuse
            int startx = getPaddingLeft() + mCenterMainBgX;
            // Fuse starts at 95% of the main bitmap's height, centered horizontally.
            int starty = getPaddingTop() + (int) (mainBitmapForRelative.getHeight() * 0.95f);
            // the height of base path
            int pathH = (int) (mainBitmapForRelative.getHeight() * 0.4f);

            // init Path for fuse
            Point pointsForFuse[] = initFusePath(mainBitmapForRelative.getWidth() / 3, pathH, startx, starty);

            //moveTo the start point
            if (pointsForFuse.length != 4) {
                throw new IllegalArgumentException("points length is not four");
            }

            mBasePath.moveTo(pointsForFuse[0].x, pointsForFuse[0].y);
            //draw line
            mBasePath.cubicTo(pointsForFuse[1].x, pointsForFuse[1].y, pointsForFuse[2].x, pointsForFuse[2].y, pointsForFuse[3].x, pointsForFuse[3].y);

            // init the measure of base path
            mBasePathMeasure = new PathMeasure(mBasePath, false);

            //tempo points 
            mSparklePoints = new float[2];
            //Rect for cached
            mCachedSparkleRect = new Rect();

            // the default width and default height are calculated from the bitmaps and paddings
            WIDTH_DEFAULT = getPaddingLeft() + getPaddingRight() + mainBitmapForRelative.getWidth();
            // compute the height
            float[] endTangTemp = new float[2];
            float len = mBasePathMeasure.getLength();
            mBasePathMeasure.getPosTan(len, endTangTemp, null);
            // y (position of fuse end) + half height of sparkle + padding
            HEIGHT_DEFAULT = (int) endTangTemp[1] + mSparkleBitmaps[0].getHeight() / 2 + getPaddingBottom();
        }
    }

    // @override set paddings
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        //refresh by reset the values
        resetValuesAndPaint();
    }

    // init the point for the fuse bomb
    private Point[] initFusePath(int width, int height, int xOffset, int yOffset) {

        // candidate bezier points
        ArrayList<Point[]> mCachedBezierPointsArray = new ArrayList<Point[]>();

        // Template coordinates below assume a 100x300 box; they are scaled to the requested width
        // and height.
        int PARAM_WIDTH = 100;
        int PARAM_HEIGHT = 300;
        // the start point
        int START_POINT_X = 0;
        int START_POINT_Y = 0;
        mCachedBezierPointsArray.add(new Point[] { new Point(START_POINT_X, START_POINT_Y), new Point(-52, 170),
        new Point(32, 198), new Point(-28, 373) });
        mCachedBezierPointsArray.add(new Point[] { new Point(START_POINT_X, START_POINT_Y), new Point(-79, 173),
        new Point(77, 200), new Point(14, 385) });
        mCachedBezierPointsArray.add(new Point[] { new Point(START_POINT_X, START_POINT_Y), new Point(-33, 130),
        new Point(77, 200), new Point(14, 385) });
        mCachedBezierPointsArray.add(new Point[] { new Point(START_POINT_X, START_POINT_Y), new Point(-33, 130),
        new Point(33, 225), new Point(14, 385) });

        // choosing one in the list
        int count = mCachedBezierPointsArray.size();
        // One of the four fuse shapes is picked at random on each reset.
        int index = new Random(System.nanoTime()).nextInt(count);

        // resize points
        Point[] targetPoints = mCachedBezierPointsArray.get(index);

        //ratio of width and height
        float ratioW = 1f * width / PARAM_WIDTH;
        float ratioH = 1f * height / PARAM_HEIGHT;

        // the ratio of x and y 
        for (int i = 0; i < targetPoints.length; i++) {
            Point tmpPoint = targetPoints[i];
            // E.g. width 60, height 200: ratio 0.6 x, 0.667 y; point (-52,170) becomes (-31,113)
            // plus offsets. Points are fresh per call, so scaling in place is harmless.
            tmpPoint.x = (int) (tmpPoint.x * ratioW) + xOffset;
            tmpPoint.y = (int) (tmpPoint.y * ratioH) + yOffset;

        }
        return targetPoints;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        
        // Fuse and sparkle are drawn first so the main bitmap covers their start.
        Bitmap bitmap0 = mMainBitmaps[0];

        //defalut bitmap isnot null
        if (bitmap0 != null) {
            drawFuseAndSparkle(canvas);
            //draw the main bitamp
            drawMainBitmap(canvas);

            //draw flag
            canvas.drawBitmap(mFlagBitmap, null, new Rect(mCenterMainBgX + getPaddingLeft() - mFlagBitmap.getWidth() / 2, mFlagYOffset + getPaddingTop(),
                    mCenterMainBgX + getPaddingLeft() + mFlagBitmap.getWidth() / 2, mFlagYOffset + getPaddingTop() + mFlagBitmap.getHeight()), null);

            //draw text
            final Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float textHeight = (-metrics.ascent - metrics.bottom) / 2f;
            // draw text
            canvas.drawText(((int) mProgress) + "%", (mCenterMainBgX + getPaddingLeft()), mCenterProgressYPositionToMainBackground + getPaddingTop() + textHeight, mTextPaint);

            // keep redrawing while no animation is running
            if (!mAnimationRunning) {
                // While idle, this redraw loop keeps the sparkle and main frames cycling; during
                // an animation each setProgress triggers redraws instead.
                postInvalidateDelayed(mSparkleSplashTimeInMilliseconds);
            }

            // change the flag, make it false
            if (mHasProgressChanged) {
                mHasProgressChanged = false;
            }
        }
    }

    // draw the main bitmap
    private void drawMainBitmap(Canvas canvas) {
        //draw the main bg
        Bitmap curMainBitMap = mMainBitmaps[mCurMainBitmapIndex];

        long time = System.currentTimeMillis();
        // skip some frame switches to slow down the background animation
        long mode = time % 3;
        if (mode != 1) {
            mCurMainBitmapIndex = (mCurMainBitmapIndex + 1) % mMainBitmaps.length;
        }
        canvas.drawBitmap(curMainBitMap, null, new Rect(getPaddingLeft(), getPaddingTop(), curMainBitMap.getWidth() + getPaddingLeft(),
                curMainBitMap.getHeight() + getPaddingTop()), null);

    }

    // draw fuse line and sparkle
    private void drawFuseAndSparkle(Canvas canvas) {

        // draw cur path of process
        canvas.drawPath(mCurPath, mPaint);

        //draw sparke
        Bitmap curSparkleBitmap = mSparkleBitmaps[mCurSparkIndex];
        mCurSparkIndex = (mCurSparkIndex + 1) % mSparkleBitmaps.length;

        // Sparkle is centered on the fuse tip, shifted by half the fuse width on the top and left
        // edges.
        mCachedSparkleRect.set((int) (mSparklePoints[0] - mFuseWidth / 2) - curSparkleBitmap.getWidth() / 2, (int) (mSparklePoints[1] - mFuseWidth / 2) - curSparkleBitmap.getHeight() / 2, (int) mSparklePoints[0]
                + curSparkleBitmap.getWidth() / 2, (int) mSparklePoints[1] + curSparkleBitmap.getHeight() / 2);

        canvas.drawBitmap(curSparkleBitmap, null, mCachedSparkleRect, null);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (isInEditMode()) {
            setMeasuredDimension(400, 800);
        } else {

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int whight = MeasureSpec.getSize(widthMeasureSpec);
            int hheight = MeasureSpec.getSize(heightMeasureSpec);

            int WANTED_WIDTH = WIDTH_DEFAULT;
            int WANTED_HEIGHT = HEIGHT_DEFAULT;

            int width, height;
            // width
            if (widthMode == MeasureSpec.EXACTLY) {

                width = whight;
            } else {
                width = WANTED_WIDTH;

            }

            // height
            if (heightMode == MeasureSpec.EXACTLY) {

                height = hheight;
            } else {

                height = WANTED_HEIGHT;

            }
            setMeasuredDimension(width, height);
        }

    }

    //smooth to setting progress
    public void smoothToProgress(float progress) {
        smoothToProgress(progress, false);
    }

    //smooth to setting progress
    public void smoothToProgress(float progress, boolean catZero) {
        // no need when values are equals
        if (progress == mProgress && !catZero) {
            return;
        }
        
        //mark the two reset scenarios
        if (mAnimationRunning) {
            mPendingProgress = progress;
        } else {

            mPendingProgress = progress;

            // To reach 0 with catZero, the fuse first burns to 100 and the end listener then snaps
            // to the pending 0.
            if (catZero && progress == 0) {
                mPendingProgress = 0;
                //animate to 100 first, then reset to the pending 0
                progress = 100;
            }
            
            // decreasing progress, no need for animation
            if (progress < mProgress) {
                setProgress(progress);
            } else {
                //animator
                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                    setProgress(progress);
                } else {
                    // grow
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(mProgress, progress);

                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            Float animatorValue = (Float) animation.getAnimatedValue();
                            setProgress(animatorValue);
                        }
                    });
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            //mark the flag
                            mAnimationRunning = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            //mark the flag
                            mAnimationRunning = false;
                            //do the pending run
                            setProgress(mPendingProgress);
                            //invalidate
                            postInvalidate();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
                    // One second per 100 percent; e.g. 30 to 80 takes 500 ms.
                    valueAnimator.setDuration(getPlayDuration(mProgress, progress));
                    valueAnimator.start();
                }
            }

        }

    }

    /**
     * Duration in ms proportional to the progress gap.
     */
    private long getPlayDuration(float f, float a) {

        return (long) (Math.abs(f - a) / 100f * 1000);
    }

    // pass the float value for progress
    public void setProgress(float progress) {
        // record value of progress
        mProgress = progress;
        if (mBasePathMeasure == null) {
            return;
        }

        //update value
        mCurPathDistance = ((100.0f - mProgress) / 100.0f * mBasePathMeasure.getLength());

        //progress changed
        mHasProgressChanged = true;

        //compute the cur path, and repaint
        mCurPath.reset();
        // The kept segment runs from the fuse start, and the sparkle sits at its end.
        mBasePathMeasure.getSegment(0, mCurPathDistance, mCurPath, true);
        //calculate the position of sparke
        mBasePathMeasure.getPosTan(mCurPathDistance, mSparklePoints, null);
        // draw
        invalidate();

    }

    /**
     * Sets the idle redraw interval for the sparkle loop.
     */
    public void setSparkleSplashTimeInMillisesconds(long setTime){
        mSparkleSplashTimeInMilliseconds = setTime;
        invalidate();
    }
    
}
