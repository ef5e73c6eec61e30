package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.activity.photopreview.SendSecretFileActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.qphone.base.util.QLog;

/**
 * Small helpers of the chat screens.
 */
public class ChatActivityUtils
{
	/** Shows the string resId as a toast; duration 1 is long, anything else short. */
	public static void showToast(Context context, int resId, int duration)
	{
		Toast.makeText(context, resId, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** Shows the string resId as a short tip. */
	public static void showTip(Context context, int resId)
	{
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** Puts the peer of session into intent the way the chat screen reads it, where intent has no value yet. */
	private static void putSession(Intent intent, SessionInfo session)
	{
		if (session == null) {
			return;
		}
		String uin = session.uin != null ? session.uin : session.curFriendUin;
		int uinType = session.uinType != -1 ? session.uinType : session.curType;
		String name = session.uinName != null ? session.uinName : session.curFriendNick;
		if (!intent.hasExtra("uin")) {
			intent.putExtra("uin", uin);
		}
		if (!intent.hasExtra("uintype")) {
			intent.putExtra("uintype", uinType);
		}
		if (!intent.hasExtra("uinname") && name != null) {
			intent.putExtra("uinname", name);
		}
		if (!intent.hasExtra("troop_uin") && session.troopUin != null) {
			intent.putExtra("troop_uin", session.troopUin);
		}
		if (!intent.hasExtra("phonenum") && session.phoneNum != null) {
			intent.putExtra("phonenum", session.phoneNum);
		}
	}

	/**
	 * Goes (back) to the chat with the peer of session, carrying the extras of intent (the photos
	 * to send, say); entrance tells where the user came from. With forResult the chat is opened for
	 * a result with requestCode, else it comes to the top of the screens already open.
	 */
	public static void enterChat(QQAppInterface app, Activity activity, SessionInfo session, int entrance, Intent intent,
			int requestCode, boolean forResult)
	{
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClass(activity, ChatActivity.class);
		putSession(intent, session);
		intent.putExtra("entrance", entrance);
		if (forResult) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			// FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP: back to the open chat screen
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
	}

	/**
	 * After the camera took a secret photo (saved where SecretFileUtil.openCamera put it,
	 * "camera_photo_path"): hands it to the screen that sends it, for one peer (requestType 9) or
	 * for peers still to be picked (10). from names the step that asks, for the log.
	 */
	public static void enterSecretFilePreivew(QQAppInterface app, Activity activity, SessionInfo session, int requestType,
			Intent data, String from)
	{
		String path = PreferenceManager.getDefaultSharedPreferences(activity).getString("camera_photo_path", null);
		if (QLog.isColorLevel()) {
			QLog.d("ChatActivityUtils", QLog.CLR, "enterSecretFilePreivew " + from + " type " + requestType + " path " + path);
		}
		Intent intent = new Intent();
		intent.setClass(activity, SendSecretFileActivity.class);
		if (data != null && data.getExtras() != null) {
			intent.putExtras(data.getExtras());
		}
		putSession(intent, session);
		if (session != null) {
			String uin = session.uin != null ? session.uin : session.curFriendUin;
			intent.putExtra("peer_uin", uin);
		}
		intent.putExtra("request_type", requestType);
		// the camera request that took it (6 for one peer, 8 for many), so a redo takes it again
		intent.putExtra(AlbumConstants.REQUEST_CODE, requestType == 10 ? 8 : 6);
		intent.putExtra("result_code", path != null ? Activity.RESULT_OK : 101);
		intent.putExtra("PhotoConst.SINGLE_PHOTO_PATH_EDITED", path);
		// FLAG_ACTIVITY_SINGLE_TOP: the send screen on top (the usual caller) takes it as a new intent
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}
}
