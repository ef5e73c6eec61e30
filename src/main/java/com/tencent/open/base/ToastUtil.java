package com.tencent.open.base;

import android.content.Context;
import android.widget.Toast;

import mqq.app.MobileQQ;

/** Shows the open platform's short messages. */
public class ToastUtil {
	private static ToastUtil instance;

	public static synchronized ToastUtil getInstance() {
		if (instance == null) {
			instance = new ToastUtil();
		}
		return instance;
	}

	public void showToast(String text) {
		Context context = MobileQQ.sMobileQQ;
		if (context != null) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
