package com.belrofen.chong.mobile.activity;

import android.view.View;

/** Clears the number and the name shown for it. */
public class ClearClickListener implements View.OnClickListener {
    public QChongMainActivity activity;

    public ClearClickListener(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.phoneNumEdit.setText("");
        activity.userNameText.setText("");
    }
}
