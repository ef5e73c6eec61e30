package com.welveno.activities;

import android.content.DialogInterface;

import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.data.DataLineMsgRecord;

/**
 * The delete button of the question that a data line text's menu asks (DataLineMessageClickListener):
 * the message's transfer stops, its record is deleted and the list shows the session without it.
 */
class DialogPositiveListener implements DialogInterface.OnClickListener
{
	final DataLineMessageClickListener owner;

	DialogPositiveListener(DataLineMessageClickListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		DataLineHandler handler = this.owner.activity.m_datalineManager;
		DataLineMsgRecord record = handler.getMessageProxy().findMessage(this.owner.msgId);
		if (record != null) {
			handler.stopTransfer(record.sessionid);
			handler.deleteRecord(record.sessionid);
		}
		this.owner.activity.reloadRecords();
		dialog.dismiss();
	}
}
