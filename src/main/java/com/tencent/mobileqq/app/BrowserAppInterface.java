package com.tencent.mobileqq.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.common.app.AppInterface;

import mqq.app.MobileQQ;

import unnamed.OtherProcessExitReceiver;

/**
 * The runtime of the browser (the tool process's web module): the account and the Application.
 * It ends its process when the main process exits (the "com.tencent.process.exit" broadcast).
 */
public class BrowserAppInterface extends AppInterface {
	private final BroadcastReceiver exitReceiver = new OtherProcessExitReceiver(this);

	public BrowserAppInterface(MobileQQ app, String processName) {
		super(app, processName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getApplication().registerReceiver(exitReceiver, new IntentFilter("com.tencent.process.exit"));
	}

	@Override
	protected void onDestroy() {
		getApplication().unregisterReceiver(exitReceiver);
		super.onDestroy();
	}
}
