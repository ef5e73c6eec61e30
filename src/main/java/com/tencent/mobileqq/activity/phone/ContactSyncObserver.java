package com.tencent.mobileqq.activity.phone;

import android.os.Message;

import java.util.List;

import mqq.os.MqqHandler;

/**
 * The handler the settings screen registers with the app under its class: it shows on the UI thread
 * what the sync service reports. Message 3 is progress (arg1 1 for a backup, arg2 the percent),
 * message 4 the end of a sync (arg1 1 for a backup, arg2 the result code, obj the list of results).
 */
public class ContactSyncObserver extends MqqHandler
{
	public static final int MSG_PROGRESS = 3;
	public static final int MSG_SYNC_FINISH = 4;

	private final SettingActivity activity;

	public ContactSyncObserver(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case MSG_PROGRESS:
			SettingActivity.access$400(this.activity, msg.arg1 != 0, msg.arg2);
			break;
		case MSG_SYNC_FINISH:
			this.activity.onSyncResult(msg.arg1 != 0, msg.arg2, (List) msg.obj);
			break;
		default:
			break;
		}
	}
}
