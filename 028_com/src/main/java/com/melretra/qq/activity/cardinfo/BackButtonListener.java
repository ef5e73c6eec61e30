/*
 * Handles taps on the back icon of the order detail screen. While a card refresh is running
 * (cardReady is false) it only shows a toast. Otherwise it closes the activity, which is the same
 * rule onKeyDown applies to the hardware back key.
 */
package com.melretra.qq.activity.cardinfo;

import android.view.View;

import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;

final class BackButtonListener implements View.OnClickListener {
    BackButtonListener(CloudCardRecordItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.cardReady) {
            ToolUtil.showToast(activity, R.string.text_refresh_card_data);
        } else {
            activity.finish();
        }
    }

    private CloudCardRecordItemActivity activity;
}
