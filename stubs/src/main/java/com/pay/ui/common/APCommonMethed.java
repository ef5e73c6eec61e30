// Stands in for the maker's payment SDK UI helpers (com.pay.ui.common.APCommonMethed): toasts, the
// wait dialog and unit conversion. Only the members the SDK's screens in this project call.
package com.pay.ui.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class APCommonMethed {
	/** Shown by the SDK's request steps, which are not here; the screens only close it. */
	private static ProgressDialog waitDialog;

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void dismissWaitDialog() {
		if (waitDialog != null) {
			if (waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
			waitDialog = null;
		}
	}

	public static int dip2px(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
