package com.tencent.sc.activity;

import android.view.View;

import com.tencent.sc.R;

import java.security.MessageDigest;

/** The sign-in button: it sends the typed account and the MD5 of the password to the sign-in service. */
class LoginSubmitClickListener implements View.OnClickListener {
	private final AccountManageActivity activity;

	LoginSubmitClickListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String uin = activity.accountInput.getText().toString().trim();
		String pwd = activity.passwordInput.getText().toString();
		if (uin.length() == 0) {
			activity.showToastById(R.string.sc_login_need_account);
			return;
		}
		if (pwd.length() == 0) {
			activity.showToastById(R.string.sc_login_need_pwd);
			return;
		}
		activity.currentUin = uin;
		activity.showProgressDialog();
		activity.dialogShowing = true;
		try {
			activity.serviceHelper.login(uin, MessageDigest.getInstance("MD5").digest(pwd.getBytes("UTF-8")),
					activity.mainUser);
		} catch (Exception e) {
			e.printStackTrace();
			activity.dismissProgressDialog();
			activity.showToastById(R.string.auth_failure);
		}
	}
}
