/*
 * Click handler that empties the given search dialog's input field, setting its text to the empty
 * string.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;

public class SearchResultClearListener implements View.OnClickListener {
	final SearchResultDialog dialog;
	
	public SearchResultClearListener(SearchResultDialog d) {
		dialog = d;
	}

	public void onClick(View view) {
        dialog.searchInput.setText("");
	}
}
