/*
 * Cancel handler for the recent-file delete dialog; it dismisses the dialog and deletes nothing.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteCancelListener2 implements DialogInterface.OnClickListener {
    final RecentFileDeleteClickListener owner;

    DeleteCancelListener2(RecentFileDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
