package com.welveno.activities;

import android.widget.ImageView;

import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

/** A cell of LiteImageActivity's grid: the picture and the mark shown when it is picked. */
public class ImageViewHolder
{
	final LiteImageActivity$ImageAdapter adapter;
	public AsyncImageView asyncImage;
	public ImageView selectedMark;

	public ImageViewHolder(LiteImageActivity$ImageAdapter adapter)
	{
		this.adapter = adapter;
	}
}
