package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.biz.pubaccount.PublicAccountBrowser;

/**
 * The search of public accounts: the page of results that the "url" extra names, under the
 * title given, for the account of the "uin" extra.
 */
public class PublicAccountSearchActivity extends PublicAccountBrowser
{
	public static void launch(Context context, String title, String uin, String url)
	{
		Intent intent = new Intent(context, PublicAccountSearchActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("uin", uin);
		intent.putExtra("url", url);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
