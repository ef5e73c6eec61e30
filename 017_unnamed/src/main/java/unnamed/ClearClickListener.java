/*
 * Click handler that empties the search dialog's input; the watcher reacts to that change by
 * hiding the results and the clear button.
 */
package unnamed;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final CountrySearchDialog dialog;

    ClearClickListener(CountrySearchDialog countrySearchDialog) {
        this.dialog = countrySearchDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.searchInput.setText("");
    }
}
