package com.tencent.mobileqq.filemanager.data;

/**
 * FileCategoryEntity: the fields that callers read and write.
 */
public class FileCategoryEntity {
	public int categoryId;
	public int count;
	public int group;
	public int iconRes;
	public int layoutRes;
	public boolean pinned;
	public boolean showCount;
	public String title;
	public int type;
	public String typeKey;
}
