/*
 * A dialog click listener whose onClick does nothing; BrowserWebViewClient gives it to
 * ShowDialogTask as the button handler.
 */
package com.tencent.mobileqq.activity;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener
{
    NoopClickListener(BrowserWebViewClient client)
    {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {/*do nothing*/}
    final BrowserWebViewClient client;
}
