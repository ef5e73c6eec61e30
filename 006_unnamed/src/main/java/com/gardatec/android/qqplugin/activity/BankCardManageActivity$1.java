/*
 * Shows the success tip after the card list reload posted by the response runnable has run. It
 * reads the activity's last result code, 20 after binding a card and 40 after deleting one, and
 * shows the matching string for any message it receives.
 */
package com.gardatec.android.qqplugin.activity;

import android.os.Handler;
import android.os.Message;

import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.CommonUtil;

class BankCardManageActivity$1 extends Handler
{

    @Override
    public void handleMessage(Message msg)
    {
        // Other codes, including the initial 0 before any result has arrived, show nothing.
        if(activity.mRequestCode == 20)
            CommonUtil.showTip(activity.mContext, activity.mListView, activity.getString(ResourceUtil.getStringId(activity.mContext, "tenpay_wallet_bind_card_success")), 3);
        else
        if(activity.mRequestCode == 40)
            CommonUtil.showTip(activity.mContext, activity.mListView, activity.getString(ResourceUtil.getStringId(activity.mContext, "tenpay_wallet_delete_bank_success")), 3);
    }

    final BankCardManageActivity activity;

    BankCardManageActivity$1(BankCardManageActivity activity)
    {
        this.activity = activity;
    }
}
