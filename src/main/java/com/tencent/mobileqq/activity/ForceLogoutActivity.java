package com.tencent.mobileqq.activity;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

import unnamed.ForceLogoutLoginListener;

/**
 * Shown when the server logged the account out: it says so, and its button closes it and opens
 * the sign-in screen (ForceLogoutLoginListener).
 */
public class ForceLogoutActivity extends BaseActivity
{
	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.forcelogout_dlg);
		findViewById(R.id.force_logout_login).setOnClickListener(new ForceLogoutLoginListener(this));
		return true;
	}
}
