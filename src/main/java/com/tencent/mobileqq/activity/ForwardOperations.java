package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.app.QQAppInterface;

/**
 * What a contact list in forward mode does with the caller's content (the intent's extras, as
 * ForwardRecentActivity takes them): forwardTo opens the chosen chat with them, so that the chat
 * sends them, and closes the list with RESULT_OK. A share that a third-party app asked for (forward
 * type 11) reports its outcome to that app's request through startSdkCallback.
 */
public class ForwardOperations
{
	/** True while a share asked for by another app is open. */
	public static boolean isOpeningShare;

	final Activity activity;
	final QQAppInterface app;
	final Bundle extras;
	public int forwardType;
	/** The app id of the app that asked for the share ("req_share_id"). */
	public long sdkAppId;

	public ForwardOperations(Activity activity, QQAppInterface app, Intent intent)
	{
		this.activity = activity;
		this.app = app;
		this.extras = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
		this.forwardType = intent.getIntExtra("forward_type", -1);
		this.sdkAppId = intent.getLongExtra("req_share_id", 0L);
		if (this.forwardType == 11) {
			isOpeningShare = true;
		}
	}

	/** Opens the chat of uin (of uinType; troopUin for a troop member's chat) with the forward extras. */
	public void forwardTo(String uin, int uinType, String troopUin, String uinName)
	{
		Intent chat = new Intent(this.activity, ChatActivity.class);
		chat.putExtras(this.extras);
		chat.putExtra("uin", uin);
		chat.putExtra("uintype", uinType);
		chat.putExtra("uinname", uinName);
		if (troopUin != null && troopUin.length() > 0) {
			chat.putExtra("troop_uin", troopUin);
		}
		chat.putExtra("isBack2Root", true);
		this.activity.startActivity(chat);
		this.activity.setResult(Activity.RESULT_OK, chat);
		this.activity.finish();
	}

	/**
	 * Tells the app that asked for a share (action, e.g. "shareToQQ") whether it was done: the
	 * result of the screen that it started carries the action, the app id and the outcome.
	 */
	public static void startSdkCallback(Activity activity, boolean done, String action, long appId)
	{
		Intent result = new Intent();
		result.putExtra("action", action);
		result.putExtra("appid", appId);
		result.putExtra("result", done ? "complete" : "cancel");
		activity.setResult(done ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
	}
}
