/*
 * Result callback for a cloud card query on the create-card screen. On success it passes the
 * PledgePayInfo to the activity's static handler method; on failure it stops the create flow and
 * closes the screen.
 */
package com.melretra.qq.activity;

import android.content.Context;

import com.tool.listener.ResultCallback;
import com.tool.model.PledgePayInfo;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;

final class CardQueryCallback extends ResultCallback
{
    private CreateNewCardActivity activity;

    CardQueryCallback(CreateNewCardActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data)
    {
        // The cast throws ClassCastException if the result is anything other than a PledgePayInfo.
        PledgePayInfo pledgeInfo = (PledgePayInfo) data;
        super.onSuccess(pledgeInfo);
        CreateNewCardActivity.handleCloudCardResult(activity, pledgeInfo);
    }

    @Override
    public final void onFailure(String code, String mag)
    {
        super.onFailure(code, mag);
        Log2.info(
            activity.tag,
            "cardQueryCallback get code: " + code + " ,des: " + mag
        );
        // The steps run in this order: clear creating, stop the progress timer, show the error
        // toast, then finish, so no timer is left running once the screen closes.
        CreateNewCardActivity.resetCreating(activity, false);
        activity.cancelProgressTimer();
        ToolUtil.showErrorToast(activity, code, mag);
        activity.finish();
    }
}
