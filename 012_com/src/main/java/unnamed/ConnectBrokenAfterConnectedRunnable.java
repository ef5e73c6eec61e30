/*
 * Shows the dialog for a link that dropped after the two phones had connected.
 * TransferUiListener.onMessage posts it to the main handler. It sets the stat prefix "04_" on the
 * listener's TransferActivity and then asks that activity to show an info dialog with a fixed
 * message.
 */
package unnamed;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

class ConnectBrokenAfterConnectedRunnable implements Runnable {

    final TransferUiListener listener;

    ConnectBrokenAfterConnectedRunnable(TransferUiListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Ady2igR4Z3tFHP1QyktLuH+YCMhWEi4yq3bEVxFqorahCEZw4zlsp/Nc+iRFSv7Z03wB9C6GaZg2dHZfsMEEM7aSeK8D8/jFUvQ==");
        // ConnectBrokenRunnable uses the same "04_" prefix and the same message, so both link-loss
        // paths leave the activity in the same state.
        TransferActivity.setStatPrefix(this.listener.activity, "04_");
        TransferActivity.callShowInfoDialog(this.listener.activity, "\u4f20\u8f93\u8fc7\u7a0b\u4e2d\u8fde\u63a5\u65ad\u5f00");
    }
}
