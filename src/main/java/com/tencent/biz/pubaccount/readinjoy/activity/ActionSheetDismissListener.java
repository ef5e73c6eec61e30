package com.tencent.biz.pubaccount.readinjoy.activity;

import com.tencent.widget.ActionSheet;

/** Told when the account page's menu sheet closes: the sheet stays for the next tap. */
public class ActionSheetDismissListener implements ActionSheet.OnDismissListener {
    final ReadInJoyAccountDetailActivity activity;

    public ActionSheetDismissListener(ReadInJoyAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
