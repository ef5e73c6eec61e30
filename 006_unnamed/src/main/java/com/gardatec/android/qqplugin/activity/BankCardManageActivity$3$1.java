/*
 * Runs after the 300 ms delay and sends message 0 to the activity's handler, which then shows the
 * bind or delete tip.
 */
package com.gardatec.android.qqplugin.activity;

class BankCardManageActivity$3$1
    implements Runnable
{

    @Override
    public void run()
    {
        callback.activity.mHandler.sendEmptyMessage(0);
    }

    final BankCardManageActivity$3 callback;

    BankCardManageActivity$3$1(BankCardManageActivity$3 callback)
    {
        this.callback = callback;
    }
}
