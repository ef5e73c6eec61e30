/*
 * Finishes the search activity held by the owning CancelClickListener when the exit dialog is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnDismissListener {

    final CancelClickListener owner;

    CancelDismissListener(CancelClickListener clicklistener){
        owner = clicklistener;
    }

    @Override
    public void onDismiss(DialogInterface dialoginterface){
        owner.activity.finish();
    }
}
