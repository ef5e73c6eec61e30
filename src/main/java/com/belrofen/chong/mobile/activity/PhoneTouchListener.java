package com.belrofen.chong.mobile.activity;

import android.view.MotionEvent;
import android.view.View;

/** Touching the empty number input lists the recent numbers. */
public class PhoneTouchListener implements View.OnTouchListener {
    public QChongMainActivity activity;

    public PhoneTouchListener(QChongMainActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (activity.phoneNumEdit.getText().length() == 0) {
            activity.refreshDisplayContacts();
        }
        return false;
    }
}
