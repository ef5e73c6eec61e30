/*
 * Click listener that buildButtons sets on the title row; its empty onClick means title taps do
 * nothing.
 */
package com.tencent.widget;

import android.view.View;

class ActionSheetClickListener implements android.view.View.OnClickListener {

    final ActionSheet sheet;

    ActionSheetClickListener(ActionSheet sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view)
    {
    }
}
