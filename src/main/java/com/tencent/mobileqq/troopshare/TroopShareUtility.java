package com.tencent.mobileqq.troopshare;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.widget.QQToast;

/** What a screen does when a share it started comes back. */
public class TroopShareUtility {
	/** A share that went through (resultCode RESULT_OK) is told with a toast. */
	public static void onShareResult(QQAppInterface app, Activity activity, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK)
			QQToast.makeText(activity, "已分享", 0).show();
	}
}
