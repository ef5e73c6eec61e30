package com.tencent.mobileqq.filemanager.data;

/**
 * ThumbnailInfo: the fields that callers read and write.
 */
public class ThumbnailInfo {
	public Object target;
	public String thumbPath;
}
