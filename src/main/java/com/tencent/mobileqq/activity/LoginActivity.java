package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

/**
 * The sign-in screen. It shows what the intent's extras carry.
 */
public class LoginActivity extends BaseActivity
{
	/** Work done once an account has signed in: it records the account as the current one. */
	public static void initAfterLogin(QQAppInterface app, String uin)
	{
		if (QLog.isColorLevel()) {
			QLog.d("LoginActivity", 2, "initAfterLogin uin=" + uin);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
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
