package com.tencent.mobileqq.pluginproxy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The splash that ActivityLauncher.launchPluingActivityForResult is given while the watermark
 * camera plug-in loads: a spinner that the user can't cancel.
 */
public class ZebraPluginSplashDialog extends Dialog {
	public ZebraPluginSplashDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		setCancelable(false);
	}
}
