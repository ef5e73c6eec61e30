/*
 * Turns each touch gesture into one of three callbacks by comparing only the down and up points;
 * moves in between are consumed but ignored. A gesture is a left or right swipe when the
 * horizontal travel exceeds the system touch slop and is larger than the vertical travel. Anything
 * else, including a long vertical or steep diagonal drag, is reported as a single tap.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeLRRelativeLayout extends View {

    float mPrePosX;
    float mPrePosY;
    float mCurrentPosX;
    float mCurrentPosY;
    float mDistanceX;
    float mDistanceY;

    /**
     * Scaled touch slop in pixels from ViewConfiguration, used as the minimum horizontal travel
     * for a swipe.
     */
    float mTouchSlop;

    public interface OnSwipeLRRelativeListener{
        public void onLeft();
        public void onRight();
        public void onSingleTap();
    }

    private OnSwipeLRRelativeListener mOnSwipeLRListener;

    public SwipeLRRelativeLayout(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public SwipeLRRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public SwipeLRRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SwipeLRRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context){
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mTouchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // Returning true on down is what makes the view receive the later move and up events.
            case MotionEvent.ACTION_DOWN:
                mPrePosX = event.getX();
                mPrePosY = event.getY();
                return true;

            case MotionEvent.ACTION_MOVE:
                return true;

            case MotionEvent.ACTION_UP:
                mCurrentPosX = event.getX();
                mCurrentPosY = event.getY();
                mDistanceX = mCurrentPosX - mPrePosX;
                mDistanceY = mCurrentPosY - mPrePosY;

                // Example with slop 16: down at (100, 50) and up at (60, 60) give dx -40, and 40 >
                // 16 and 40 > 10, so onLeft is called. Up at (110, 90) moves only 10 horizontally,
                // below the slop, so onSingleTap is called.
                if((mPrePosX - mCurrentPosX) > mTouchSlop && Math.abs(mDistanceX) > Math.abs(mDistanceY)){
                    mOnSwipeLRListener.onLeft();
                } else if((mCurrentPosX - mPrePosX) > mTouchSlop && Math.abs(mDistanceX) > Math.abs(mDistanceY)){
                    mOnSwipeLRListener.onRight();
                } else{
                    mOnSwipeLRListener.onSingleTap();
                }

                return true;
        }
        return false;
    }

    public void setOnSwipeLRRelativeListener(OnSwipeLRRelativeListener onSwipeLRListener){
        mOnSwipeLRListener = onSwipeLRListener;
    }
}
