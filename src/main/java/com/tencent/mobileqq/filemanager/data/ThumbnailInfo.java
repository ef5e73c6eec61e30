package com.tencent.mobileqq.filemanager.data;

public class ThumbnailInfo {
	public Object target;
	public String thumbPath;
}
