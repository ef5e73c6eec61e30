/*
 * Handles the picker's confirm event by turning the wheel items into a calendar year (item plus
 * 1900) and a month starting at 1, then passing them to setDateTitle. For example, items 0 and 0
 * give year 1900, month 1. Unlike MonthPickConfirmListener, it checks neither isValidMonth nor
 * whether the month is in the future.
 */
package com.melretra.qq.activity.cardinfo;

import com.tool.util.Log2;
import com.melretra.qq.view.WheelChangedListener;

final class YearMonthPickListener implements WheelChangedListener {
    @Override
    public final void onPickerConfirm() {
        int year = activity.yearWheel.getCurrentItem() + 1900;
        int month = activity.monthWheel.getCurrentItem() + 1;
        Log2.warn(activity.tag, "n_year=" + year);
        Log2.warn(activity.tag, "n_month=" + month);
        activity.setDateTitle(year, month);
    }

    YearMonthPickListener(CloudCardInfoActivity activity) {
        this.activity = activity;
    }

    private CloudCardInfoActivity activity;
}
