/*
 * Holds the image view and four text views of one picture list cell, with the adapter given at
 * construction.
 */
package com.tencent.qqreadinjoy.channel;

import android.widget.ImageView;
import android.widget.TextView;

public class PictureListAdapter$CellViewHolder
{

    /**
     * Each view field starts null, since the constructor sets only the adapter.
     */
    ImageView imageView;
    TextView titleView;
    TextView moreView;
    TextView sourceNameView;
    TextView postTimeView;
    final PictureListAdapter adapter;

    public PictureListAdapter$CellViewHolder(PictureListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
