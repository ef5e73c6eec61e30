package com.tencent.mobileqq.activity.contact.addcontact;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** ClassificationSearchActivity: the keyboard's search key searches as the search button does. */
public class SearchEditorActionListener implements TextView.OnEditorActionListener
{
	final ClassificationSearchActivity activity;

	public SearchEditorActionListener(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (actionId != EditorInfo.IME_ACTION_SEARCH && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
			return false;
		}
		new MoreClickListener(this.activity).onClick(v);
		return true;
	}
}
