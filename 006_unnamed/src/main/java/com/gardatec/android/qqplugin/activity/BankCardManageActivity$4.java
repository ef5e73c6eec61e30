/*
 * Click listener for the single button of the dialog that refuses to unbind a card. It adds no
 * action of its own beyond the dialog closing.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.DialogInterface;

class BankCardManageActivity$4
    implements DialogInterface.OnClickListener
{

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }

    final BankCardManageActivity activity;

    BankCardManageActivity$4(BankCardManageActivity activity)
    {
        this.activity = activity;
    }
}
