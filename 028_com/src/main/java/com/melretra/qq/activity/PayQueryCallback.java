/*
 * Pledge order query callback. On success it logs the platform order id and trade state and passes
 * both to pledgeOrderQueryBack with an empty third argument. On failure it stores the code and
 * message into orderNo and orderState and posts message 44 to the pay handler.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;
import com.tool.util.Log2;

final class PayQueryCallback extends ResultCallback
{
    private CreateNewCardPayActivity activity;

    PayQueryCallback(CreateNewCardPayActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        PledgePayInfo payInfo = (PledgePayInfo) data;
        super.onSuccess(payInfo);
        // Appending "" turns a null value into the text null for the log.
        Log2.info(activity.TAG, payInfo.getPlt_orderid() + "");
        Log2.info(activity.TAG, payInfo.getTrade_state() + "");
        CreateNewCardPayActivity.pledgeOrderQueryBack(activity, payInfo.getPlt_orderid(), payInfo.getTrade_state(), "");
    }

    @Override
    public final void onFailure(String code, String mag)
    {
        super.onFailure(code, mag);
        // Unlike PayCardCallback, this failure path does not hide loading or reset checking before
        // posting 44.
        activity.orderNo = code;
        activity.orderState = mag;
        Message msg = Message.obtain(activity.handler, 44);
        msg.sendToTarget();
    }
}
