package com.tencent.mobileqq.filemanager.data;

import com.tencent.mobileqq.R;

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

	/**
	 * The string resource of a file category's name, for a browser's title: 1 music, 2 video,
	 * 3 documents, 4 apps, 5 other, 6 offline files on the card, 7 received files, 8 the SD card,
	 * 9 offline files in the cloud, 10 pictures, 11 the external SD card; any other is "other".
	 * The numbers are those the category lists ask for by number.
	 */
	public static int getCategoryName(int category) {
		switch (category) {
		case 1:
			return R.string.file_category_music;
		case 2:
			return R.string.file_category_video;
		case 3:
			return R.string.file_category_document;
		case 4:
			return R.string.file_category_app;
		case 6:
			return R.string.file_category_offline_local;
		case 7:
			return R.string.file_category_received;
		case 8:
			return R.string.file_category_sdcard;
		case 9:
			return R.string.file_category_offline_cloud;
		case 10:
			return R.string.file_category_picture;
		case 11:
			return R.string.file_category_external_sdcard;
		case 5:
		default:
			return R.string.file_category_other;
		}
	}
}
