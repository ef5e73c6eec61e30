package com.syteria.vip;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

/**
 * Stand-in for the VIP payment plug-in launcher (it opens the maker's payment plug-in found by the
 * plug-in scan, which this build does not have): the scan's result is logged and no payment runs.
 */
public class startPluginAction
{
	private static final String TAG = "startPluginAction";

	final Activity activity;
	final Message msg;

	public startPluginAction(Activity activity, Message msg)
	{
		this.activity = activity;
		this.msg = msg;
	}

	public void execute()
	{
		Log.d(TAG, "payment plug-in not available: " + msg.getData());
	}
}
