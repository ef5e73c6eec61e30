package com.syteria.view.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.syteria.R;

/**
 * The QZone screens' waiting dialog: a spinner with a line of text, closed with back.
 */
public class DialogUtils {

	public static LoadingDialog createLoadingDialog(Context context) {
		return new LoadingDialog(context);
	}

	public static class LoadingDialog extends Dialog {

		public LoadingDialog(Context context) {
			super(context, R.style.qz_progress_dialog);
			setContentView(R.layout.qz_dialog_progress);
			setCancelable(true);
		}

		public void setMessage(String message) {
			((TextView) findViewById(R.id.loading_textview)).setText(message);
		}
	}
}
