package com.tencent.mobileqq.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The search field of AddDiscusstionActivity: while friends are chosen (mode 1) the list shows the
 * friends that match the text; in mode 2 the field holds the discussion's name and filters nothing.
 */
public class FriendSearchTextWatcher implements TextWatcher {
	final AddDiscusstionActivity activity;

	public FriendSearchTextWatcher(AddDiscusstionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (activity.mode == 1 && activity.friendAdapter != null)
			activity.filterFriends(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
