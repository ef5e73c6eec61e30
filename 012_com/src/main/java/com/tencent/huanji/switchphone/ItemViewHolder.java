/*
 * Holds the view references for one list row. Both item click listeners pass it to
 * SelectAdapter.toggleItem, and SelectItemClickListener also reads and flips the selected state of
 * its titleText.
 */
package com.tencent.huanji.switchphone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.huanji.component.iconfont.SingleIconFontView;

public class ItemViewHolder {
    public View bottomLine;
    public TextView titleText;
    public TextView subtitleText;
    public TextView sizeText;
    public TextView dateText;
    public View divider;
    public View root;
    public View selectBox;
    public LinearLayout contentLayout;
    public RelativeLayout infoLayout;
    public RelativeLayout actionLayout;
    public SingleIconFontView checkIcon;

    private ItemViewHolder() {
    }

    /**
     * The SelectAdapter argument is not stored. The constructor only chains to the private no-arg
     * one, so every field stays null until a caller assigns it.
     */
    public ItemViewHolder(SelectAdapter access) {
        this();
    }
}
