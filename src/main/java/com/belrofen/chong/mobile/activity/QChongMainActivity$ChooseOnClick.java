package com.belrofen.chong.mobile.activity;

import android.content.DialogInterface;

import com.belrofen.chong.util.PhoneNumUtil;

/** A chosen face value is shown and, for a valid number, its product info asked again. */
public class QChongMainActivity$ChooseOnClick implements DialogInterface.OnClickListener {
    public QChongMainActivity activity;

    public QChongMainActivity$ChooseOnClick(QChongMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.selectedFaceIndex = which;
        activity.faceValue = activity.faceValues[which];
        activity.faceText.setText(activity.faceValue);
        dialog.dismiss();
        String num = PhoneNumUtil.trimPhoneNum(activity.phoneNumEdit.getText().toString());
        if (PhoneNumUtil.checkPhoneNum(num)) {
            activity.dealAo.queryProductInfo(num, activity.faceValue);
        }
    }
}
