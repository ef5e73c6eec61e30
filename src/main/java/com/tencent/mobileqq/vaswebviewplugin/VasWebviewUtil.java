package com.tencent.mobileqq.vaswebviewplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** Opens value-added service pages in the in-app browser. */
public class VasWebviewUtil
{
	/**
	 * Puts the url into the given browser intent (callers pass one for QQBrowserActivity) and starts
	 * it. A request code of 0 or more starts it for a result when the context is an activity.
	 */
	public static void openQQBrowserActivity(Context context, String url, long businessId, Intent intent, boolean fromAio, int requestCode)
	{
		if (context == null || intent == null) {
			return;
		}
		intent.putExtra("url", url);
		if (requestCode >= 0 && context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, requestCode);
			return;
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
