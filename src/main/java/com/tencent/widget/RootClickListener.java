package com.tencent.widget;

import android.view.View;

/**
 * A tap outside an ActionSheet, or on its cancel row: the sheet is cancelled (which runs the
 * dialog's OnCancelListener and dismisses it), then its CancelListener is told.
 */
class RootClickListener implements View.OnClickListener
{
	final ActionSheet sheet;

	RootClickListener(ActionSheet sheet)
	{
		this.sheet = sheet;
	}

	@Override
	public void onClick(View v)
	{
		sheet.cancel();
		ActionSheet.CancelListener listener = ActionSheet.getCancelListener(sheet);
		if (listener != null) {
			listener.onCancel();
		}
	}
}
