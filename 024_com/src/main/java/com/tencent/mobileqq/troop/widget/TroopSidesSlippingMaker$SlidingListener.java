/*
 * Callbacks fired when a row finishes opening and when sliding starts or stops.
 */
package com.tencent.mobileqq.troop.widget;

import android.view.View;

public interface TroopSidesSlippingMaker$SlidingListener {

    void onViewOpened(View view);
    void onSlidingChanged(boolean sliding);
}
