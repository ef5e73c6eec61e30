/*
 * Dismiss handler for the stop dialog, so that every dismissal, whether from a button or not,
 * calls invokeDismissCancelDialog on the activity.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 取消传送按钮消失事件
 */
class StopTransferDismissListener implements DialogInterface.OnDismissListener {

    final StopTransferClickListener finishCallback;

    StopTransferDismissListener(StopTransferClickListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        finishCallback.activity.invokeDismissCancelDialog();
    }
}
