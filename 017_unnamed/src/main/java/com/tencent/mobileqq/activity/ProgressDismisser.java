/*
 * Runnable that, when run, dismisses the request progress dialog held by the owning handler's
 * preview activity.
 */
package com.tencent.mobileqq.activity;

class ProgressDismisser implements Runnable
{
    final TipsHandler owner;

    ProgressDismisser(TipsHandler paramTipsHandler)
    {
        owner = paramTipsHandler;
    }

    public void run()
    {
        owner.preview.requestProgressDlg.dismiss();
    }
}
