package com.tencent.mobileqq.activity.photo;

/** A filter that leaves out moving pictures as well: GIFs and videos, over what base leaves out. */
public class DynamicImageMediaFileFilter extends MediaFileFilter
{
	private final MediaFileFilter base;

	public DynamicImageMediaFileFilter(MediaFileFilter base)
	{
		super(base.showImage(), false);
		this.base = base;
	}

	@Override
	public boolean filter(String mimeType)
	{
		return base.filter(mimeType) || "image/gif".equals(mimeType) || (mimeType != null && mimeType.startsWith("video/"));
	}
}
