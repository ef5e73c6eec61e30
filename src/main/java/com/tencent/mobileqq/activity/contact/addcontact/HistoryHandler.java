package com.tencent.mobileqq.activity.contact.addcontact;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

/** ClassificationSearchActivity's UI-thread handler: what 1 brings the history read or saved (a list, or null). */
public class HistoryHandler extends Handler
{
	final ClassificationSearchActivity activity;

	public HistoryHandler(ClassificationSearchActivity activity)
	{
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1 && !this.activity.isFinishing() && this.activity.listView != null) {
			this.activity.setHistory((List)msg.obj, true);
		}
	}
}
