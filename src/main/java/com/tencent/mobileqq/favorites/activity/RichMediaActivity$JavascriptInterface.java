package com.tencent.mobileqq.favorites.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * What the rich-media favorite's page calls (as window.imagelistner): a tapped link opens in the
 * app's browser, a tapped picture in the phone's picture viewer.
 */
public class RichMediaActivity$JavascriptInterface {
	final Activity context;
	final RichMediaActivity activity;

	public RichMediaActivity$JavascriptInterface(Activity context, RichMediaActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@android.webkit.JavascriptInterface
	public void onLinkClick(String url) {
		Intent intent = new Intent(this.context, QQBrowserActivity.class);
		intent.putExtra("url", url);
		this.context.startActivity(intent);
	}

	@android.webkit.JavascriptInterface
	public void openImage(String src) {
		if (src == null || !src.startsWith("file://") || src.endsWith("load.gif")) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse(src), "image/*");
		try {
			this.context.startActivity(intent);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
}
