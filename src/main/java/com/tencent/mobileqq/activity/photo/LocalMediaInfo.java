package com.tencent.mobileqq.activity.photo;

/**
 * A picture or video of the phone's albums as a photo list shows it: its file, size, kind
 * (mimeType), dimensions, a video's duration, its place in the list (index) and whether it is
 * selected.
 */
public class LocalMediaInfo
{
	public String path;
	public long size;
	public String mimeType;
	public long modifiedDate;
	public int width;
	public int height;
	public long duration;
	public int index;
	public boolean selected;
}
