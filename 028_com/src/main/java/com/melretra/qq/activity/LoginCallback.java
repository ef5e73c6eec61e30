/*
 * Handles the reply to a login request from the pay screen, and its behavior splits on the
 * loginType given at construction. Type "1" marks the account as bound. Other types go on with the
 * checking flow only while the activity's checking flag is set: they either log in again with the
 * stored openid or query the pledge status. On failure the bound flag is cleared. While checking,
 * MsgCodeActivity is then opened for a first-time binding; otherwise the message is shown as a
 * toast.
 */
package com.melretra.qq.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tool.listener.ResultCallback;
import com.tool.model.LogonInfo;
import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.tool.util.ToolUtil;
import com.tencent.mobileqq.R;

final class LoginCallback extends ResultCallback
{
    private CreateNewCardPayActivity activity;
    private String loginType;
    private String account;

    LoginCallback(CreateNewCardPayActivity activity, Context context, String loginType, String account)
    {
        super(context);
        this.activity = activity;
        this.loginType = loginType;
        this.account = account;
    }

    @Override
    public final void onSuccess(Object data)
    {
        super.onSuccess((LogonInfo) data);
        // The literal comes first, so a null loginType falls into the else branch instead of
        // throwing.
        if ("1".equals(loginType))
        {
            activity.isBundle = true;
            activity.hideLoading();
        } else
        {
            // A success that arrives after checking was cleared does nothing beyond the base class
            // call.
            if (activity.checking)
            {
                // Checking is cleared before the next request, so a second success cannot re-enter
                // this branch.
                CreateNewCardPayActivity.resetChecking(activity, false);
                activity.hideLoading();
                // With no saved user_id, it logs in again by openid with the same account and two
                // empty strings; with a saved id, it goes on to the pledge status query.
                if (TextUtils.isEmpty(CardPrefs.getString("user_id", "")))
                {
                    CreateNewCardPayActivity.loginWithOpenId(activity,
                        CardPrefs.getString("openid", ""),
                        account,
                        "",
                        ""
                    );
                } else
                {
                    activity.queryPledgeStatus();
                }
            }
        }
    }

    @Override
    public final void onFailure(String code, String mag)
    {
        super.onFailure(code, mag);
        Log2.info(activity.TAG, "accountLogin() ...get code: " + code + " ,error: " + mag);
        activity.isBundle = false;
        activity.hideLoading();
        if (activity.checking)
        {
            // Request code 10 is the value the activity's onActivityResult receives when this
            // screen returns.
            Intent intent = new Intent(activity, MsgCodeActivity.class);
            intent.putExtra("tetile", activity.getResources().getString(R.string.textFirstBundleTitle));
            intent.putExtra("firstTime", true);
            intent.putExtra("openid", activity.openId);
            activity.startActivityForResult(intent, 10);
        } else
        {
            ToolUtil.showToastText(activity, mag);
        }
    }
}
