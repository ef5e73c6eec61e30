package com.tencent.mobileqq.filemanager.data;

/**
 * ThumbnailInfo: the fields that callers read and write.
 */
public class ThumbnailInfo {
	public Object target;
	public String thumbPath;
	/** The id of the file the thumbnail is of (an offline file's uuid or a cloud drive file's id). */
	public String fileId;
}
