package com.tencent.mobileqq.nearby.school;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Each change of the school box asks for suggestions again; a typed name is not yet a known school. */
public class SearchTextWatcher implements TextWatcher
{
	final NearbySchoolPickActivity activity;

	public SearchTextWatcher(NearbySchoolPickActivity activity)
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
		activity.validName = false;
		String text = s.toString().trim();
		if (TextUtils.isEmpty(text)) {
			activity.uiHandler.obtainMessage(MainThreadHandler.MSG_SHOW_COLLEGES, null).sendToTarget();
		} else {
			activity.searchCollege(text, false);
		}
	}
}
