package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;
import com.tool.util.Log2;

/**
 * 开卡的回调.
 */
final class CreateCardCallback extends ResultCallback {
    private CreateNewCardActivity activity;

    /**
     * Instantiates a new Create card callback.
     *
     * @param activity the activity
     * @param context  the context
     */
    CreateCardCallback(CreateNewCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * On success.
     *
     * @param object the object
     */
    @Override
    public final void onSuccess(Object object) {
        PledgePayInfo pledgePayInfo = (PledgePayInfo) object;
        super.onSuccess(pledgePayInfo);
        Log2.info(activity.tag, "" + pledgePayInfo.getPlt_orderid());
        Log2.info(activity.tag, "" + pledgePayInfo.getTrade_state());
        CreateNewCardActivity.pledgeOrderQueryBack(activity, pledgePayInfo.getPlt_orderid(),
                pledgePayInfo.getTrade_state(), pledgePayInfo.getCity());
    }

    /**
     * On failure.
     *
     * @param orderId the order id
     * @param code    the code
     */
    @Override
    public final void onFailure(String orderId, String code) {
        super.onFailure(orderId, code);
        activity.pledgeOrderId = orderId;
        activity.pledgeCity = code;
        Message.obtain(activity.handler, 44)
                .sendToTarget();
    }
}
