/*
 * XListView subclass that changes only how it is measured: the parent's height limit is replaced,
 * so the list's height follows its content.
 */
package com.tencent.mobileqq.troop.homework.plugin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.widget.XListView;

public class HWListView extends XListView {
    public HWListView(Context context) {
        super(context);
    }

    public HWListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HWListView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // The incoming height spec i2 is dropped in favour of AT_MOST (Integer.MIN_VALUE is that
        // mode's bit pattern) with size 536870911, which is Integer.MAX_VALUE >> 2, while the
        // width spec passes through unchanged.
        super.onMeasure(i, View.MeasureSpec.makeMeasureSpec(536870911, Integer.MIN_VALUE));
    }
}
