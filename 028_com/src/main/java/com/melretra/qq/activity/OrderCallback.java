/*
 * Handles the order-creation reply on the pay screen. Both outcomes clear the pay-started flag and
 * hide the loading view. On success it parses the JSON reply into PledgePayInfo; if there is an
 * order id, it parses the attach JSON into AttachInfo and launches payment, and otherwise it shows
 * a create-failed toast. On failure it shows a dialog with the server message and a confirm button
 * wired to the activity's rootConfirmListener.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tool.listener.ResultCallback;
import com.tool.model.AttachInfo;
import com.tool.model.PledgePayInfo;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.melretra.qq.PayLauncher;
import com.melretra.qq.R;
import com.melretra.qq.util.CardOperationUnit;

final class OrderCallback extends ResultCallback
{
    private CreateNewCardPayActivity activity;

    OrderCallback(CreateNewCardPayActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        String jsonStr = (String) data;
        super.onSuccess(jsonStr);
        // The flag is cleared before parsing, so it is already reset even if parsing below throws.
        CreateNewCardPayActivity.resetPayStarted(activity, false);
        activity.hideLoading();
        // The reply is parsed with the activity's own Gson; a malformed string makes fromJson
        // throw JsonSyntaxException.
        PledgePayInfo payInfo = activity.gson.fromJson(jsonStr, PledgePayInfo.class);
        Log2.info(activity.TAG, "get order: " + payInfo.getOrdid());
        if (!TextUtils.isEmpty(payInfo.getOrdid()))
        {
            PayLauncher payLauncher = new PayLauncher(activity);
            Gson gson = new Gson();
            // The attach field is itself a JSON string, so it is parsed a second time into
            // AttachInfo, here with a fresh Gson instance.
            AttachInfo attachInfo = gson.fromJson(payInfo.getAttach(), AttachInfo.class);
            payLauncher.launchPay(activity, attachInfo);
        } else
        {
            ToolUtil.showToast(activity, R.string.text_create_fail);
        }
    }

    @Override
    public final void onFailure(String code, String mag)
    {
        super.onFailure(code, mag);
        activity.hideLoading();
        CreateNewCardPayActivity.resetPayStarted(activity, false);
        // The title and the second button text are passed as empty strings, so only the message
        // and the confirm label carry text.
        CardOperationUnit.showRetryDialog(
            activity,
            "",
            mag,
            activity.getResources().getString(R.string.confirmString),
            "",
            activity.rootConfirmListener
        );
    }
}
