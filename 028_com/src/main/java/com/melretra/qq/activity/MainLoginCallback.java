/*
 * Handles the account login reply for the main screen. On success it sets fromBundle and refreshes
 * the card status. On failure it clears fromBundle, switches the layout to state 1, and then
 * either shows the message as a toast or shows the create-card button and hides the recharge
 * button.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tool.listener.ResultCallback;
import com.tool.model.LogonInfo;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;

final class MainLoginCallback extends ResultCallback
{
    private MainActivity activity;

    MainLoginCallback(MainActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        super.onSuccess((LogonInfo) data);
        // fromBundle is set before refreshCardStatus2 runs, so the refresh already sees the new
        // value.
        activity.fromBundle = true;
        Log2.info(activity.logTag, "accountLogin() ...onComplete....");
        activity.refreshCardStatus2();
    }

    @Override
    public final void onFailure(String code, String mag)
    {
        super.onFailure(code, mag);
        Log2.info(
            activity.logTag, "accountLogin() ...get code: "
            + code + " ,error: " + mag
        );
        activity.fromBundle = false;
        activity.showLayoutState(1);
        // An empty code only gets a toast of the message; any other code gets the button changes
        // below instead.
        if ("".equals(code))
        {
            ToolUtil.showToastText(activity, mag);
        } else
        {
            ((TextView) activity.findViewById(R.id.tv_btn_create_card)).setVisibility(View.VISIBLE);
            ((TextView) activity.findViewById(R.id.tv_btn_recharge_card)).setVisibility(View.GONE);
            if ("".equals(code))
            {
                Message.obtain(activity.handler, 6).sendToTarget();
            }
        }
    }
}
