package com.tencent.mobileqq.troop.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.biz.pubaccount.PublicAccountBrowser;

/**
 * The page of a troop's activity (the event an open troop shows on its profile): the page that
 * the "URL" extra names, opened for the account that the "UIN" extra names.
 */
public class TroopActivityView extends PublicAccountBrowser
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		if (intent.getStringExtra("url") == null) {
			intent.putExtra("url", intent.getStringExtra("URL"));
		}
		if (intent.getStringExtra("uin") == null) {
			intent.putExtra("uin", intent.getStringExtra("UIN"));
		}
		super.onCreate(savedInstanceState);
	}
}
