/*
 * Login callback on the pay screen. On success it goes straight to the pledge status query; on
 * failure it hides the loading view, logs, and shows the server message as a toast.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.LogonInfo;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;

final class LoginFailCallback extends ResultCallback
{
    private CreateNewCardPayActivity activity;

    LoginFailCallback(CreateNewCardPayActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        // The cast throws ClassCastException unless the result is a LogonInfo; the value itself is
        // not used here.
        super.onSuccess((LogonInfo) data);
        activity.queryPledgeStatus();
    }

    @Override
    public final void onFailure(String code, String mag)
    {
        super.onFailure(code, mag);
        activity.hideLoading();
        Log2.info(activity.TAG, "login action but fail !");
        ToolUtil.showToastText(activity, mag);
    }
}
