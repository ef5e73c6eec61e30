/*
 * Re-runs the dialog's filter after every edit and shows the clear button only while the trimmed
 * input is non-empty; the other two callbacks do nothing.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchTextWatcher implements TextWatcher {
    final ContactSearchDialog dialog;
    ContactSearchTextWatcher(ContactSearchDialog d) {
        this.dialog = d;
    }
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }
    public void afterTextChanged(Editable s) {
        // Reads the text from the dialog's field rather than from s, and trims it, so
        // whitespace-only input counts as empty here.
        String query = dialog.searchInput.getText().toString().trim();
        dialog.filter(query);
        if (query.equals("")) {
            dialog.findViewById(R.id.ib_clear_text).setVisibility(8);
        } else {
            dialog.findViewById(R.id.ib_clear_text).setVisibility(0);
        }
    }
}
