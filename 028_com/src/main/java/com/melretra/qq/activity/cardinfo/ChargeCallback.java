/*
 * Relays a charge result to CloudCardRecordItemActivity. Success posts the returned string to the
 * handler as message 4; failure marks the card ready and posts the description as message 3.
 */
package com.melretra.qq.activity.cardinfo;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;

final class ChargeCallback extends ResultCallback {
    private CloudCardRecordItemActivity activity;

    ChargeCallback(CloudCardRecordItemActivity cloudCardRecordItemActivity, Context context) {
        super(context);
        this.activity = cloudCardRecordItemActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        super.onSuccess(str);
        Message.obtain(this.activity.handler, 4, str).sendToTarget();
    }

    @Override
    public final void onFailure(String code, String desc) {
        // On failure only the code reaches the base class, through onMessage rather than
        // onFailure.
        super.onMessage(code);
        this.activity.cardReady = true;
        Message.obtain(this.activity.handler, 3, desc).sendToTarget();
    }
}
