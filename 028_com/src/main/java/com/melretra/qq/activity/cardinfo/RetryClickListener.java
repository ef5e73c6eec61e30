/*
 * Retries a recharge from the order detail screen. When offline it only shows a toast. When online
 * it sets cardReady to false, disables and blanks the retry layout, and shows the spinner. It then
 * sends a recharge built from the order amount, the order number and the current card, with the
 * reply going to payCallback; showRetryButton undoes these view changes.
 */
package com.melretra.qq.activity.cardinfo;

import android.view.View;

import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;

final class RetryClickListener implements View.OnClickListener {
    RetryClickListener(CloudCardRecordItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!ToolUtil.isNetworkAvailable(activity)) {
            ToolUtil.showToast(activity, R.string.text_toolunit_no_network);
        } else {
            activity.cardReady = false;
            // Making the layout unclickable stops a second tap from sending another recharge while
            // this one is running.
            activity.retryLayout.setClickable(false);
            activity.retryButton.setText("");
            activity.progressBar.setVisibility(View.VISIBLE);
            Log2.info(activity.TAG, "ordid=" + activity.orderId);
            activity.cardApi.rechargeCard(activity.cardUtil.newTradeInfo(activity.cardOrdList.getTransAmtChnl(), activity.cardOrdList.getOrderNo(), activity.card), activity.payCallback);
        }
    }

    private CloudCardRecordItemActivity activity;
}
