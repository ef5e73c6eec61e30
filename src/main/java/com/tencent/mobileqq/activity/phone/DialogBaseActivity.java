package com.tencent.mobileqq.activity.phone;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The base of the phone contact screens. It shows what the intent's extras carry.
 */
public class DialogBaseActivity extends BaseActivity
{
	/** The dialog on show, or null. */
	public Dialog dialog;

	/** Shows a progress dialog with the text of the string resource resId, over any dialog on show. */
	public void showProgressDialog(int resId)
	{
		if (isFinishing()) {
			return;
		}
		dismissProgressDialog();
		ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(resId));
		progress.setCancelable(false);
		this.dialog = progress;
		progress.show();
	}

	/** Closes the dialog on show, if any. */
	public void dismissProgressDialog()
	{
		if (this.dialog != null) {
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}
			this.dialog = null;
		}
	}

	/** Shows the string resource resId in a short toast. */
	public void showToast(int resId)
	{
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getClass() != DialogBaseActivity.class) {
			return;
		}
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}
