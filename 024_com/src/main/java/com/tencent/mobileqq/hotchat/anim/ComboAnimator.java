/*
 * Holds the state of one combo animation shown in a window: a container added through a
 * WindowManager, two text views whose tags carry their running Animator, and an animating flag.
 * reset ends both animators, removes the container from the window and clears every reference.
 * release is the public entry to that reset.
 */
package com.tencent.mobileqq.hotchat.anim;

import android.animation.Animator;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.qphone.base.util.QLog;

public class ComboAnimator {


    public RelativeLayout animContainer;
    public TextView firstText;
    public TextView secondText;
    public WindowManager windowManager;
    public boolean animating;
    /**
     * Twelve density-independent pixels rounded to the nearest pixel; for example, density 2.0
     * gives 24.5, which the cast truncates to 24. Both constants read the application's display
     * metrics when the class is first loaded.
     */
    public static final int offsetPx = (int) (12 * BaseApplicationImpl.getApplication().getResources().getDisplayMetrics().density + 0.5f);
    public static final int marginPx = (int) (12 * BaseApplicationImpl.getApplication().getResources().getDisplayMetrics().density + 0.5f);

    /**
     * 结束挂在文字视图tag上的animator
     */
    private void cancelAnimators() {

        if (firstText != null) {
            // 先结束第一个文字的animator
            Animator firstAnimator = (Animator) firstText.getTag();

            if (firstAnimator != null) {
                // Listeners are removed before end() because end() would otherwise deliver
                // onAnimationEnd to them.
                firstAnimator.removeAllListeners();
                firstAnimator.end();
            }
        }

        if (secondText != null) {
            // 再结束第二个文字的animator
            Animator secondAnimator = (Animator) secondText.getTag();

            if (secondAnimator != null) {
                secondAnimator.removeAllListeners();
                secondAnimator.end();
            }
        }
    }

    // 重置
    protected void reset() {


        // Animators are ended before the container is removed, so no update runs on views that are
        // being detached.
        cancelAnimators();

        // 清除combo视图
        if (windowManager != null && animContainer != null) {
            try {
                // Removing a view that is not attached to the window throws; the exception is only
                // logged, and the fields are cleared either way.
                windowManager.removeViewImmediate(animContainer);
            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.d("ComboAnimator", 2, "stop removeViewImmediate mAnimContainer", e);
                }

            }

        }

        // 释放combo状态

        animating = false;
        animContainer = null;
        firstText = null;
        secondText = null;

    }

    // 释放
    public void release() {

        reset();
    }
}
