/*
 * A QQCustomDialog that keeps the checkbox and its label found in the layout given to
 * setContentView.
 */
package com.tencent.qlink.widget;

import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.QQCustomDialog;

public class QlinkCustomWithCheckBoxDialog extends QQCustomDialog {

    private CheckBox checkBox;
    private TextView checkBoxLabel;

    public QlinkCustomWithCheckBoxDialog(android.content.Context context, int theme) {
        super(context, theme);
    }

    /**
     * Both fields stay null until a layout is set, and after it, they are null if the layout lacks
     * those ids.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        checkBox = (CheckBox) findViewById(R.id.checkbox);
        checkBoxLabel = (TextView) findViewById(R.id.checkbox_text);
    }

}
