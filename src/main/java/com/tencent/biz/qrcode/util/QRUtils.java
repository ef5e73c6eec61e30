package com.tencent.biz.qrcode.util;

import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;

/** Helpers of the app's scan and share screens. */
public class QRUtils {
	/**
	 * Shows a short toast of the given string; type is the toast's icon (QQToast: 0 plain,
	 * 1 error, 2 success).
	 */
	public static void showToast(int type, int resId) {
		QQToast.makeText(BaseApplication.getContext(), type, resId, 0).show();
	}
}
