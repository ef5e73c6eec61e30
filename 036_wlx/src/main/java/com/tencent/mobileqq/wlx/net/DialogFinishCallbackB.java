/*
 * Same behaviour as the other finish callback: the click finishes the held activity only if the
 * flag given at construction is true.
 */
package com.tencent.mobileqq.wlx.net;

import android.app.Activity;

import com.tencent.mobileqq.wlx.ui2.DialogListener;

final class DialogFinishCallbackB implements DialogListener {
    final boolean shouldFinish;
    final Activity activity;

    DialogFinishCallbackB(boolean isFinish, Activity mainActivity) {
        this.shouldFinish = isFinish;
        this.activity = mainActivity;
    }

    @Override
    public void onButtonClick() {
        if (shouldFinish) {
            activity.finish();
        }
    }
}
