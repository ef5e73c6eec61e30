/*
 * Posted through runOnUiThread when an external app cannot be started. It builds a custom dialog
 * on the client's activity, sets its message and a single negative button wired to the given
 * listener, and shows it.
 */
package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;

import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;

/**
 * Dialog.show to runOnUIThread.
 */
class ShowDialogTask implements Runnable
{

    ShowDialogTask(BrowserWebViewClient client, DialogInterface.OnClickListener listener)
    {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run()
    {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(client.activity, 230);
        dialog.setMessageRes(R.string.auto_reply_title);
        dialog.setNegativeButtonRes(R.string.chat_bubble_setting_ok,listener);
        dialog.show();
    }

    final DialogInterface.OnClickListener listener;
    final BrowserWebViewClient client;
}
