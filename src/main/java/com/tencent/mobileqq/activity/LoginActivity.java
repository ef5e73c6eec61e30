package com.tencent.mobileqq.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginHelper;
import com.tencent.mobileqq.msf.core.wtlogin.MsfWtloginServiceListener;
import com.tencent.mobileqq.utils.SharedPreUtils;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.QLog;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

/**
 * The sign-in screen: it takes an account (the "uin" extra, else the current account) and a
 * password (the "password" extra; the screens that log out pass null, which leaves it empty), asks
 * the sign-in service for the account's tickets and shows its answer. Once signed in,
 * initAfterLogin makes the account the current one and the main window opens.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener
{
	private static final String TAG = "LoginActivity";

	public EditText accountInput;
	public EditText passwordInput;
	public Button loginButton;
	/** The answer of the last sign-in: in progress, or why it failed. */
	public TextView statusText;
	private MsfWtloginHelper loginHelper;

	/**
	 * Work done once an account has signed in: the runtime serves it as the current, signed-in
	 * account, and it signs in by itself next time (logging out turns that off again).
	 */
	public static void initAfterLogin(QQAppInterface app, String uin)
	{
		if (app == null || TextUtils.isEmpty(uin)) {
			return;
		}
		if (!uin.equals(app.getCurrentAccountUin()) || !app.isLogin()) {
			SimpleAccount account = new SimpleAccount(uin);
			account.setLogined(true);
			app.switchAccount(account);
		}
		Context context = app.getApplication();
		if (context != null) {
			SharedPreUtils.setAutoLoginSharePre(context, uin, true);
		}
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "initAfterLogin uin=" + uin);
		}
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.loginpage);
		setTitle(R.string.login_title);
		this.accountInput = (EditText) findViewById(R.id.login_account);
		this.passwordInput = (EditText) findViewById(R.id.login_password);
		this.loginButton = (Button) findViewById(R.id.login_button);
		this.statusText = (TextView) findViewById(R.id.login_status);
		this.loginButton.setOnClickListener(this);
		fillFromIntent(getIntent());
		this.loginHelper = new MsfWtloginHelper(getApplicationContext(), new LoginListener(), null);
		return true;
	}

	@Override
	protected void doOnNewIntent(Intent intent)
	{
		super.doOnNewIntent(intent);
		setIntent(intent);
		fillFromIntent(intent);
	}

	private void fillFromIntent(Intent intent)
	{
		String uin = intent.getStringExtra("uin");
		if (TextUtils.isEmpty(uin) && this.app != null) {
			uin = this.app.getCurrentAccountUin();
		}
		this.accountInput.setText(uin == null ? "" : uin);
		String password = intent.getStringExtra("password");
		this.passwordInput.setText(password == null ? "" : password);
		this.statusText.setText("");
	}

	@Override
	public void onClick(View v)
	{
		if (v != this.loginButton) {
			return;
		}
		String account = this.accountInput.getText().toString().trim();
		String password = this.passwordInput.getText().toString();
		if (account.length() == 0) {
			this.statusText.setText(R.string.login_account_empty);
			return;
		}
		if (password.trim().length() == 0) {
			this.statusText.setText(R.string.login_password_empty);
			return;
		}
		this.loginButton.setEnabled(false);
		this.statusText.setText(R.string.login_in_progress);
		if (this.loginHelper.GetStWithPasswd(account, AppSetting.APP_ID, password, new WUserSigInfo()) != 0) {
			onLoginAnswer(account, MsfWtloginHelper.RET_NO_SERVER, null);
		}
	}

	/** The sign-in service answered: 0 signs the account in, anything else is shown. */
	void onLoginAnswer(String account, int ret, ErrMsg errMsg)
	{
		if (isFinishing()) {
			return;
		}
		this.loginButton.setEnabled(true);
		if (ret == 0) {
			initAfterLogin(this.app, account);
			startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			finish();
			return;
		}
		String reason = errMsg != null && !TextUtils.isEmpty(errMsg.getMessage()) ? errMsg.getMessage() : String.valueOf(ret);
		this.statusText.setText(getString(R.string.login_failed, reason));
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.loginHelper != null) {
			this.loginHelper.unBindWtLoginService();
		}
		super.doOnDestroy();
	}

	/** Hands the sign-in service's answers to the screen. */
	private class LoginListener extends MsfWtloginServiceListener
	{
		@Override
		public void OnGetStWithPasswd(String account, long appId, int sigMap, long subAppId, String password,
				byte[] pictureData, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
		{
			onLoginAnswer(account, ret, errMsg);
		}
	}
}
