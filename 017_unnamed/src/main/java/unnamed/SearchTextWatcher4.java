/*
 * After every edit of the search box, runs the dialog's filter again with the trimmed text, and
 * shows the clear button only while that text is non-empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher4 implements TextWatcher {

    final ForwardSearchDialog2 owner;

    SearchTextWatcher4(ForwardSearchDialog2 contactSearchDialog) {
        owner = contactSearchDialog;
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void afterTextChanged(Editable editable) {
        // Text made only of spaces trims to empty, so it hides both the results and the clear
        // button.
        String keyword = owner.searchBox.getText().toString().trim();
        owner.filterResults(keyword);
        if (keyword.equals("")) {
            owner.findViewById(2131298228).setVisibility(View.GONE);
        } else {
            owner.findViewById(2131298228).setVisibility(View.VISIBLE);
        }
    }
}
