/*
 * Click listener that dismisses the search result dialog when the view it is attached to is
 * clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;

public class SearchResultDismissListener implements View.OnClickListener {
	final SearchResultDialog dialog;
	
	public SearchResultDismissListener(SearchResultDialog d) {
		dialog = d;
	}

	public void onClick(View view) {
        dialog.dismiss();
	}
}
