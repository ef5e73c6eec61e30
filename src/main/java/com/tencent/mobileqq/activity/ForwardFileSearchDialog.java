package com.tencent.mobileqq.activity;

import android.content.Context;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The friend search of ForwardFileSelectionActivity, on the build's contact search (its own
 * ContactSearchDialog waits for another version's search adapter): the friend picked gets the
 * activity's forward dialog, as a friend tapped in its list does.
 */
public class ForwardFileSearchDialog extends SearchResultDialog
{
	final ForwardFileSelectionActivity activity;

	public ForwardFileSearchDialog(ForwardFileSelectionActivity activity, Context context, int type)
	{
		super(context, activity.app, type);
		this.activity = activity;
	}

	@Override
	protected void onResultSelected(Context context, QQAppInterface app, String uin, int uinType, String name)
	{
		// A tap while a forward dialog is already showing is ignored, so dialogs never stack.
		if (this.activity.customDialog != null && this.activity.customDialog.isShowing()) {
			return;
		}
		this.activity.customDialog = this.activity.createForwardDialog(uin, uinType, name);
		this.activity.customDialog.show();
	}
}
