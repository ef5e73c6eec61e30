/*
 * Kinds of image a TXImageView can show; an int from layout attributes is turned into a constant,
 * and each constant gives the request type used for loading.
 */
package com.tencent.huanji.component.txscrollview;

/**
 * 图片类型
 */
public enum TXImageView$TXImageViewType{
	INSTALL_APK_ICON,//安装程序
	UNINSTALL_APK_ICON,//未安装程序
	LOCAL_IMAGE,//本地图片
	LOCAL_LARGER_IMAGE_THUMBNAIL,
	LOCAL_AUDIO_COVER,//音频
	LOCAL_VIDEO_THUMBNAIL,//视频
	NETWORK_IMAGE_ICON,
	NETWORK_IMAGE_MIDDLE,
	UNKNOWN_IMAGE_TYPE,
	ROUND_IMAGE;
	
	/**
	 * Values 0–7 follow declaration order, but 8 gives ROUND_IMAGE, which is declared after
	 * UNKNOWN_IMAGE_TYPE. Any other value, such as 9 or -1, gives UNKNOWN_IMAGE_TYPE.
	 */
	static TXImageView$TXImageViewType mapIntToValue(final int value) {
		switch(value) {
		case 0:
			return INSTALL_APK_ICON;
		case 1:
			return UNINSTALL_APK_ICON;
		case 2:
			return LOCAL_IMAGE;
		case 3:
			return LOCAL_LARGER_IMAGE_THUMBNAIL;
		case 4:
			return LOCAL_AUDIO_COVER;
		case 5:
			return LOCAL_VIDEO_THUMBNAIL;
		case 6:
			return NETWORK_IMAGE_ICON;
		case 7:
			return NETWORK_IMAGE_MIDDLE;
		case 8:
			return ROUND_IMAGE;
		default:
			return UNKNOWN_IMAGE_TYPE;
		}
	}
	
	/**
	 * NETWORK_IMAGE_ICON and UNKNOWN_IMAGE_TYPE have no case of their own and share the default of
	 * 1.
	 */
	public int getThumbnailRequestType() {
		switch(this) {
		case INSTALL_APK_ICON:
			return 3;
		case LOCAL_LARGER_IMAGE_THUMBNAIL:
			return 6;
		case LOCAL_AUDIO_COVER:
			return 8;
		case LOCAL_VIDEO_THUMBNAIL:
			return 7;
		case UNINSTALL_APK_ICON:
			return 5;
		case LOCAL_IMAGE:
			return 4;
		case NETWORK_IMAGE_MIDDLE:
			return 2;
		case ROUND_IMAGE:
			return 10;
		default:
			return 1;
		}
	}
}
