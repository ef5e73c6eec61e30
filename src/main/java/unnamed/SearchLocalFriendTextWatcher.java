package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.mobileqq.activity.SearchLocalFriendActivity;

/**
 * Searches the friends again with the whole text of the search box after every change.
 */
public class SearchLocalFriendTextWatcher implements TextWatcher {
	final SearchLocalFriendActivity activity;

	public SearchLocalFriendTextWatcher(SearchLocalFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		this.activity.search(editable.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
