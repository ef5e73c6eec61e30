/*
 * Closes the contact search dialog on click through the dialog's own dismiss, which swallows any
 * exception.
 */
package unnamed;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {

    final ContactSearchDialog3 dialog;

    CloseDialogClickListener(ContactSearchDialog3 dialog)
    {
        this.dialog = dialog;
    }


    public void onClick(View paramView)
    {
        dialog.dismiss();
    }
}
