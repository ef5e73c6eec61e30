package com.tencent.mobileqq.activity;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

/** The gesture password's guide: how the lock is set and when it locks. */
public class GesturePWDManualGuideActivity extends BaseActivity
{
	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_manual_guide);
		return true;
	}
}
