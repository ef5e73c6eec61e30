/*
 * A QQCustomDialog variant that, after its layout is set, looks up a checkbox and its label by id.
 * Both fields stay null until setContentView runs.
 */
package com.tencent.qlink.widget;

import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.QQCustomDialog;

public class QlinkCustomWithCheckBoxDialog extends QQCustomDialog
{
    private CheckBox checkBox;
    private TextView checkBoxLabel;

    @Override
    public void setContentView(int viewResId)
    {
        super.setContentView(viewResId);

        checkBox = (CheckBox) findViewById(R.id.dlg_checkbox);
        checkBoxLabel = (TextView) findViewById(R.id.dlg_checkbox_text);
    }
}
