/*
 * Reacts to edits in the search dialog's input. After each change it runs the dialog's search with
 * the current text and shows the clear control only while that text is non-empty. The other two
 * callbacks do nothing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.mobileqq.activity.contact.SearchResultDialog;

public class SearchResultTextWatcher implements TextWatcher {
	final SearchResultDialog dialog;

	public SearchResultTextWatcher(SearchResultDialog d) {
		dialog = d;
	}
	
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	public void afterTextChanged(Editable s) {
        // The text is re-read from the field and trimmed, so input made only of spaces counts as
        // empty and hides the clear control.
        String key = dialog.searchInput.getText().toString().trim();
        dialog.search(key);
        if (key.equals(""))
        	dialog.findViewById(R.id.search_result_clear).setVisibility(View.GONE);
        else
        	dialog.findViewById(R.id.search_result_clear).setVisibility(View.VISIBLE);
	}
}
