package com.tencent.mobileqq.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewParent;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tencent.mobileqq.activity.PhotoPreview;
import com.tencent.mobileqq.activity.ProfileActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.service.lbs.LbsPortraitUtil;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.utils.HexUtil;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.LinkedList;

/**
 * Helpers of the profile card: where avatars being changed and intro voices are kept, whether an
 * avatar upload is running, the size of the avatar crop square, constellation names, and opening
 * the avatar, photo wall and detail screens.
 */
public class ProfileCardUtil
{
	private static final String TAG = "Q.profilecard.ProfileCardUtil";

	/** Where a card's files being uploaded are kept. */
	private static final String UPLOAD_DIR = AppConstants.SDCARD_PATH + "card/upload/";
	/** Where the intro voices of cards are kept, one folder per uin. */
	private static final String VOICE_DIR = AppConstants.SDCARD_PATH + "card/voice/";

	/** Largest edge of the avatar crop square: the avatar is uploaded at 640 by 640. */
	private static final int MAX_AVATAR_EDGE = 640;

	/** Request type of PhotoPreview that shows the photos of a photo wall. */
	private static final int REQUEST_VIEW_PORTRAITS = 880;

	private static final String[] CONSTELLATIONS = { "", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "魔羯座", "水瓶座", "双鱼座" };

	/** The avatar file being uploaded now, or null when no avatar upload runs. */
	private static volatile String uploadingAvatar;
	/** When the last upload started here began. */
	private static volatile long uploadStartTime;

	/** The file the avatar crop writes its square picture to. */
	public static String getUploadAvatarTempPath()
	{
		return UPLOAD_DIR + "avatar_crop.jpg";
	}

	/** The avatar file handed to the upload; the transfer updates of this path are the avatar's. */
	public static String getTempAvatarFilePath()
	{
		return UPLOAD_DIR + "avatar_upload.jpg";
	}

	/** The file a photo wall picture is compressed to before it is uploaded. */
	public static String getUploadingPortrait()
	{
		return UPLOAD_DIR + "portrait_upload.jpg";
	}

	public static boolean isUploadingAvatar()
	{
		return uploadingAvatar != null;
	}

	/** Milliseconds since the last upload started, 0 when none has. */
	public static long getUploadTimeCost()
	{
		long start = uploadStartTime;
		return start == 0L ? 0L : System.currentTimeMillis() - start;
	}

	/**
	 * A new avatar was picked at path: it is copied to the upload file and its upload started.
	 * Returns false, changing nothing, when the file is no readable picture or the upload cannot
	 * start. The avatar upload goes to the transfer server, which is not part of this build, so no
	 * upload starts and the picked avatar is not taken.
	 */
	public static boolean onAvatarChanged(QQAppInterface app, String path)
	{
		if (app == null || TextUtils.isEmpty(path) || !FileUtils.fileExistsAndNotEmpty(path)) {
			return false;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			return false;
		}
		String temp = getTempAvatarFilePath();
		new File(UPLOAD_DIR).mkdirs();
		if (!path.equals(temp) && !FileUtils.copyFile(path, temp)) {
			return false;
		}
		uploadStartTime = System.currentTimeMillis();
		if (!startAvatarUpload(app, temp)) {
			FileUtils.deleteFile(temp);
			return false;
		}
		uploadingAvatar = temp;
		return true;
	}

	/** No transfer server takes avatar uploads in this build. */
	private static boolean startAvatarUpload(QQAppInterface app, String file)
	{
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "avatar upload of " + file + " for " + app.getCurrentAccountUin() + ": no upload server");
		}
		return false;
	}

	/**
	 * The edge of the square an avatar is cropped to from a picture or screen of this size: its
	 * shorter side, at most 640.
	 */
	public static int getAvatarLengthOfEdge(int width, int height)
	{
		int edge = Math.min(width, height);
		return edge > MAX_AVATAR_EDGE ? MAX_AVATAR_EDGE : edge;
	}

	/** The edge of the avatar crop square on this activity's screen. */
	public static int getRegionWidth(Activity activity)
	{
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return getAvatarLengthOfEdge(dm.widthPixels, dm.heightPixels);
	}

	/** The file of a card's intro voice, or null without uin or key. */
	public static String getVoiceFilePath(String uin, String fileKey)
	{
		if (TextUtils.isEmpty(uin) || TextUtils.isEmpty(fileKey)) {
			return null;
		}
		return VOICE_DIR + uin + "/" + fileKey.replaceAll("[^A-Za-z0-9._-]", "_") + ".amr";
	}

	/** The name of constellation 1 (Aries) to 12 (Pisces); "" for 0 (none) or others. */
	public static String getConstellationName(int constellation)
	{
		if (constellation <= 0 || constellation >= CONSTELLATIONS.length) {
			return "";
		}
		return CONSTELLATIONS[constellation];
	}

	/**
	 * Shows the red point on icon when the red point id is on, and says whether it is shown. The
	 * red points come from the server's pushes, which this build has not, so none is on.
	 */
	public static boolean updateRedPointStatus(QQAppInterface app, String redPointId, ImageView icon)
	{
		boolean on = false;
		if (icon != null) {
			icon.setVisibility(on ? View.VISIBLE : View.GONE);
		}
		return on;
	}

	/** Logs the result of an intro voice transfer; the statistics server is not part of this build. */
	public static void reportVoiceIntroTrans(String uin, int fileType, boolean success, String uuid, String url, long timeCost,
			int retryCount, int errCode, long fileSize, String errDesc, String destPort)
	{
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "voice intro " + (fileType == 0 ? "upload" : "download") + " uin=" + uin + " success=" + success
					+ " uuid=" + uuid + " url=" + url + " cost=" + timeCost + " retry=" + retryCount + " err=" + errCode
					+ " size=" + fileSize + " desc=" + errDesc + " dest=" + destPort);
		}
	}

	/** Shows the avatar of uin big, from the activity's account. */
	public static void viewAvatar(Activity activity, View view, String uin)
	{
		QQAppInterface app = activity instanceof BaseActivity ? ((BaseActivity) activity).app : null;
		viewAvatar(activity, app, uin);
	}

	/** Shows the avatar of uin big, from app's account. */
	public static void viewAvatar(Activity activity, QQAppInterface app, String uin)
	{
		viewAvatar(activity, app == null ? null : app.getFaceFilePath(uin), uin);
	}

	/** Shows the avatar file of uin big; nothing happens while the file is not there. */
	public static void viewAvatar(Activity activity, String avatarFile, String uin)
	{
		if (activity == null || !FileUtils.fileExistsAndNotEmpty(avatarFile)) {
			return;
		}
		Intent intent = new Intent(activity, PhotoPreview.class);
		intent.setData(Uri.fromFile(new File(avatarFile)));
		intent.putExtra("friendUin", uin);
		activity.startActivity(intent);
	}

	/**
	 * Shows the photo wall's photos big, starting at index (counted without an uploading slot),
	 * the photo with hex key. The photos are the adapter's photo items.
	 */
	public static void viewPortraits(Activity activity, View view, Adapter adapter, int index, String key)
	{
		viewPortraits(activity, adapter, activity == null ? null : activity.getIntent().getStringExtra("uin"), index, key);
	}

	/**
	 * Shows the photo wall of uin big, as above; the photos are the items of the adapter view that
	 * holds the clicked cell view.
	 */
	public static void viewPortraits(Activity activity, View view, String uin, int index, String key)
	{
		Adapter adapter = null;
		for (ViewParent p = view == null ? null : view.getParent(); p != null; p = p.getParent()) {
			if (p instanceof AdapterView) {
				adapter = ((AdapterView<?>) p).getAdapter();
				break;
			}
		}
		viewPortraits(activity, adapter, uin, index, key);
	}

	private static void viewPortraits(Activity activity, Adapter adapter, String uin, int index, String key)
	{
		if (activity == null || adapter == null) {
			return;
		}
		LinkedList<String> keys = new LinkedList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// view type 0 is a photo; another type is the slot of a picture still uploading
			if (adapter.getItemViewType(i) == 0 && item instanceof String) {
				keys.add((String) item);
			}
		}
		Intent intent = new Intent(activity, PhotoPreview.class);
		intent.putExtra("requestType", REQUEST_VIEW_PORTRAITS);
		intent.putExtra("friendUin", uin);
		intent.putExtra("curr_index", index);
		intent.putExtra("total_portrait", keys.size());
		// the viewer reads its photo files by the plain key and its list by the hex keys
		intent.putExtra("filekey", HexUtil.hexString2String(key));
		intent.putExtra("joinfilekeys", LbsPortraitUtil.joinFileKeys(keys));
		activity.startActivity(intent);
	}

	/** Opens the profile card of uin. */
	public static void openDetail(QQAppInterface app, Activity activity, String uin)
	{
		if (activity == null || TextUtils.isEmpty(uin)) {
			return;
		}
		ProfileActivity.openProfileCard(activity, new ProfileActivity.AllInOne(uin, 0));
	}
}
