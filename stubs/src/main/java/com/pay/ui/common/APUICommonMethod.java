// Stands in for the maker's payment SDK screen helpers (com.pay.ui.common.APUICommonMethod): closing
// the SDK's top screen.
package com.pay.ui.common;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

public class APUICommonMethod {
	/** Shows the message; icon (none here) and the long form are the SDK's own styling. */
	public static void showToastAlert(Context context, String message, Object icon, boolean isLong) {
		Toast.makeText(context, message, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void dismissWaitDialog() {
		APCommonMethed.dismissWaitDialog();
	}

	/** Closes the SDK's screen on top. */
	public static void popActivity() {
		if (!APActivity.stack.isEmpty()) {
			Activity top = APActivity.stack.remove(APActivity.stack.size() - 1);
			top.finish();
		}
	}
}
