package com.belrofen.chong.mobile.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.belrofen.chong.util.PhoneNumUtil;

/** Follows the typed number: a full valid number asks its product info, a wrong one shows the tips. */
public class PhoneTextWatcher implements TextWatcher {
    public QChongMainActivity activity;

    public PhoneTextWatcher(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        String num = PhoneNumUtil.trimPhoneNum(s.toString());
        if (num.length() == 0) {
            activity.setViewState(0);
        } else if (num.length() < 11) {
            activity.setViewState(1);
        } else if (PhoneNumUtil.checkPhoneNum(num)) {
            activity.setViewState(1);
            activity.dealAo.queryProductInfo(num, activity.faceValue);
        } else {
            activity.setViewState(2);
        }
    }
}
