/*
 * Wraps Android SharedPreferences in three kinds of files: one shared "QZ_setting" file, a
 * per-account file named from the uin run through SecurityUtil.encrypt (or "global" for uin 0),
 * and a per-account traffic file. Each put or remove opens its own editor and commits it
 * synchronously, and every call looks the context up again from BaseApplicationImpl. The draft,
 * send-status, selected-image and feed-type helpers store into the shared file under the key
 * constant plus "_" plus the plain uin, while the preview comment goes into the per-uin file.
 */
package com.tencent.qzone.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.syteria.component.util.SecurityUtil;
import com.tencent.common.app.BaseApplicationImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地偏好设置
 * 
 */
public class LocalConfig {
	
	/**
	 * Shared file read and written by the helpers that take no uin.
	 */
	public static final String PREFS_NAME_QZ_SETTING = "QZ_setting";
	/**
	 * Prefix of the traffic file names; the encrypted uin is appended directly with no separator.
	 */
	public static final String PREFS_TRAFFIC = "prefs_traffic_";

	/**
	 * Key names and status codes; several keys are combined with "_" and a uin by the helpers
	 * below rather than used alone.
	 */
	public static interface Constants {

		/**
		 * Values stored under KEY_MOOD_STATUS by setShuoShuoStatus; getShuoShuoStatus returns 0,
		 * which is neither, when nothing is stored.
		 */
		public static final int KEY_MOOD_STATUS_SENDING = 0x01;
		public static final int KEY_MOOD_STATUS_FAILED = 0x02;
		public static final String KEY_MOOD_STATUS = "mood_status";
		public static final String KEY_SHUOSHUO_DRAFT = "key_shuoshuo_draft";
		public static final String KEY_SHUOSHUO_SELECTED_IMAGES = "key_shuoshuo_selected_images";
		public static final String KEY_PHOTO_STATUS = "photo_status";
		public static final String KEY_PHOTO_UPLOADSUCCESS = "photo_upload_success";
		public static final String KEY_QZONE_NEW_SERVICE = "QzoneNewService";
		public static final String KEY_SOUND_NOTIFY = "SoundNotify";
		public static final String KEY_WATER_MARK = "WaterMark";
		public static final String KEY_LBS_ENABLE = "lbsenable";
		public static final String KEY_IMG_FROM = "ImgFrom";
		public static final String KEY_IMG_FROM_STR = "ImgFromStr";
		public static final String KEY_SPACERIGHT_PUBLIC = "public";
		public static final String KEY_INIT_APP = "init_app";
		public static final String KEY_LAST_CHECK_AVATAR_TIME = "lastCheckAvatarTime";
		public static final String KEY_PREVIEWER_COMMENT_CONTENT = "previewer_comment_content";
		public static final String KEY_PIC_TMP_PATH = "PIC_TMP_PATH";
		public static final String KEY_FONT_SMALLRES = "fontsmallres";
		public static final String KEY_FONT_NORMALRES = "fontnormalres";
		public static final String KEY_FONT_LARGERES = "fontlargeres";
		public static final String KEY_RECENT_FRIEND_LIST = "recent_friend_list";
		public static final String KEY_MYFEED_PAUSE_POS = "MyFeed_Pause_Pos";
		public static final String KEY_PROXCY_SERVER_ADDR_WITH_IP = "proxcy_server_addr_with_ip";
		public static final String KEY_UPLOAD_SERVER_ADDR_WITH_IP = "upload_server_addr_with_ip";
		public static final String KEY_FRIEND_FEED_TYPE = "key_friend_feed_type";
		public static final String KEY_PHOTO_SIZE_PREFERENCE_KEY = "photo_size_preference";
		public static final String KEY_SYNC_QQ = "shuoshuo_sync_qq";
		public static final String KEY_SYNC_WEIBO = "shuoshuo_sync_weibo";
		// 存入是否已有通知
		public static final String KEY_IS_NOTIFIED = "isCameraNotified";
		public static final String KEY_APPFEED_LAST_REPORT_TIME = "appfeed_last_report_time";

		public static final String KEY_QZ_NICK = "qzone_main_nickName";
		public static final String KEY_QZ_UIN = "qzone_main_uin";
		public static final String KEY_QZ_SID = "qzone_main_sid";
		public static final String KEY_QZ_HA3 = "qzone_main_ha3";

	}

	private static Context getContext() {
		// Looked up on every call instead of cached, so each preference access depends on this
		// returning a live context.
		return BaseApplicationImpl.getContext();
	}

	////////////////////////////////////////////////////////////////////////
	// for constant
	////////////////////////////////////////////////////////////////////////

	public static SharedPreferences getPreferences() {
		// Same file name on every call, so all helpers without a uin share one store; MODE_PRIVATE
		// keeps it to this app's user id.
		return getContext().getSharedPreferences(PREFS_NAME_QZ_SETTING, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor edit() {
		return getPreferences().edit();
	}

	public static void putBool(String key, boolean value) {
		SharedPreferences.Editor editor = edit();
		editor.putBoolean(key, value);
		// commit writes to disk before returning and its boolean result is dropped; because every
		// put builds a fresh editor, storing several values means one write each.
		editor.commit();
	}

	public static boolean getBool(String key, boolean defValue) {
		return getPreferences().getBoolean(key, defValue);
	}

	public static void putInt(String key, int value) {
		SharedPreferences.Editor editor = edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt(String key, int defValue) {
		return getPreferences().getInt(key, defValue);
	}

	public static void putString(String key, String value) {
		SharedPreferences.Editor editor = edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(String key, String defValue) {
		return getPreferences().getString(key, defValue);
	}

	public static void putLong(String key, long value) {
		SharedPreferences.Editor editor = edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong(String key, long defValue) {
		return getPreferences().getLong(key, defValue);
	}

	public static void remove(String key) {
		SharedPreferences.Editor editor = edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Tests presence only, so a stored value equal to the default still counts as present.
	 */
	public static boolean contains(String key) {
		return getPreferences().contains(key);
	}

	////////////////////////////////////////////////////////////////////////
	// for uin
	////////////////////////////////////////////////////////////////////////	

	private static final String GLOBAL = "global";
	private static final String PREFS_NAME_4_UIN_DEFAULT = "preference";

	public static SharedPreferences getPreferences4Uin(long uin) {
		// uin 0 selects the file "global_preference"; any other uin, say 12345, gives
		// encrypt("12345") + "_preference", so each account gets its own file.
		String uinStr = uin == 0 ? GLOBAL : SecurityUtil.encrypt(String.valueOf(uin));
		String prefName = uinStr + "_" + PREFS_NAME_4_UIN_DEFAULT;
		return getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor edit4Uin(long uin) {
		return getPreferences4Uin(uin).edit();
	}

	public static void putBool4Uin(String key, boolean value, long uin) {
		SharedPreferences.Editor editor = edit4Uin(uin);
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static boolean getBool4Uin(String key, boolean defValue, long uin) {
		return getPreferences4Uin(uin).getBoolean(key, defValue);
	}

	public static void putInt4Uin(String key, int value, long uin) {
		SharedPreferences.Editor editor = edit4Uin(uin);
		editor.putInt(key, value);
		editor.commit();
	}

	public static int getInt4Uin(String key, int defValue, long uin) {
		return getPreferences4Uin(uin).getInt(key, defValue);
	}

	public static void putString4Uin(String key, String value, long uin) {
		SharedPreferences.Editor editor = edit4Uin(uin);
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString4Uin(String key, String defValue, long uin) {
		return getPreferences4Uin(uin).getString(key, defValue);
	}

	public static void putLong4Uin(String key, long value, long uin) {
		SharedPreferences.Editor editor = edit4Uin(uin);
		editor.putLong(key, value);
		editor.commit();
	}

	public static long getLong4Uin(String key, long defValue, long uin) {
		return getPreferences4Uin(uin).getLong(key, defValue);
	}

	public static void remove4Uin(String key, long uin) {
		SharedPreferences.Editor editor = edit4Uin(uin);
		editor.remove(key);
		// Same single-key commit as remove, but on the per-uin file picked by getPreferences4Uin.
		editor.commit();
	}

	public static boolean contains4Uin(String key, long uin) {
		return getPreferences4Uin(uin).contains(key);
	}

	////////////////////////////////////////////////////////////////////////
	// constant + uin
	////////////////////////////////////////////////////////////////////////

	/** 保存预览界面的临时回复 */
	public static void setPreviewCommentContent4Uin(String result,long uin) {
		SharedPreferences.Editor editor = edit4Uin(uin);
		// Equivalent to putString4Uin with the fixed preview key, so the text lands in the per-uin
		// file.
		editor.putString(Constants.KEY_PREVIEWER_COMMENT_CONTENT, result);
		editor.commit();
	}

	/** 获取预览界面的临时回复 */
	public static String getPreviewCommentContent4Uin(long uin) {
		// Empty string when nothing has been saved for this uin.
		return getString4Uin(Constants.KEY_PREVIEWER_COMMENT_CONTENT, "",uin);
	}

	/** 获取说说草稿 */
	public static String getShuoShuoDraft(long uin) {
		// Stored in the shared file, not the per-uin one: uin 12345 uses key
		// "key_shuoshuo_draft_12345".
		return getString(Constants.KEY_SHUOSHUO_DRAFT + "_" + uin, "");
	}

	/** 保存说说草稿 */
	public static void saveShuoShuoDraft(String content, long uin) {
		putString(Constants.KEY_SHUOSHUO_DRAFT + "_" + uin, content);
	}

	/** 清空说说草稿*/
	public static void clearShuoShuoDraft(long uin) {
		remove(Constants.KEY_SHUOSHUO_DRAFT + "_" +uin);
	}

	/** 说说发送状态 */
	public static int getShuoShuoStatus(long uin) {
		return getInt(Constants.KEY_MOOD_STATUS + "_" +uin, 0);
	}

	/** 说说发送状态 */
	public static void setShuoShuoStatus(int status, long uin) {
		// Any int is accepted; KEY_MOOD_STATUS_SENDING and KEY_MOOD_STATUS_FAILED are the named
		// values.
		putInt(Constants.KEY_MOOD_STATUS + "_" +uin, status);
	}

	/** 清除说说发送状态 */
	public static void clearShuoShuoStatus(long uin) {
		// Removing the key makes getShuoShuoStatus fall back to 0.
		remove(Constants.KEY_MOOD_STATUS + "_" +uin);
	}

	/** 清除已选择的图片记录 */
	public static void clearShuoShuoSelectedImages(long uin) {
		remove(Constants.KEY_SHUOSHUO_SELECTED_IMAGES + "_" +uin);
	}

	/** 设置已选择的图片记录 */
	public static void setShuoShuoSelectedImages(List selectedImages, long uin) {
		// A null or empty list removes the stored record rather than saving an empty string.
		if (selectedImages != null && selectedImages.size() > 0) {
			StringBuilder pathString = new StringBuilder();
			for (Iterator iterator = selectedImages.iterator(); iterator.hasNext();) {
				// Elements must be Strings; anything else throws ClassCastException here.
				String path = (String)iterator.next();
				// Null and empty paths are skipped so they add no separator.
				if (!TextUtils.isEmpty(path)) {
					pathString.append(path).append("|");
				}
			}
			// 没有有效路径时没有分隔符可截取
			if (pathString.length() == 0) {
				clearShuoShuoSelectedImages(uin);
				return;
			}
			// Cuts the trailing separator: ["a.jpg", "", "b.jpg"] builds "a.jpg|b.jpg|" and stores
			// "a.jpg|b.jpg". A path that itself contains "|" would come back split into two
			// entries.
			String filePath = pathString.substring(0, pathString.lastIndexOf("|"));
			putString(Constants.KEY_SHUOSHUO_SELECTED_IMAGES + "_" + uin, filePath);
		} else {
			clearShuoShuoSelectedImages(uin);
		}
	}

	/** 获取已选择的图片记录 */
	public static List getShuoShuoSelectedImages(long uin) {
		String selectedImages = getString(Constants.KEY_SHUOSHUO_SELECTED_IMAGES + "_" + uin, "");
		List imgs = new ArrayList();
		if (!TextUtils.isEmpty(selectedImages)) {
			// The pipe is escaped because split takes a regex; "a.jpg|b.jpg" yields two paths.
			String[] temp = selectedImages.split("\\|");
			if (temp != null) {
				for (String str : temp) {
					imgs.add(str);
				}
			}
		}
		// Never null: an empty list when no record exists.
		return imgs;
	}

	/** 记录最后一次查看的好友动态类型 */
	public static void setFriendFeedType(int feedType, long uin) {
		// Shared file again, keyed per uin by suffix.
		putInt(Constants.KEY_FRIEND_FEED_TYPE + "_" + uin, feedType);
	}

	/** 获取最后一次查看的好友动态类型 */
	public static int getFriendFeedType(int defValue, long uin) {
		return getInt(Constants.KEY_FRIEND_FEED_TYPE + "_" + uin, defValue);
	}

	////////////////////////////////////////////////////////////////////////
	// for Traffic
	////////////////////////////////////////////////////////////////////////

	private static SharedPreferences getTrafficPreferences(long uin) {
		// Unlike getPreferences4Uin, uin 0 has no "global" case and is encrypted like any other.
		String uinStr = SecurityUtil.encrypt(String.valueOf(uin));
		String prefName = PREFS_TRAFFIC + uinStr;
		return getContext().getSharedPreferences(prefName, Context.MODE_PRIVATE);
	}

	public static void putTrafficConfig(String key, String jsonStr, long uin) {
		// Each call reopens the traffic file for that uin and commits one key.
		SharedPreferences pref = getTrafficPreferences(uin);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, jsonStr);
		editor.commit();
	}

	public static String getTrafficConfig(String key, String defValue, long uin) {
		SharedPreferences pref = getTrafficPreferences(uin);
		return pref.getString(key, defValue);
	}
}
