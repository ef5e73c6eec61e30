package com.tencent.biz.qrcode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQpcSettingActivity;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * The account's sign-in on a computer (the message list's computer banner): it shows what the
 * banner knew of it ("loginInfo"), and its button opens the computer settings.
 */
public class LoginManagerActivity extends BaseActivity implements View.OnClickListener
{
	public TextView infoText;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.qb_qrcode_login_mgr);
		String loginInfo = getIntent().getStringExtra("loginInfo");
		infoText = (TextView) findViewById(R.id.login_manager_info);
		infoText.setText(TextUtils.isEmpty(loginInfo) ? getString(R.string.login_manager_no_info) : loginInfo);
		findViewById(R.id.login_manager_settings).setOnClickListener(this);
		return true;
	}

	public void onClick(View v)
	{
		startActivity(new Intent(this, QQpcSettingActivity.class));
	}
}
