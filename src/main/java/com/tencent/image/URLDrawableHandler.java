package com.tencent.image;

/** Told by a downloader how the fetch of a URLDrawable's image goes. */
public interface URLDrawableHandler
{
	/** The share of the image fetched so far, 0 to 100. */
	void publishProgress(int percent);
}
