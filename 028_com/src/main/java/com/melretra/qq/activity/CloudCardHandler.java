/*
 * Routes messages posted to the recharge pay screen's handler: a message whose what is 1 resets
 * that screen's recharge button.
 */
package com.melretra.qq.activity;

import android.os.Handler;
import android.os.Message;

final class CloudCardHandler extends Handler
{
    private CloudCardRchargePayActivity activity;

    CloudCardHandler(CloudCardRchargePayActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // 消息1：重置充值按钮.
        if (message.what == 1)
        {
            activity.resetRechargeButton();
        }
        // Every message, including what 1, still goes on to the base Handler's processing.
        super.handleMessage(message);
    }
}
