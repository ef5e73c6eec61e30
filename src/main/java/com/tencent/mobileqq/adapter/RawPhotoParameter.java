package com.tencent.mobileqq.adapter;

import com.tencent.mobileqq.activity.photo.ImageInfo;

/**
 * One request to load the raw (original size) photo of a picture shown in the preview gallery.
 */
public class RawPhotoParameter
{
	public ImageInfo imageInfo;

	public RawPhotoParameter(ImageInfo imageInfo)
	{
		this.imageInfo = imageInfo;
	}
}
