/*
 * Relays a refresh result to CloudCardRecordItemActivity. Success posts the returned string to the
 * handler as message 2; failure marks the card ready and posts the description as message 1, so
 * the activity can tell the two outcomes apart by message code.
 */
package com.melretra.qq.activity.cardinfo;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;

final class RefreshCallback extends ResultCallback {
    private CloudCardRecordItemActivity activity;

    RefreshCallback(CloudCardRecordItemActivity cloudCardRecordItemActivity, Context context) {
        super(context);
        this.activity = cloudCardRecordItemActivity;
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        super.onSuccess(str);
        Message.obtain(this.activity.handler, 2, str).sendToTarget();
    }

    @Override
    public final void onFailure(String code, String desc) {
        super.onFailure(code, desc);
        this.activity.cardReady = true;
        Message.obtain(this.activity.handler, 1, desc).sendToTarget();
    }
}
