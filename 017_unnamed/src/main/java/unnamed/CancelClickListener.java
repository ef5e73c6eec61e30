/*
 * Closes the forward search dialog when its cancel button is clicked.
 */
package unnamed;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ForwardSearchDialog2 owner;

    CancelClickListener(ForwardSearchDialog2 contactSearchDialog) {

        owner = contactSearchDialog;
    }

    public void onClick(View view) {
        owner.dismiss();
    }
}
