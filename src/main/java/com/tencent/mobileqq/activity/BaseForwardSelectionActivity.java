package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The base of the contact lists that can also pick a forward target (the troop and discussion
 * lists). A list opened with a "forward_type" extra is in forward mode: a tap on a row forwards
 * the caller's content there through forwardOperations instead of opening the chat.
 */
public class BaseForwardSelectionActivity extends BaseActivity
{
	public boolean forwardMode;
	public ForwardOperations forwardOperations;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.forwardMode = getIntent().hasExtra("forward_type");
		if (this.forwardMode) {
			this.forwardOperations = new ForwardOperations(this, this.app, getIntent());
		}
	}

	public Activity getActivity()
	{
		return this;
	}
}
