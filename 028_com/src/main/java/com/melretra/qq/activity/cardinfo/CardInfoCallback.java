/*
 * Relays a records request result to the card info activity's pickerHelper handler. A success
 * payload is posted as message 1 and a failure text as message 2, so the view updates run inside
 * CardInfoHandler rather than in this callback.
 */
package com.melretra.qq.activity.cardinfo;

import android.content.Context;
import android.os.Message;

import com.tool.listener.ResultCallback;

final class CardInfoCallback extends ResultCallback {
    CardInfoCallback(CloudCardInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The payload is cast to String because handler case 1 parses it as VfuchongPayInfo JSON;
        // any other type throws a ClassCastException here.
        String o = (String) obj;
        super.onSuccess(o);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = o;
        activity.pickerHelper.sendMessage(msg);
    }

    @Override
    public final void onMessage(String msg) {
        super.onMessage(msg);
        Message message = new Message();
        message.what = 2;
        message.obj = msg;
        activity.pickerHelper.sendMessage(message);
    }

    private CloudCardInfoActivity activity;
}
