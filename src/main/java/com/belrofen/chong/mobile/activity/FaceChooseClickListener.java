package com.belrofen.chong.mobile.activity;

import android.view.View;

public class FaceChooseClickListener implements View.OnClickListener {
    public QChongMainActivity activity;

    public FaceChooseClickListener(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.showFaceDialog();
    }
}
