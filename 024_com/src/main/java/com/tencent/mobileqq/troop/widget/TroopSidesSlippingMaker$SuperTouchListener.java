/*
 * Fallback hooks that receive the intercept and touch events the slider does not consume.
 */
package com.tencent.mobileqq.troop.widget;

import android.view.MotionEvent;

public interface TroopSidesSlippingMaker$SuperTouchListener{

    public boolean onSuperTouch(MotionEvent event);
    public boolean onSuperIntercept(MotionEvent event);
}
