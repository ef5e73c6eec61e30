/*
 * Dismiss handler for the pause confirm dialog, so that any dismissal, including one from a
 * button, ends in invokeDismissConfirmDialog on the activity.
 */
package unnamed;

import android.content.DialogInterface;

class PauseTransferDismissListener implements DialogInterface.OnDismissListener {

    final PauseTransferClickListener finishCallback;

    PauseTransferDismissListener(PauseTransferClickListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finishCallback.activity.invokeDismissConfirmDialog();
    }
}
