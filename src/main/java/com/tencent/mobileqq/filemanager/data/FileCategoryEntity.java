package com.tencent.mobileqq.filemanager.data;

/**
 * FileCategoryEntity: the fields that callers read and write.
 */
public class FileCategoryEntity {
	public int categoryId;
	public int count;
	public boolean customize;
	public int customizeType;
	public int descriptionRes;
	public int group;
	public int iconRes;
	public int imageRes;
	public int layoutRes;
	public String linkText;
	public int linkType;
	public String linkUrl;
	public boolean pinned;
	public boolean recommand;
	public int resId;
	public boolean showCount;
	public String title;
	public int type;
	public String typeKey;
}
