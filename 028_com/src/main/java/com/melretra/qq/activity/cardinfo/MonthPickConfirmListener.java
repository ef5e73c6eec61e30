/*
 * Confirms the month chosen on the two wheels. It builds a yyyy-MM string and rejects it if
 * isValidMonth fails or if it lies after the current month of the current year. Otherwise it sets
 * the query range to days 01 to 31 of that month, reports the year and month to onDatePicked and
 * closes the dialog.
 */
package com.melretra.qq.activity.cardinfo;

import android.view.View;

import com.tool.util.Log2;
import com.tool.util.ToolUtil;

final class MonthPickConfirmListener implements View.OnClickListener {
    MonthPickConfirmListener(CloudCardInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Wheel items are offsets: year item 0 is 1900 and month item 2 is month 3, padded to
        // "03", so months 1 to 9 always have two digits.
        String date = (activity.yearWheel.getCurrentItem() + 1900) + "-" +
                ((activity.monthWheel.getCurrentItem() + 1 > 9) ? (activity.monthWheel.getCurrentItem() + 1) : ("0" + (activity.monthWheel.getCurrentItem() + 1)));
        boolean invalid = !CloudCardInfoActivity.isValidMonth(date);
        if (invalid) {
            ToolUtil.showToastText(activity, "请选择正确的月份");
        } else if ((activity.yearWheel.getCurrentItem() + 1900) == activity.currentYear && (activity.monthWheel.getCurrentItem() + 1 > activity.currentMonth)) {
            ToolUtil.showToastText(activity, "请选择正确的月份");
        } else {
            int year = (activity.yearWheel.getCurrentItem() + 1900);
            int monthIndex = activity.monthWheel.getCurrentItem();
            int month = monthIndex + 1;
            String mon = month < 10 ? ("0" + month) : ("" + month);
            // The end day is fixed at 31 for every month, so month 2 gives a range ending in 0201
            // to 0231 after the year.
            activity.startTime = year + mon + "01";
            activity.endTime = year + mon + "31";
            Log2.info(activity.tag, "startTime=" + activity.startTime + "   endTime=" + activity.endTime);
            // The month is passed unpadded here, for example "3", unlike the padded startTime.
            activity.onDatePicked("" + year, "" + month);
            activity.dateDialog.dismiss();
        }
    }

    private CloudCardInfoActivity activity;
}
