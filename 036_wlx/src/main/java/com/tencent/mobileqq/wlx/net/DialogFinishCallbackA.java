/*
 * Dialog button listener that finishes the stored activity on click, but only when the
 * constructor's flag was true; otherwise the click does nothing.
 */
package com.tencent.mobileqq.wlx.net;

import android.app.Activity;

import com.tencent.mobileqq.wlx.ui2.DialogListener;

final class DialogFinishCallbackA implements DialogListener {
    final boolean shouldFinish;
    final Activity activity;

    DialogFinishCallbackA(boolean isFinish, Activity mainActivity) {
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
