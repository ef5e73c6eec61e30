/*
 * Plain holder for the views of one album row: a thumbnail, title, size, count and date text,
 * layouts, a divider, a footer and a select box. It has no behaviour of its own.
 */
package com.tencent.huanji.switchphone;

import android.view.View;
import android.widget.TextView;

import com.tencent.huanji.component.txscrollview.TXImageView;

public class AlbumViewHolder {

    public View contentView;

    public TXImageView thumbImage;

    public TextView titleText;

    public TextView sizeText;

    public TextView countText;

    public View dateLayout;

    public View sizeLayout;

    public View divider;

    public TextView dateText;

    public View footer;

    public View selectBox;

}
