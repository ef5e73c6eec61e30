/*
 * Result callback for the recharge pay screen that reacts to one string result: "3" dials the
 * hotline through ToolUtil, and any other value, null included, does nothing beyond the base class
 * call.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.util.ToolUtil;

final class RechargeCallback extends ResultCallback
{
    private CloudCardRchargePayActivity activity;

    RechargeCallback(CloudCardRchargePayActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        String flag = (String) data;
        super.onSuccess(flag);
        if ("3".equals(flag))
        {
            ToolUtil.callHotline(activity);
        }
    }
}
