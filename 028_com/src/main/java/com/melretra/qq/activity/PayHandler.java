/*
 * Main-thread handler for the pay screen that routes three message codes to activity steps: 38
 * starts an order login, 44 reports a failed request, and 49 queries the pledge status.
 */
package com.melretra.qq.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tool.util.CardPrefs;

final class PayHandler extends Handler
{
    private CreateNewCardPayActivity activity;

    PayHandler(CreateNewCardPayActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
            case 38:
            {
                // With an openid it logs in for the order using the saved phone, an empty string,
                // and type "1"; without one, the login cannot start, so loading and checking are
                // ended here.
                if (!TextUtils.isEmpty(activity.openId))
                {
                    CreateNewCardPayActivity.loginForOrder(activity,
                        activity.openId,
                        CardPrefs.getString("cur_account_phone", ""),
                        "",
                        "1"
                    );
                } else
                {
                    activity.hideLoading();
                    CreateNewCardPayActivity.resetChecking(activity, false);
                }
                break;
            }
            case 44:
            {
                CreateNewCardPayActivity.onRequestFailed(activity);
                break;
            }
            case 49:
            {
                activity.queryPledgeStatus();
                break;
            }
            default:
            {
                break;
            }
        }
        // Every message, handled or not, also reaches the base Handler, whose handleMessage does
        // nothing by default.
        super.handleMessage(message);
    }
}
