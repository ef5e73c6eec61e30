package com.tencent.sc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** QQ is not installed: opens its store page. */
class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private final TabQQActivity activity;

	DownloadConfirmListener(TabQQActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.tencent.mobileqq")));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
