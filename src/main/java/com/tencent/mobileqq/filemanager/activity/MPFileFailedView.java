package com.tencent.mobileqq.filemanager.activity;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The panel a viewer of a file on the account's computer shows when the file can't be had: why,
 * and a button to try again.
 */
public class MPFileFailedView {

	/** Told when the user asks to try again. */
	public interface Callback {
		void onRetry();
	}

	private Activity activity;
	private QQAppInterface app;
	private View rootView;

	public MPFileFailedView(Activity activity, QQAppInterface app) {
		this.activity = activity;
		this.app = app;
	}

	public void init() {
	}

	/**
	 * Makes the panel. errorCode is the code of the failure (shown with the message when not 0);
	 * downloadFlag 1 means the download had been asked for directly, so the button says try again.
	 */
	public View createView(ViewGroup parent, final Callback callback, int errorCode, int downloadFlag) {
		LinearLayout layout = new LinearLayout(this.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView message = new TextView(this.activity);
		String text = this.activity.getString(R.string.qfile_mpfile_failed);
		if (errorCode != 0) {
			text = text + " (" + errorCode + ")";
		}
		message.setText(text);
		message.setGravity(Gravity.CENTER);
		layout.addView(message);
		Button retry = new Button(this.activity);
		retry.setText(downloadFlag == 1 ? R.string.qfile_retry : R.string.qfile_connect_pc);
		retry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onRetry();
				}
			}
		});
		layout.addView(retry);
		this.rootView = layout;
		return layout;
	}

	public void destroy() {
		this.rootView = null;
		this.activity = null;
		this.app = null;
	}
}
