package com.tencent.sc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Base of the sc app's screens. A screen sets its mode and arguments (its intent's extras) before
 * super.onCreate, uses context once created, and gets the messages posted to handler in its own
 * handleMessage.
 */
public abstract class SCBaseActivity extends Activity implements Handler.Callback {

	public int mode;
	public Bundle arguments;
	public Context context;
	public Handler handler = new Handler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
	}

	/** Messages that the screen does not handle end here. */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
