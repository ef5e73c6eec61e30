/*
 * Callback for sending card data from the main screen; success keeps the base behavior, and a
 * failure only adds a log line with the code and description.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;
import com.tool.util.Log2;

final class SendCardDataCallback extends ResultCallback<PledgePayInfo>
{
    private MainActivity activity;

    SendCardDataCallback(MainActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onFailure(String code, String mag)
    {
        super.onFailure(code, mag);
        Log2.info(activity.logTag, "sendCardData get code: " + code + " ,des: " + mag);
    }
}
