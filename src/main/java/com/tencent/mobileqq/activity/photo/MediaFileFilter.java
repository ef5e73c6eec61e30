package com.tencent.mobileqq.activity.photo;

import java.util.ArrayList;

/**
 * Which media a photo list shows, by MIME type. filters is indexed by the list's
 * "PhotoConst.PHOTOLIST_KEY_SHOW_MEDIA" extra: 0 pictures only, 1 pictures and videos, 2 videos
 * only. filter(mimeType) is true for a file that is left out.
 */
public class MediaFileFilter
{
	public static final MediaFileFilter baseFilter = new MediaFileFilter(true, false);
	public static final ArrayList<MediaFileFilter> filters = new ArrayList<MediaFileFilter>();

	static {
		filters.add(baseFilter);
		filters.add(new MediaFileFilter(true, true));
		filters.add(new MediaFileFilter(false, true));
	}

	private final boolean images;
	private final boolean videos;

	public MediaFileFilter(boolean images, boolean videos)
	{
		this.images = images;
		this.videos = videos;
	}

	public boolean showImage()
	{
		return images;
	}

	public boolean showVideo()
	{
		return videos;
	}

	/** True when a file of this MIME type is left out of the list. */
	public boolean filter(String mimeType)
	{
		if (mimeType == null) {
			return true;
		}
		if (mimeType.startsWith("image/")) {
			return !showImage();
		}
		if (mimeType.startsWith("video/")) {
			return !showVideo();
		}
		return true;
	}
}
