package com.tencent.mobileqq.activity.phone;

import android.os.Bundle;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;

import unnamed.TosLongClickListener;

/**
 * The terms of service of the phone contact feature: their text, which cannot be selected or
 * copied (a long press does nothing, TosLongClickListener).
 */
public class TosActivity extends IphoneTitleBarActivity
{
	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.termserver);
		setTitle(R.string.tos_title);
		findViewById(R.id.tos_text).setOnLongClickListener(new TosLongClickListener(this));
		return true;
	}
}
