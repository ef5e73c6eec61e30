package com.tencent.mobileqq.activity;

import android.view.View;

/** A long press on a friend request of SystemMsgActivity: the same as on a troop notice. */
public class ReplyLongClickListener implements View.OnLongClickListener
{
	final SystemMsgActivity activity;
	final int msgId;

	public ReplyLongClickListener(SystemMsgActivity activity, int msgId)
	{
		this.activity = activity;
		this.msgId = msgId;
	}

	public boolean onLongClick(View v)
	{
		return new ItemLongClickListener(this.activity, this.msgId).onLongClick(v);
	}
}
