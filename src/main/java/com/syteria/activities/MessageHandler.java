package com.syteria.activities;

import android.os.Handler;
import android.os.Message;

/** The embedded page's handler: each message goes to the page's handleMessage. */
public class MessageHandler extends Handler
{
	final QZoneEmbeddedWebActivity activity;

	public MessageHandler(QZoneEmbeddedWebActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		this.activity.handleMessage(msg);
	}
}
