/*
 * Button handler on the pause confirm dialog that reports an event, calls
 * invokeDismissConfirmDialog, then pauses the controller and navigates to the default view, the
 * same ending as the status-0 branch of PauseTransferClickListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.service.QlinkProxyForQQ;

class PauseTransferDetailConfirmListener implements DialogInterface.OnClickListener {

    final PauseTransferClickListener finishCallback;

    PauseTransferDetailConfirmListener(PauseTransferClickListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004768",1);

        finishCallback.activity.invokeDismissConfirmDialog();

        finishCallback.activity.mAppInterface.getController().pause();

        finishCallback.activity.invokeNavigateToDefault();
    }
}
