/*
 * Button handler on the stop dialog that reports an event, calls invokeDismissCancelDialog, then
 * pauses the controller and navigates to the default view, ending as the status-0 branch of
 * StopTransferClickListener does.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.qlink.service.QlinkProxyForQQ;

/**
 * 取消传送确认按钮点击监听
 */
class StopTransferDetailConfirmListener implements DialogInterface.OnClickListener {

    final StopTransferClickListener finishCallback;

    StopTransferDetailConfirmListener(StopTransferClickListener finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004766",1);

        finishCallback.activity.invokeDismissCancelDialog();

        finishCallback.activity.mAppInterface.getController().pause();

        finishCallback.activity.invokeNavigateToDefault();
    }
}
