package com.tencent.widget;

import android.app.Dialog;

/**
 * Told when a dialog has closed for good. No part of the app keeps a list of open dialogs, so
 * there is nothing to forget here yet.
 */
final class DialogTracker
{
	private DialogTracker()
	{
	}

	static void onDialogDismissed(Dialog dialog)
	{
	}
}
