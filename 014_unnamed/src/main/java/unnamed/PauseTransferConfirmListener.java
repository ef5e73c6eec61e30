/*
 * Button handler on the pause confirm dialog that only calls invokeDismissConfirmDialog, reaching
 * the activity through the PauseTransferClickListener that created it.
 */
package unnamed;

import android.content.DialogInterface;

class PauseTransferConfirmListener implements DialogInterface.OnClickListener {

    final PauseTransferClickListener finishCallback;

    PauseTransferConfirmListener(PauseTransferClickListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        finishCallback.activity.invokeDismissConfirmDialog();
    }
}
