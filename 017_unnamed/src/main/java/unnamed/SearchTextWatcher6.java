/*
 * Text watcher that, after each edit, trims the input and passes it to the dialog's search, then
 * shows the clear button only while the trimmed text is not empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher6 implements TextWatcher {

    final CountrySearchDialog dialog;

    SearchTextWatcher6(CountrySearchDialog countrySearchDialog) {
        this.dialog = countrySearchDialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is read from the dialog's field, not the Editable argument; whitespace-only
        // input counts as empty.
        String input = this.dialog.searchInput.getText().toString().trim();
        this.dialog.onSearchChanged(input);
        if (input.equals("")) {
            this.dialog.clearButton.setVisibility(8);
        } else {
            this.dialog.clearButton.setVisibility(0);
        }
    }
}
