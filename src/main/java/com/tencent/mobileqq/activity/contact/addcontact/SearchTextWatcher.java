package com.tencent.mobileqq.activity.contact.addcontact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * ClassificationSearchActivity's field: the clear button shows while there is text; text is
 * searched a moment after the last key, and an emptied field shows the tips and history again
 * (where the screen has them) or nothing.
 */
public class SearchTextWatcher implements TextWatcher
{
	final ClassificationSearchActivity activity;

	public SearchTextWatcher(ClassificationSearchActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		String keyword = s.toString().trim();
		this.activity.clearButton.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
		if (this.activity.fragment == null) {
			return;
		}
		if (keyword.length() > 0) {
			this.activity.fragment.searchWithDelay(keyword, false);
		} else if (this.activity.listView != null) {
			this.activity.fragment.clearResults();
			ClassificationSearchActivity.refreshTips(this.activity);
		} else {
			this.activity.fragment.clearResults();
		}
	}
}
