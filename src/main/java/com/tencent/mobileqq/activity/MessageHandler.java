package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * GroupManagerActivity's UI handler. The activity, as the handler's callback, sees each message
 * first (refresh 456, scroll 457) and passes it on; the handler takes message 0, the end of the
 * waiting dialog's shortest showing: the dialog closes now if the answer already came.
 */
public class MessageHandler extends Handler
{
	final GroupManagerActivity activity;

	public MessageHandler(GroupManagerActivity activity)
	{
		super(Looper.getMainLooper(), activity);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 0) {
			GroupManagerActivity.setDelayPassed(activity, true);
			if (GroupManagerActivity.isWaitingDone(activity)) {
				activity.dismissWaitingDialog(GroupManagerActivity.isNeedRefresh(activity));
			}
		}
	}
}
