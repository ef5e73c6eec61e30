/*
 * Draws a horizontal selector of evenly spaced stops: small filled dots joined by lines, plus a
 * large outlined ring that shows the index of the stop nearest to it. onMeasure fixes the size and
 * then calls init(), which lays out the stop centres that every drawing and hit-test method reads,
 * so the view can't be drawn or touched before its first measure. Dragging moves the ring's x
 * freely. On release an animator slides the ring to the nearest stop centre and, when it finishes,
 * reports that index to the listener. Geometry setters take effect only at the next measure, and
 * the paint is rebuilt after each draw step that changes it.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mobileqq.utils.ViewUtils;

public class SelectedBar extends View {
    int mPointNum = 5;
    float mWidth;
    float mHeight;

    float mLineLength;
    /**
     * Distance from the right edge of one little circle to the left edge of the next, so a segment
     * that starts at centre[i] + little radius ends exactly at centre[i+1] - little radius.
     */
    float mLineLengthDiff;
    int mLineWidth = 1;
    float mBigCircleR;
    float mLittleCircleR;
    float mBigCircleStrokeWidth = ViewUtils.dpToPx(1);
    int mTextSize = ViewUtils.spToPx(25);
    /**
     * Half the spacing between neighbouring centres; getPosition counts an x as belonging to stop
     * i when it lies within this distance of centre i.
     */
    float mDistanceBetween2Circle;
    // 大小圆之差
    float mRadiusDiffBetweenCircle;


    // 中心点坐标
    float[] mCircleCenterX;
    float[] mCircleCenterY;
    /**
     * Index the ring is on or is heading to; it is updated on release and by setCurrentPosition.
     */
    int mCurrentPosition;
    /**
     * Index fixed at the last release; getPosition falls back to it when x lands exactly on a
     * midpoint between stops.
     */
    int mLastSelectedPosition;

    Paint mPaint;

    /**
     * Live x of the ring's centre, written by touch, animation and setCurrentPosition and read by
     * onDraw, so while dragging it can sit anywhere, including outside the stops.
     */
    float mSelectedPositionX;
    float mSelectedPositionY;

    int mAnimatorDuration = 400;

    public interface OnSelectedBarListener{
        public void onSelectedListener(int position);
    }

    private OnSelectedBarListener mSelectedBarlistener;

    /**
     * Kept so that a new touch or release can stop a snap that is still in progress.
     */
    private ValueAnimator mValueAnimator;

    public SelectedBar(Context context) {
        super(context, null);
        initPaint();
    }

    public SelectedBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SelectedBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void init(){
        // The radii are fixed here, so a value passed to setBigCircleRidus is overwritten and only
        // reaches the height calculation in the following onMeasure.
        mBigCircleR = ViewUtils.dpToPx(40) / 2;
        mLittleCircleR = ViewUtils.dpToPx(7) / 2;
        mRadiusDiffBetweenCircle = mBigCircleR - mLittleCircleR;
        // The width left after the two ring strokes and all ring diameters is shared among the N-1
        // gaps. Example: width 1000, stroke 3, radius 60 and five stops give (1000 - 6 - 600) / 4
        // = 98.5 per line.
        mLineLength = (((mWidth - mBigCircleStrokeWidth - mBigCircleStrokeWidth) - mPointNum * 2 * mBigCircleR) / (mPointNum - 1));
        mLineLengthDiff = mLineLength + 2 * mRadiusDiffBetweenCircle;
        mDistanceBetween2Circle = (mLineLength + mBigCircleR * 2 ) / 2;
        // The layout is rebuilt on each measure, which resets the release fallback and puts the
        // ring back on mCurrentPosition; this is also how a position set before the first measure
        // gets applied.
        mLastSelectedPosition = 0;
        mCircleCenterX = new float[mPointNum];
        mCircleCenterY = new float[mPointNum];
        initCircleCenter();

        mSelectedPositionX = mCircleCenterX[mCurrentPosition];
        mSelectedPositionY = mHeight / 2;
    }

    private void initCircleCenter(){
        // Centres step by one diameter plus one line. With the numbers above they fall at 63,
        // 281.5, 500, 718.5 and 937, leaving radius plus stroke (63) to each edge.
        mCircleCenterX[0] = mBigCircleStrokeWidth + mBigCircleR;
        float lastCircleCenterX = mCircleCenterX[0] + mBigCircleR * 2 + mLineLength;
        mCircleCenterY[0] = mHeight / 2;
        for(int i = 1; i < mPointNum; i++){
            mCircleCenterX[i] = lastCircleCenterX;
            lastCircleCenterX = mCircleCenterX[i] + mBigCircleR * 2 + mLineLength;
            mCircleCenterY[i] = mHeight / 2;

        }
    }

    private void initPaint(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // initPaint() is called again after every reset so the current text size is reapplied
        // later.
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(Color.rgb(255, 255, 255));
    }

    /**
     * Jumps the ring to a stop without animation and without calling the listener. Before the
     * first measure the arrays are null, so only the index is stored and init() moves the ring
     * later.
     */
    public void setCurrentPosition(int position){
        if(position <= mPointNum - 1 && position < 0) {
        }
        mCurrentPosition = position;
        if (mCircleCenterX != null && position >= 0 && position < mCircleCenterX.length) {
            mSelectedPositionX = mCircleCenterX[position];
        }
        invalidate();
    }

    /**
     * Stored only; the arrays and spacing pick it up when the next onMeasure reruns init().
     */
    public void setPointNum(int pointNum){
        mPointNum = pointNum;
    }

    /**
     * Read by the height calculation and init() at the next measure, and by drawSwitchBig on every
     * draw.
     */
    public void setStrokeWidth(int strokeWidth){
        mBigCircleStrokeWidth = strokeWidth;
    }

    public void setBigCircleRidus(int bigCircleRidus){
        mBigCircleR = bigCircleRidus;
    }


    /**
     * Read by initPaint, so it is applied when the paint is next rebuilt after a draw step, not
     * immediately.
     */
    public void setTextSize(int textSize){
        mTextSize = textSize;
    }

    public void setLineWidth(int width){
        mLineWidth = width;
    }

    public void setAnimatorDuration(int animatorDuration){
        mAnimatorDuration = animatorDuration;
    }

    public void setOnSelectedBarListener(OnSelectedBarListener selectedBarListener){
        mSelectedBarlistener = selectedBarListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is drawn first so that the ring and its number are painted over the dots
        // and lines.
        canvas.drawColor(Color.TRANSPARENT);
        drawBackground(canvas);
        drawForeground(canvas, mSelectedPositionX, mSelectedPositionY);
    }

    public void drawForeground(Canvas canvas, float positionX, float positionY){
        drawSwitchBig(canvas, positionX, positionY, mBigCircleR, mPaint);
        drawText(canvas, positionX, positionY);
    }

    public void drawBackground(Canvas canvas){
        // A dot is skipped when its centre lies strictly within one radius of the ring's centre,
        // so no dot shows inside the ring.
        for(int i = 0; i < mPointNum; i++) {
            if (!(mSelectedPositionX + mBigCircleR > mCircleCenterX[i] && mCircleCenterX[i] > mSelectedPositionX - mBigCircleR)) {
                drawSwitchLittle(canvas, mCircleCenterX[i], mCircleCenterY[i], mLittleCircleR, mPaint);
            }
        }

        // Only the lines use this width; the dots above are filled shapes and ignore it.
        mPaint.setStrokeWidth(mLineWidth);

        for(int i = 0; i < mPointNum - 1; i++){
            // Each connecting segment is clipped against the ring's horizontal span so that no
            // line is drawn through the ring. Code 0 means no overlap, so the full segment is
            // drawn. Code 1 means the ring covers the left end, so the line starts at the ring's
            // right edge. Code 2 means the ring lies strictly inside, so the pieces on both sides
            // are drawn. Code 3 covers any other overlap and draws up to the ring's left edge.
            switch (containBigCircleNum(mCircleCenterX[i] + mLittleCircleR, mCircleCenterX[i] + mLittleCircleR + mLineLengthDiff,
                    mSelectedPositionX - mBigCircleR, mSelectedPositionX + mBigCircleR)){
                case 0:
                    drawSwitchLine(canvas, mCircleCenterX[i] + mLittleCircleR, mCircleCenterY[i], mCircleCenterX[i] + mLittleCircleR + mLineLengthDiff, mCircleCenterY[i], mPaint);
                    break;
                case 1:
                    drawSwitchLine(canvas, mSelectedPositionX + mBigCircleR, mCircleCenterY[i], mCircleCenterX[i] + mLittleCircleR + mLineLengthDiff, mCircleCenterY[i], mPaint);
                    break;
                case 2:
                    drawSwitchLine(canvas, mCircleCenterX[i] + mLittleCircleR, mCircleCenterY[i], mSelectedPositionX - mBigCircleR, mCircleCenterY[i], mPaint);
                    drawSwitchLine(canvas, mSelectedPositionX + mBigCircleR, mCircleCenterY[i], mCircleCenterX[i] + mLittleCircleR + mLineLengthDiff, mCircleCenterY[i], mPaint);
                    break;
                case 3:
                    drawSwitchLine(canvas, mCircleCenterX[i] + mLittleCircleR, mCircleCenterY[i], mSelectedPositionX - mBigCircleR, mCircleCenterY[i], mPaint);
                    break;
                default:
                    drawSwitchLine(canvas, mCircleCenterX[i] + mLittleCircleR, mCircleCenterY[i], mCircleCenterX[i] + mLittleCircleR + mLineLengthDiff, mCircleCenterY[i], mPaint);
                    break;
            }

        }
    }

    /**
     * Classifies the segment [startPointX, endPointX] against the span [judgeStartPointX,
     * judgeEndPointX] using the codes drawBackground switches on; spans that merely touch count as
     * no overlap.
     */
    private int containBigCircleNum(float startPointX, float endPointX, float judgeStartPointX, float judgeEndPointX){
        if(startPointX >= judgeEndPointX || endPointX <= judgeStartPointX){
            return 0;
        } else if(startPointX < judgeEndPointX && endPointX > judgeEndPointX && startPointX > judgeStartPointX){
            return 1;
        } else if(startPointX < judgeStartPointX && endPointX > judgeEndPointX){
            return 2;
        } else {
            return 3;
        }
    }

    private void drawText(Canvas canvas, float positionX, float positionY){
        // The label follows the ring's current x, so it changes during a drag as the ring crosses
        // the midpoints between stops.
        int position = getPosition(positionX, positionY);

        String text = position + "";
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        int basicStart = 0;
        // Centres the text vertically inside a box as tall as the big circle's diameter, centred
        // on positionY.
        float y = positionY - mBigCircleR + (mBigCircleR * 2 - basicStart - fontMetrics.bottom - fontMetrics.top) / 2;

        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(text, positionX, y, mPaint);
        // Resetting drops the centre alignment and bold typeface, and initPaint then replaces
        // mPaint with a fresh paint, so the next draw step starts from plain white fill.
        mPaint.reset();
        initPaint();
    }

    /**
     * Returns the stop whose centre lies within half a spacing of positionX; positionY is ignored.
     * Beyond the outer stops it clamps to the first or last index, and an x exactly on a boundary
     * matches no range and returns mLastSelectedPosition. Example: with centres 63 and 281.5 and a
     * half spacing of 109.25, x = 200 is 81.5 from 281.5, so the result is 1.
     */
    private int getPosition(float positionX, float positionY){
        for(int i = 0; i < mPointNum; i++){
            if(positionX > mCircleCenterX[i] - mDistanceBetween2Circle
                    && positionX < mCircleCenterX[i] + mDistanceBetween2Circle){
                return i;
            }
        }

        if(positionX > mCircleCenterX[mPointNum - 1] + mDistanceBetween2Circle){
            return mPointNum - 1;
        } else if(positionX < mCircleCenterX[0] - mDistanceBetween2Circle){
            return 0;
        }

        return mLastSelectedPosition;
    }

    private void drawSwitchLine(Canvas canvas, float startX, float startY, float stopX, float stopY, Paint paint){
        canvas.drawLine(startX, startY, stopX, stopY, paint);
    }

    private void drawSwitchBig(Canvas canvas, float startX, float startY, float radius, Paint paint){
        // The ring is drawn as an outline with its own stroke width; the reset and initPaint that
        // follow restore fill style for whatever is drawn next.
        paint.setStrokeWidth(mBigCircleStrokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(startX, startY, radius, paint);
        paint.reset();
        initPaint();
    }

    private void drawSwitchLittle(Canvas canvas, float startX, float startY, float radius, Paint paint){
        canvas.drawCircle(startX, startY, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.UNSPECIFIED) {

            throw new RuntimeException("widthMode cannot be UNSPECIFIED");

        }
        // The width must come as EXACTLY because the line length is derived from it; wrap_content
        // or an unspecified width throws.
        if(widthMode != MeasureSpec.EXACTLY){
            throw new RuntimeException("widthMode must be EXACTLY");
        } else{
            mWidth = widthSize;
        }

        // Example of the computed height: zero padding, radius 60 and stroke 3 give 126. While the
        // radius or stroke is 0 (the radius is 0 before the first init unless it was set), the
        // height is 42dp instead.
        if(heightMode == MeasureSpec.EXACTLY){
            mHeight = heightSize;
        } else if(mBigCircleR == 0 || mBigCircleStrokeWidth == 0) {
            mHeight = ViewUtils.dpToPx(42);

        } else{
            mHeight = (int) (getPaddingTop() + mBigCircleR * 2 + mBigCircleStrokeWidth * 2 + getPaddingBottom());
        }

        setMeasuredDimension((int)mWidth, (int)mHeight);

        // Runs after setMeasuredDimension on every measure pass, so all derived geometry follows
        // the latest size.
        init();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // A press cancels any snap in flight and moves the ring straight to the finger's x,
            // without clamping it to the stops.
            case MotionEvent.ACTION_DOWN:
                cancelAnimator();
                mSelectedPositionX = event.getX();
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                onActionMove(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_CANCEL:
            // Release and cancel both snap, so an interrupted gesture still ends on a stop.
            case MotionEvent.ACTION_UP:
            {
                // ValueAnimator doesn't exist below Honeycomb, so there the ring snaps at once and
                // the listener is not called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    onActionUp(event.getX(), event.getY());
                } else {
                    mCurrentPosition = getPosition(event.getX(), event.getY());
                    mSelectedPositionX = mCircleCenterX[mCurrentPosition];
                    invalidate();
                }
                return true;
            }

        }
        return false;
    }

    private void onActionMove(float positionX, float positionY){
        mSelectedPositionX = positionX;
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void cancelAnimator(){
        if (mValueAnimator != null) {
            // Listeners are removed before cancel because cancel() also delivers onAnimationEnd,
            // which would otherwise report a selection for a snap that was interrupted.
            mValueAnimator.removeAllListeners();
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void onActionUp(float positionX, float positionY){
        cancelAnimator();
        mCurrentPosition = getPosition(positionX, positionY);
        mLastSelectedPosition = mCurrentPosition;
        // Animates from the release x to the target centre; the update listener moves the ring and
        // redraws it on each frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(positionX, mCircleCenterX[mCurrentPosition]);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float value = (Float) animation.getAnimatedValue();
                mSelectedPositionX = value.floatValue();
                invalidate();
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The index is recomputed from where the ring actually stopped, which is the
                // target centre, before the listener is notified.
                mCurrentPosition = getPosition(mSelectedPositionX, mSelectedPositionY);
                mSelectedBarlistener.onSelectedListener(mCurrentPosition);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        valueAnimator.setDuration(mAnimatorDuration);
        mValueAnimator = valueAnimator;
        valueAnimator.start();
    }
}
