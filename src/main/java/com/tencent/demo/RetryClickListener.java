package com.tencent.demo;

import android.content.DialogInterface;

/**
 * The retry button of DemoActivity's request-error dialog: the sample has no request to send
 * again, so it closes the dialog. (unnamed.RetryClickListener is another class, for the
 * nearby-transfer screen.)
 */
public class RetryClickListener implements DialogInterface.OnClickListener
{
    final DemoActivity activity;

    public RetryClickListener(DemoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
