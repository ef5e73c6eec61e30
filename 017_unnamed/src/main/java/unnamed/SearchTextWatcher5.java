/*
 * Text watcher for the contact search box; only afterTextChanged acts, and the other two callbacks
 * are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tencent.mobileqq.R;

class SearchTextWatcher5 implements TextWatcher{
	
	final ContactSearchDialog dialog;
	
	SearchTextWatcher5(ContactSearchDialog argDialog){
		dialog = argDialog;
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
    // Reads the trimmed text from the dialog's field, so " ann " filters as "ann". A blank entry
    // hides both the results and the clear button.
    String trim = dialog.searchInput.getText().toString().trim();
    dialog.applyFilter(trim);
    if (trim.equals("")) {
      dialog.findViewById(R.id.search_clear).setVisibility(View.GONE);
    } else {
      dialog.findViewById(R.id.search_clear).setVisibility(View.VISIBLE);
    }		
	}
	

}
