/*
 * Handles a tap on the account page's menu sheet: it closes the activity's open sheet, if there is
 * one, and for the first row asks the activity to show its share sheet.
 */
package com.tencent.biz.pubaccount.readinjoy.activity;

import android.view.View;

import com.tencent.widget.ActionSheet;

/** The account page's menu sheet: its one row (share) opens the share sheet. */
public class ActionSheetItemListener implements ActionSheet.OnButtonClickListener {
    final ReadInJoyAccountDetailActivity activity;

    public ActionSheetItemListener(ReadInJoyAccountDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnClick(View clickedView, int which) {
        if (this.activity.actionSheet != null) {
            this.activity.actionSheet.dismiss();
        }
        // Only index 0 does anything more; a tap on any other row just closes the sheet.
        if (which == 0) {
            this.activity.showShareSheet();
        }
    }
}
