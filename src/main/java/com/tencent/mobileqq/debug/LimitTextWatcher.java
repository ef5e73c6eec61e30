package com.tencent.mobileqq.debug;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.app.MessageHandler;

/** The full-text search debug screen's limit field: a whole number it holds becomes the search limit. */
public class LimitTextWatcher implements TextWatcher
{
	final MsgSearchSwitchActivity activity;

	public LimitTextWatcher(MsgSearchSwitchActivity activity)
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
		try {
			MessageHandler.searchLimit = Integer.parseInt(s.toString().trim());
		} catch (NumberFormatException e) {
			// an empty or partly typed field keeps the limit it had
		}
	}
}
