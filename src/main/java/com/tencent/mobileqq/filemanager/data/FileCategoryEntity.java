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

	/**
	 * The string resource of a file category's name, for a browser's title: 1 music, 2 video,
	 * 3 documents, 4 apps, 5 other, 6 offline files on the card, 7 received files, 8 the SD card,
	 * 9 offline files in the cloud, 10 pictures, 11 the external SD card; any other is "other".
	 * The numbers are those the category lists ask for by number.
	 */
	public static int getCategoryName(int category) {
		switch (category) {
		case 1:
			return 2131493001;
		case 2:
			return 2131493002;
		case 3:
			return 2131493003;
		case 4:
			return 2131493004;
		case 6:
			return 2131493009;
		case 7:
			return 2131493006;
		case 8:
			return 2131493007;
		case 9:
			return 2131492991;
		case 10:
			return 2131493010;
		case 11:
			return 2131493008;
		case 5:
		default:
			return 2131493005;
		}
	}
}
