package com.tencent.biz.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import unnamed.ShareResultDialogButtonListener;
import unnamed.ShareResultDialogClickListener;

/**
 * How a share ended: a message, the way back to the app that asked for the share (its title) and,
 * after a failure, a retry button. Each button tells its listener and closes the dialog.
 */
public class ShareResultDialog extends Dialog {
	protected final TextView messageView;
	protected final TextView backButton;
	protected final TextView retryButton;

	public ShareResultDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_result_dialog);
		messageView = (TextView) findViewById(R.id.share_result_message);
		backButton = (TextView) findViewById(R.id.share_result_back);
		retryButton = (TextView) findViewById(R.id.share_result_retry);
	}

	public void setResultTitle(String title, DialogInterface.OnClickListener listener) {
		backButton.setText(title);
		backButton.setOnClickListener(new ShareResultDialogClickListener(this, listener));
	}

	public void setResultMessage(int resId) {
		messageView.setText(resId);
	}

	/** A null listener hides the retry button. */
	public void setRetryButton(String text, DialogInterface.OnClickListener listener) {
		if (listener == null) {
			retryButton.setVisibility(View.GONE);
			return;
		}
		retryButton.setText(text);
		retryButton.setVisibility(View.VISIBLE);
		retryButton.setOnClickListener(new ShareResultDialogButtonListener(this, listener));
	}
}
