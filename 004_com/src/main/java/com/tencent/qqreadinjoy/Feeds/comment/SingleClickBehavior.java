/*
 * Classifies a touch sequence as a single click. DOWN records the start point. An UP within the
 * slop of that point yields 2, while movement beyond the slop, CANCEL or any other action yields
 * 1. After any 1 or 2 the start point resets to -1, so the next sequence starts fresh.
 */
package com.tencent.qqreadinjoy.Feeds.comment;

import android.view.MotionEvent;

public class SingleClickBehavior extends TouchBehavior {
    private float downX = -1;
    private float downY = -1;

    // Compared against the squared move distance.
    private static final int TOUCH_SLOP;

    static {
        TOUCH_SLOP = TouchAnalizer.TOUCH_SLOP;
    }


    public SingleClickBehavior(TouchAnalizer view) {
        super(view);
        type = 0;
    }

    /**
     * With no recorded down point, or a null event, this reports movement, so a MOVE or UP without
     * a preceding DOWN never counts as a click. Example: moving 3 px across and 4 px down gives 9
     * + 16 = 25, which is then compared with TOUCH_SLOP.
     */
    private boolean hasMovedBeyondSlop(MotionEvent event) {
        if (event != null && downX != -1 && downY != -1) {
            float deltaX = downX - event.getX();
            float deltaY = downY - event.getY();
            float movedDistance = deltaX * deltaX + deltaY * deltaY;
            if (movedDistance > TOUCH_SLOP) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int analyze(MotionEvent event) {
        int result = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (hasMovedBeyondSlop(event)) {
                    result = 1;
                }
                break;

            case MotionEvent.ACTION_UP:
                if (hasMovedBeyondSlop(event)) {
                    result = 1;
                } else {
                    result = 2;
                }
                break;

            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                if (listener != null) {
                    result = listener.onTouchDown(type, downX, downY, result);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                result = 1;
                break;

            default:
                result = 1;
                break;
        }

        if (result == 1 || result == 2) {
            downX = downY = -1;
        }
        return result;
    }
}
