package com.belrofen.chong.mobile.activity;

import android.content.DialogInterface;

/** A button of the maintenance message; either one closes it. */
public class DialogPositiveListener implements DialogInterface.OnClickListener {
    public QChongMainActivity activity;

    public DialogPositiveListener(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
