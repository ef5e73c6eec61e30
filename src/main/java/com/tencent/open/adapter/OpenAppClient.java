package com.tencent.open.adapter;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.open.applist.AppClient;

/**
 * The host's entry to the app centre, as the chat history's picture rows call it: an app-centre
 * push message (its schemaurl, with the account's uin and vkey) opens the app centre's message page.
 */
public class OpenAppClient
{
	public static void openPushMsg(Activity activity, Bundle params)
	{
		AppClient.openMsgCenter(activity);
	}
}
