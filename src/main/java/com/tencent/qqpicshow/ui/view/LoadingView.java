package com.tencent.qqpicshow.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "please wait" tip of a plug-in screen: a spinner with an optional text over the screen,
 * which keeps the screen from being touched until it is dismissed.
 */
public class LoadingView {
	private final Activity activity;
	private Dialog dialog;
	private TextView textView;

	public LoadingView(Activity activity) {
		this.activity = activity;
	}

	public void showLoadingView(String text) {
		if (activity.isFinishing()) {
			return;
		}
		if (dialog == null) {
			LinearLayout layout = new LinearLayout(activity);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setGravity(Gravity.CENTER);
			layout.addView(new ProgressBar(activity));
			textView = new TextView(activity);
			textView.setTextColor(Color.WHITE);
			layout.addView(textView);
			dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(layout);
			dialog.setCancelable(false);
			if (dialog.getWindow() != null) {
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
			}
		}
		textView.setText(text);
		textView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismissTips() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
