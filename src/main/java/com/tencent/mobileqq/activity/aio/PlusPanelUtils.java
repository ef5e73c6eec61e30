package com.tencent.mobileqq.activity.aio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import com.tencent.mobileqq.activity.photo.PhotoListActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;

/**
 * What the chat's plus panel opens for a photo screen: the camera, and the full photo list of the
 * chat's peer.
 */
public class PlusPanelUtils
{
	private static final String TAG = "PlusPanelUtils";

	/**
	 * Opens the camera for the chat of session, for a result with requestCode; the photo goes to a
	 * new file whose path is kept in the preferences as "camera_photo_path".
	 */
	public static void openCamera(QQAppInterface app, Activity activity, int requestCode, SessionInfo session)
	{
		File dir = new File(AppConstants.SDCARD_PATH + "photo/");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		String path = AppConstants.SDCARD_PATH + "photo/" + System.currentTimeMillis() + ".jpg";
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("camera_photo_path", path).commit();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path)));
		try {
			activity.startActivityForResult(intent, requestCode);
		} catch (RuntimeException e) {
			QLog.d(TAG, 2, "openCamera: " + e);
		}
	}

	/**
	 * Opens the full photo list for the chat of session with intent's extras, the pictures in
	 * selected (may be null) already picked; the photos picked go back to the chat.
	 */
	public static void openPhotoList(Activity activity, SessionInfo session, ArrayList<String> selected, Intent intent)
	{
		intent.setClass(activity, PhotoListActivity.class);
		if (selected != null) {
			intent.putStringArrayListExtra("PhotoConst.SELECTED_PATHS", selected);
		}
		if (session != null) {
			intent.putExtra("uin", session.uin);
			intent.putExtra("uintype", session.uinType);
			intent.putExtra("troop_uin", session.troopUin);
		}
		intent.putExtra("PhotoConst.INIT_ACTIVITY_CLASS_NAME", "com.tencent.mobileqq.activity.ChatActivity");
		intent.putExtra("PhotoConst.INIT_ACTIVITY_PACKAGE_NAME", activity.getPackageName());
		activity.startActivity(intent);
	}
}
