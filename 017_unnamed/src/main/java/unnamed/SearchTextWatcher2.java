/*
 * Starts a search on every edit of the dialog's search field and shows the clear button only while
 * the field holds text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.syteria.search.SearchDialogExt;

public class SearchTextWatcher2 implements android.text.TextWatcher {
	final SearchDialogExt dialog;

	public SearchTextWatcher2(SearchDialogExt dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {

		// The search uses the trimmed text, but the button test below uses the untrimmed text, so
		// a field of spaces searches for "" and still shows the button.
		String str = dialog.searchEdit.getText().toString().trim();

		SearchDialogExt.startSearch(dialog, str);

		if (dialog.searchEdit.getText() != null
				&& (!(dialog.searchEdit.getText().toString().equals("")))) {
			dialog.findViewById(R.id.search_clear_btn).setVisibility(
					View.VISIBLE);
		} else {
			dialog.findViewById(R.id.search_clear_btn).setVisibility(
					View.INVISIBLE);
		}
	}

}
