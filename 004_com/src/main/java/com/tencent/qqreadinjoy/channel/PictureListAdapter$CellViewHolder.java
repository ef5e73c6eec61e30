/*
 * Groups one cell's image view and four text views, plus a final reference to the
 * PictureListAdapter passed at construction.
 */
package com.tencent.qqreadinjoy.channel;

import android.widget.ImageView;
import android.widget.TextView;

public class PictureListAdapter$CellViewHolder
{

    ImageView image;
    TextView title;
    TextView morePicText;
    TextView sourceName;
    TextView postTime;
    final PictureListAdapter adapter;

    public PictureListAdapter$CellViewHolder(PictureListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
