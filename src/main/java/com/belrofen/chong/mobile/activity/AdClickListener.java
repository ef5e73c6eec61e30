package com.belrofen.chong.mobile.activity;

import android.content.Intent;
import android.view.View;

/** Opens the ad's url, kept as the ad layout's tag, in the browser screen. */
public class AdClickListener implements View.OnClickListener {
    public QChongMainActivity activity;

    public AdClickListener(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent().setClassName(activity, activity.browserClassName);
        intent.putExtra("url", (String) v.getTag());
        activity.startActivity(intent);
    }
}
