/*
 * Builds the confirm dialog with DialogUtil, using the activity as its context. The delete button
 * passes the stored msgId to the activity's adapter, which removes the row and runs the query
 * again. The cancel button's listener does nothing.
 */
package com.tencent.mobileqq.activity;

import android.content.DialogInterface;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.DialogUtil;

/** A long press on a troop notice of SystemMsgActivity: asks, then deletes the notice. */
public class ItemLongClickListener implements View.OnLongClickListener
{
	final SystemMsgActivity activity;
	final int msgId;

	public ItemLongClickListener(SystemMsgActivity activity, int msgId)
	{
		this.activity = activity;
		this.msgId = msgId;
	}

	public boolean onLongClick(View v)
	{
		DialogUtil.createCustomDialog(this.activity, 230).setMessage(this.activity.getString(R.string.system_msg_delete_ask))
				.setPositiveButtonRes(R.string.system_msg_delete, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						activity.adapter.deleteMessage(msgId);
					}
				}).setNegativeButtonRes(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).show();
		// Returning true consumes the long press, so the view does not also treat it as a click.
		return true;
	}
}
