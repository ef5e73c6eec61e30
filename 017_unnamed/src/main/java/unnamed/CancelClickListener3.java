/*
 * Click handler for the search dialog's cancel button that dismisses the dialog it was built with.
 */
package unnamed;

import android.view.View;

class CancelClickListener3 implements View.OnClickListener {

    final CountrySearchDialog dialog;

    CancelClickListener3(CountrySearchDialog countrySearchDialog) {
        this.dialog = countrySearchDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
