package com.belrofen.chong.mobile.activity;

import android.view.View;

public class SubmitClickListener implements View.OnClickListener {
    public QChongMainActivity activity;

    public SubmitClickListener(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.submitDeal();
    }
}
