/*
 * Closes the contact search dialog on click through the dialog's own dismiss, which drops any
 * exception.
 */
package unnamed;

import android.view.View;

class ContactSearchCloseListener implements View.OnClickListener {
    final ContactSearchDialog dialog;
    ContactSearchCloseListener(ContactSearchDialog d) {this.dialog = d;}
    public void onClick(View v) {
        dialog.dismiss();
    }
}
