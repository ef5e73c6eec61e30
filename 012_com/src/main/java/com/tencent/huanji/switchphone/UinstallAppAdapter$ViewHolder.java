/*
 * Holds public references to a button, a text view and an image view, all initially unset.
 */
package com.tencent.huanji.switchphone;

import android.widget.Button;
import android.widget.TextView;

import com.tencent.huanji.component.txscrollview.TXImageView;

public class UinstallAppAdapter$ViewHolder {
    public Button actionButton;
    public TextView nameText;
    public TXImageView icon;
}
