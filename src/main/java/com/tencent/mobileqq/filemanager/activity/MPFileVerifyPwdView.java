/*
 * Builds the password panel in code: a hint, a password field, a confirm button and a wait sign
 * that starts hidden. createView must run first, since init, hideLoading, clearPassword and
 * getWindowToken act on the views it makes and do nothing while those are null. Tapping confirm
 * with a password shows the wait sign and hands the text to the callback, and the caller hides the
 * sign again with hideLoading. After destroy drops the views, the activity and the app, those four
 * methods do nothing again.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.app.Activity;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The panel that asks for the password the account's computer set for reading its files: a field,
 * a button, and a wait sign while the computer checks it.
 */
public class MPFileVerifyPwdView {

	/** Told the password the user typed. */
	public interface Callback {
		void onVerify(String password);
	}

	private Activity activity;
	private QQAppInterface app;
	private EditText passwordEdit;
	private ProgressBar loading;
	private View rootView;

	public MPFileVerifyPwdView(Activity activity, QQAppInterface app) {
		this.activity = activity;
		this.app = app;
	}

	/**
	 * parent is not used, so the panel comes back unattached and the caller adds it where it goes.
	 */
	public View createView(ViewGroup parent, final Callback callback) {
		LinearLayout layout = new LinearLayout(this.activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		TextView hint = new TextView(this.activity);
		hint.setText(R.string.qfile_mpfile_pwd_hint);
		layout.addView(hint);
		this.passwordEdit = new EditText(this.activity);
		this.passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(this.passwordEdit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Button ok = new Button(this.activity);
		ok.setText(R.string.qfile_confirm);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is read at tap time, so it is whatever the field holds when the button
				// is pressed.
				String password = passwordEdit.getText().toString();
				// An empty field or a missing callback does nothing: the wait sign stays hidden
				// and no check is asked for.
				if (TextUtils.isEmpty(password) || callback == null) {
					return;
				}
				// The wait sign shows before the callback runs, so a callback that answers at once
				// can hide it again with hideLoading.
				loading.setVisibility(View.VISIBLE);
				callback.onVerify(password);
			}
		});
		layout.addView(ok);
		// The listener reads loading only when tapped, and createView has set it by then, since it
		// returns before any tap can happen.
		this.loading = new ProgressBar(this.activity);
		this.loading.setVisibility(View.GONE);
		layout.addView(this.loading);
		this.rootView = layout;
		return layout;
	}

	public void init() {
		if (this.passwordEdit != null) {
			this.passwordEdit.requestFocus();
		}
	}

	public void hideLoading() {
		if (this.loading != null) {
			this.loading.setVisibility(View.GONE);
		}
	}

	public void clearPassword() {
		if (this.passwordEdit != null) {
			this.passwordEdit.setText("");
		}
	}

	/** The window of the password field, for hiding the keyboard. */
	public IBinder getWindowToken() {
		// Null before createView or after destroy.
		return this.passwordEdit == null ? null : this.passwordEdit.getWindowToken();
	}

	public void destroy() {
		this.rootView = null;
		this.passwordEdit = null;
		this.loading = null;
		this.activity = null;
		this.app = null;
	}
}
