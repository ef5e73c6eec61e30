/*
 * Gives an optional listener first refusal on each ACTION_DOWN touch; when it returns true, the
 * layout consumes the event before its children see it, and otherwise the event goes through
 * normal LinearLayout dispatch.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    private MyLinearLayout$OnTouchDownListener touchDownListener;

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTouchDownListener(MyLinearLayout$OnTouchDownListener listener) {
        touchDownListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if ((ev.getAction() == MotionEvent.ACTION_DOWN) && (touchDownListener != null)) {
            handled = touchDownListener.onTouchDown();
        }

        // Only the down event is intercepted, so later MOVE and UP events of the same gesture
        // still reach super.dispatchTouchEvent.
        if (handled) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }
}
