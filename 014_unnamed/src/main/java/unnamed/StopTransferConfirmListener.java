/*
 * Button handler on the stop dialog that only calls invokeDismissCancelDialog and leaves the
 * transfer as it is.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * 取消传送确认点击监听
 */
class StopTransferConfirmListener implements DialogInterface.OnClickListener {

    final StopTransferClickListener finishCallback;

    StopTransferConfirmListener(StopTransferClickListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        finishCallback.activity.invokeDismissCancelDialog();
    }
}
