package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

import mqq.observer.SubAccountObserver;

/**
 * Signs in an account to bind as the sub account of the signed-in one (the binding screen's "add
 * account" row): it takes the account and its password and asks the sign-in service, which alone
 * can check them; its answer is shown, and once it accepts the screen closes with RESULT_OK.
 */
public class SubLoginActivity extends BaseActivity implements View.OnClickListener
{
	public EditText accountInput;
	public EditText passwordInput;
	public Button loginButton;
	public TextView statusText;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.sub_loginpage);
		accountInput = (EditText) findViewById(R.id.sub_login_account);
		passwordInput = (EditText) findViewById(R.id.sub_login_password);
		loginButton = (Button) findViewById(R.id.sub_login_button);
		statusText = (TextView) findViewById(R.id.sub_login_status);
		loginButton.setOnClickListener(this);
		return true;
	}

	public void onClick(View v)
	{
		final String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		if (account.length() == 0) {
			statusText.setText(R.string.login_account_empty);
			return;
		}
		if (password.trim().length() == 0) {
			statusText.setText(R.string.login_password_empty);
			return;
		}
		loginButton.setEnabled(false);
		statusText.setText(R.string.login_in_progress);
		app.loginSubAccount(app.getAccount(), account, password, new SubAccountObserver() {
			@Override
			public void onLoginSuccess(String mainAccount, String subAccount)
			{
				loginButton.setEnabled(true);
				statusText.setText("");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailed(String mainAccount, String subAccount)
			{
				loginButton.setEnabled(true);
				statusText.setText(getString(R.string.sub_login_failed, subAccount));
			}
		});
	}
}
