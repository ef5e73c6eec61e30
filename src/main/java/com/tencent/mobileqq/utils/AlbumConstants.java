package com.tencent.mobileqq.utils;

/** Intent extra keys passed between the album screens and the screens that open them. */
public class AlbumConstants
{
	public static final String FROM_WHERE_KEY = "album_from_where";
	public static final String DEST_ACTIVITY_CLASS = "album_dest_activity_class";
	public static final String INIT_ACTIVITY_CLASS = "album_init_activity_class";
	public static final String PASS_TO_DEST_ACTIVITY = "album_pass_to_dest_activity";
	public static final String PASS_FROM_DEST_ACTIVITY = "album_pass_from_dest_activity";
	public static final String REQUEST_CODE = "album_request_code";
	public static final String ALBUM_ID = "ALBUM_ID";
	public static final String ALBUM_NAME = "ALBUM_NAME";
	public static final String TEMP_SELECT_PHOTO_MAP = "album_temp_select_photos";
	public static final String KEY_ALBUM_MODE = "album_mode";
}
