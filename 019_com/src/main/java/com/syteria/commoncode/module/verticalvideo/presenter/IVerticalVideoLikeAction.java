/*
 * Declares starting a like animation from a touch event, and stopping it.
 */
package com.syteria.commoncode.module.verticalvideo.presenter;

import android.view.MotionEvent;

public interface IVerticalVideoLikeAction {
    void startLikeAnimation(MotionEvent event);

    void stopLikeAnimation();
}
