package com.tencent.mobileqq.activity.phone;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back on a phone page's progress dialog (when it allows that): the wait stops and the page closes. */
public class KeyListener implements DialogInterface.OnKeyListener
{
	private final BaseActivityView view;

	public KeyListener(BaseActivityView view)
	{
		this.view = view;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
			return keyCode == KeyEvent.KEYCODE_BACK;
		}
		view.cancelProgress();
		view.finishInner();
		return true;
	}
}
