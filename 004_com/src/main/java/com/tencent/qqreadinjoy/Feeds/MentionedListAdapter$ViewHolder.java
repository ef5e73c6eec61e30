/*
 * Plain holder of public view references for one list row, with no behaviour of its own; the code
 * that builds each row fills these fields and reads them back.
 */
package com.tencent.qqreadinjoy.Feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLImageView;

public class MentionedListAdapter$ViewHolder {

    public URLImageView avatar;

    public TextView nickName;

    public ImageView praiseImage;

    public TextView commentText;

    public TextView originText;

    public View divider;

    public TextView timeText;

    public TextView deletedMark;
}
