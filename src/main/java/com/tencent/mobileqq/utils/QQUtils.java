package com.tencent.mobileqq.utils;

import android.content.Context;
import android.content.Intent;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.ChatActivity;

/**
 * Opens a chat, and puts a shortcut to a chat on the home screen.
 */
public class QQUtils {
	/** The intent that opens the chat with a uin. */
	private static Intent chatIntent(Context context, String uin, String name, int uinType) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("uintype", uinType);
		intent.putExtra("uinname", name);
		return intent;
	}

	/** Opens the chat with a uin (uinType 0 for a friend). */
	public static void startChat(AppInterface app, String uin, String name, int uinType) {
		Context context = app.getApp();
		Intent intent = chatIntent(context, uin, name, uinType);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Asks the launcher to add a home screen shortcut that opens the chat with a friend. */
	public static void createShortcut(AppInterface app, String uin, String name) {
		Context context = app.getApp();
		Intent open = chatIntent(context, uin, name, 0);
		open.setAction(Intent.ACTION_MAIN);
		open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Intent add = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		add.putExtra(Intent.EXTRA_SHORTCUT_NAME, name != null ? name : uin);
		add.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
		add.putExtra("duplicate", false);
		add.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, com.tencent.mobileqq.R.drawable.icon));
		context.sendBroadcast(add);
	}
}
