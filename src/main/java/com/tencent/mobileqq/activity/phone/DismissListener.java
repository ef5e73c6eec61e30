package com.tencent.mobileqq.activity.phone;

import android.content.DialogInterface;

/** A phone page's progress dialog closed: the page can show a new one. */
public class DismissListener implements DialogInterface.OnDismissListener
{
	private final BaseActivityView view;

	public DismissListener(BaseActivityView view)
	{
		this.view = view;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (view.progressDialog == dialog) {
			view.progressDialog = null;
		}
	}
}
