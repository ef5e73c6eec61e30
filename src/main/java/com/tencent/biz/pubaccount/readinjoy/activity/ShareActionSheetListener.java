package com.tencent.biz.pubaccount.readinjoy.activity;

import android.view.View;

import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.widget.ActionSheet;

/** The share sheet of the account page: its row sends the account's name to a chosen friend. */
public class ShareActionSheetListener implements ActionSheet.OnButtonClickListener {
    final ReadInJoyAccountDetailActivity activity;
    final ActionSheet sheet;

    public ShareActionSheetListener(ReadInJoyAccountDetailActivity activity, ActionSheet sheet) {
        this.activity = activity;
        this.sheet = sheet;
    }

    @Override
    public void OnClick(View clickedView, int which) {
        this.sheet.dismiss();
        if (which == 0) {
            ForwardRecentActivity.forwardMessage(this.activity, 0, -1, "QQ看点", null, false, false, null);
        }
    }
}
