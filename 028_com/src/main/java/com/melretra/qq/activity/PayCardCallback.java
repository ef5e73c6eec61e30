/*
 * Pledge info callback on the pay screen. On success it sets needBundle and fills the view from
 * the PledgePayInfo. On failure it stores the code and message as order number and state, clears
 * needBundle and checking, hides loading, and posts message 44.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;

final class PayCardCallback extends ResultCallback
{
    private CreateNewCardPayActivity activity;

    PayCardCallback(CreateNewCardPayActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        PledgePayInfo pledgePayInfo = (PledgePayInfo) data;
        super.onSuccess(pledgePayInfo);
        activity.needBundle = true;
        CreateNewCardPayActivity.setDataView(activity, pledgePayInfo);
    }

    @Override
    public final void onFailure(String code, String mag)
    {
        super.onFailure(code, mag);
        // These fields are stored before message 44 is posted, so by the time PayHandler runs
        // onRequestFailed they hold this failure's values.
        activity.orderNo = code;
        activity.orderState = mag;
        activity.needBundle = false;
        CreateNewCardPayActivity.resetChecking(activity, false);
        activity.hideLoading();
        Message message = Message.obtain(activity.handler, 44);
        message.sendToTarget();
    }
}
