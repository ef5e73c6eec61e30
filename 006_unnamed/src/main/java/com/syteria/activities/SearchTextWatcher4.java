/*
 * Watches the friend search box. After each edit it re-filters the select-friend list with the
 * trimmed search text. It shows the clear button only while that text is non-empty.
 */
package com.syteria.activities;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.syteria.activities.QZoneSelectFriendActivity;

public class SearchTextWatcher4 implements TextWatcher {
	@Override
	public void afterTextChanged(Editable s) {
        // The text is read from the activity's search field, not from the Editable passed in.
        // Because it is trimmed, input made only of spaces counts as empty.
        String words = activity.searchEditText.getText().toString().trim();
        activity.filterFriends(words);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the field does not
        // shift as the button toggles.
        if(TextUtils.isEmpty(words))
            clearButton.setVisibility(View.INVISIBLE);
        else
        	clearButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

	public SearchTextWatcher4(QZoneSelectFriendActivity activity, View clearSearchText)
    {
    this.activity = activity;
    clearButton = clearSearchText;
    }
	final QZoneSelectFriendActivity activity;
	final View clearButton;
	}
