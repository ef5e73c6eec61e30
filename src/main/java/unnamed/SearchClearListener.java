package unnamed;

import android.view.View;

import com.tencent.biz.ShareActivity;

/**
 * The clear button of the share screen's search: empties the search text (the text watcher then
 * hides the button and the result list).
 */
public class SearchClearListener implements View.OnClickListener {
	final ShareActivity activity;

	public SearchClearListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.searchEditText.setText("");
	}
}
