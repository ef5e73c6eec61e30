/*
 * Empties the forward search dialog's search box when its clear button is clicked. That edit
 * triggers SearchTextWatcher4, which then hides the results and the clear button.
 */
package unnamed;

import android.view.View;

class ClearTextClickListener2 implements View.OnClickListener {

    final ForwardSearchDialog2 owner;

    ClearTextClickListener2(ForwardSearchDialog2 contactSearchDialog) {

        owner = contactSearchDialog;
    }

    public void onClick(View view) {
        owner.searchBox.setText("");
    }
}
