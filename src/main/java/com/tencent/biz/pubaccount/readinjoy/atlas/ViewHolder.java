package com.tencent.biz.pubaccount.readinjoy.atlas;

import android.widget.LinearLayout;

import com.tencent.image.URLImageView;

/**
 * One page of the atlas (picture set) viewer: the page's container, tagged with this holder, and
 * the picture in it. ReadInJoyAtlasDetailView pools the holders for reuse.
 */
public class ViewHolder
{
	public LinearLayout container;
	public URLImageView image;
}
