package com.tencent.mobileqq.olympic.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.structmsg.AbsStructMsg;
import com.tencent.mobileqq.structmsg.StructMsgFactory;

/**
 * Shares the account's torch as a card: the friend picker (ForwardRecentActivity) answers the
 * main screen's request 3 with the chosen friend, and the screen sends the card there.
 */
public class OlympicShareHelper
{
	public static final int REQUEST_CODE_SHARE = 3;
	static final String SHARE_URL = "http://static.example/olympic/help.html";

	final Activity activity;
	final AppInterface app;

	public OlympicShareHelper(Activity activity, AppInterface app)
	{
		this.activity = activity;
		this.app = app;
	}

	public void share(long torchId, long deliverTimes, String cityName)
	{
		String title = "\u706b\u70ac No." + torchId;
		String desc = "\u4f20\u9012 " + deliverTimes + " \u6b21 " + (cityName == null ? "" : cityName);
		Intent intent = new Intent(activity, ForwardRecentActivity.class);
		intent.putExtra("isFromShare", true);
		intent.putExtra("forward_type", 1001);
		intent.putExtra("detail_url", SHARE_URL);
		intent.putExtra("title", title);
		intent.putExtra("desc", desc);
		intent.putExtra("req_type", 1);
		intent.putExtra("brief_key", title);
		intent.putExtra("struct_share_key_content_action", "web");
		intent.putExtra("pubUin", app.getCurrentAccountUin());
		AbsStructMsg msg = StructMsgFactory.getStructMsg(intent.getExtras());
		if (msg != null) {
			intent.putExtra("stuctmsg_bytes", msg.getBytes());
			activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
		}
	}
}
