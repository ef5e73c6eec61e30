/*
 * Turns a touch sequence into a click when the finger lifts, as long as it stayed within
 * TouchAnalizer.CLICK_AREA of the down point. DOWN records the point and sets the pressed state.
 * MOVE and UP test the distance through isMovedBeyondClickArea, which forgets the point once it is
 * exceeded, so returning inside the area cannot click. CANCEL and OUTSIDE clear both.
 */
package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.syteria.component.textwidget.touchbehavior.TouchAnalizer;

/**
 * 操作区layout，手指抬起时触发点击。
 *
 */
public class FeedOperationLinearLayout extends LinearLayout {

    /**
     * -1 means there is no active down point, and isMovedBeyondClickArea then reports moved.
     */
    private float downX = -1, downY = -1;

    public FeedOperationLinearLayout(Context context) {
        super(context);
    }

    public FeedOperationLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        // DOWN is consumed here and never reaches LinearLayout's handler.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            resetTouch();
            downX = event.getX();
            downY = event.getY();
            this.setPressed(true);
            return handled;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves inside the area are consumed; a move beyond it falls through to the parent
            // handler.
            if (!isMovedBeyondClickArea(event.getX(), event.getY())) {
                return handled;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            this.setPressed(false);
            // A click fires on UP only while still inside the click area, using the DOWN
            // coordinates. UP is then still passed to the parent.
            if (!isMovedBeyondClickArea(event.getX(), event.getY())) {
                onBehavior(TouchAnalizer.BehaviorType.SINGLE_CLICK, downX, downY, 0);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.setPressed(false);
            resetTouch();
        }
        handled = super.onTouchEvent(event);
        return handled;
    }

    public boolean onBehavior(TouchAnalizer.BehaviorType type, float x, float y, int offset) {
        boolean handled = false;
        if (TouchAnalizer.BehaviorType.SINGLE_CLICK == type) {
            handled = performClick();
        }
        return handled;
    }

    private boolean isMovedBeyondClickArea(float x, float y) {
        boolean moved = true;
        do {
            if (downX < 0 || downY < 0) {
                break;
            }
            // Squared distance is compared with CLICK_AREA, so a move of 3 by 4 pixels counts as
            // 25.
            if (!((downX - x) * (downX - x) + (downY - y) * (downY - y) > TouchAnalizer.CLICK_AREA)) {
                moved = false;
            }
            if (moved) {
                downX = downY = -1;
            }
        } while (false);
        return moved;
    }

    private void resetTouch() {
        downX = downY = -1;
    }

}
