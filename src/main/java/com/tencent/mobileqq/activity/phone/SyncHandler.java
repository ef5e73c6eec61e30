package com.tencent.mobileqq.activity.phone;

import android.os.Handler;
import android.os.Message;

/**
 * Starts a sync again on the UI thread once the session it needed is there (message 0; arg1 1 for a
 * backup, 0 for a restore).
 */
public class SyncHandler extends Handler
{
	private final SettingActivity activity;

	public SyncHandler(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 0 && !this.activity.isFinishing()) {
			this.activity.doSync(msg.arg1 != 0);
		}
	}
}
