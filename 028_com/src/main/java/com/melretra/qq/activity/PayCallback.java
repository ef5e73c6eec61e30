package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;

/**
 * The type Pay callback.
 */
final class PayCallback extends ResultCallback {
    private CreateNewCardActivity activity;

    /**
     * Instantiates a new Pay callback.
     *
     * @param activity the activity
     * @param context  the context
     */
    PayCallback(CreateNewCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * On success.
     *
     * @param object the object
     */
    @SuppressWarnings("all")
    @Override
    public final void onSuccess(Object object) {
        PledgePayInfo pledgePayInfo = (PledgePayInfo) object;
        super.onSuccess(pledgePayInfo);
        CreateNewCardActivity.handleVfcCardResult(activity, pledgePayInfo);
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
        CreateNewCardActivity.resetCreating(activity, false);
        Message.obtain(activity.handler, 44)
                .sendToTarget();
    }
}
