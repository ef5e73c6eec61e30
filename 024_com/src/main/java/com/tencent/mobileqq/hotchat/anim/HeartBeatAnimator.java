/*
 * Keeps one heart-beat overlay: a container added through a WindowManager, a heart image whose tag
 * holds its Animator, and an animating flag. reset ends that animator without notifying its
 * listeners, removes the container and drops the references. release calls reset.
 */
package com.tencent.mobileqq.hotchat.anim;

import android.animation.Animator;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

public class HeartBeatAnimator {

    public RelativeLayout animContainer;
    public ImageView heartView;
    public WindowManager windowManager;
    public boolean animating;
    /**
     * Fourteen density-independent pixels rounded; for example, density 3.0 gives 42.5, which is
     * cast to 42.
     */
    public static final int offsetPx = (int) (14 * BaseApplicationImpl.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    public static final int marginPx = (int) (14 * BaseApplicationImpl.getApplication().getResources().getDisplayMetrics().density + 0.5f);


    /**
     *
     * 结束挂在心跳视图tag上的animator
     */
    private void cancelAnimator() {

        if (heartView != null) {
            Animator scaleAnimator = (Animator) heartView.getTag();

            if (scaleAnimator != null) {
                scaleAnimator.removeAllListeners();
                scaleAnimator.end();
            }
        }
    }

    // 重置
    protected void reset() {

        cancelAnimator();

        // 清除HeartBeat视图
        if (windowManager != null && animContainer != null) {
            try {
                // A container that is not attached makes removal throw, which is caught and
                // logged. Because the fields are then nulled, a repeated reset skips this step
                // entirely.
                windowManager.removeViewImmediate(animContainer);
            } catch (Exception exception) {

                if (QLog.isColorLevel()) {
                    QLog.d("HeartBeatAnimator", 2, "stop removeViewImmediate mAnimContainer", exception);
                }
            }
        }

        // 释放HeartBeat状态

        animating = false;
        animContainer = null;
        heartView = null;
    }

    // 释放
    public void release() {

        reset();
    }
}
